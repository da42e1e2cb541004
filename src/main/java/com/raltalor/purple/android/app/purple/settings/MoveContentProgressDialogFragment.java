/*
 * Shows a non-cancelable progress dialog while content moves from one storage to another, and
 * closes it when the move completes or fails. The storages come from the fragment arguments in
 * onCreate. In onResume the view model is fetched lazily through the injected factory, and the
 * fragment subscribes to MoveContentViewModel.moveContent, adding the subscription to a
 * CompositeDisposable. Progress, error and completion callbacks run on the main thread and update
 * the bar and label or dismiss the dialog. onDestroyView clears the subscriptions while the view
 * model keeps the move state.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.database.Storage;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mu.KLogging;

public final class MoveContentProgressDialogFragment extends PurpleBaseFragment {
    public static final Companion Companion = new Companion(null);
    public static final String TAG;
    /**
     * Holds the subscriptions made in onResume; clear() in onDestroyView disposes them but keeps
     * the container usable, so a later onResume can add again.
     */
    private final CompositeDisposable disposables;
    private Storage fromStorage;
    private HashMap _$_findViewCache;
    /**
     * Both views are set in onCreateDialog and stay null if the layout lacks them; the progress
     * callbacks check for null before use.
     */
    private ProgressBar progressBar;
    private TextView progressLabel;
    /**
     * Set by MoveContentProgressDialogMembersInjector before the view model is first read; reading
     * it earlier makes the getter throw.
     */
    public ViewModelProvider.Factory settingsViewModelFactory;
    private Storage toStorage;
    private final Lazy viewModel$delegate;

    static {
        String simpleName = MoveContentProgressDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "MoveContentProgressDialo…nt::class.java.simpleName");
        TAG = simpleName;
    }

    public MoveContentProgressDialogFragment() {
        // The view model is not created here, since the factory is injected after construction;
        // the lazy holder runs ViewModelInitializer on the first getValue.
        Lazy lazy = LazyKt.lazy(new ViewModelInitializer());
        this.viewModel$delegate = lazy;
        this.disposables = new CompositeDisposable();
    }

    private final class ViewModelInitializer extends Lambda<MoveContentViewModel> implements Function0<MoveContentViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final MoveContentViewModel invoke() {
            MoveContentProgressDialogFragment fragment = MoveContentProgressDialogFragment.this;
            ViewModelProvider.Factory factory = fragment.getSettingsViewModelFactory();
            // A ViewModelProvider scoped to this fragment returns the same MoveContentViewModel
            // for this fragment's ViewModelStore, also after a configuration change, so a running
            // move is not started again.
            ViewModel viewModel = new ViewModelProvider(fragment, factory).get(MoveContentViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, ….get(viewModelClass.java)");
            return (MoveContentViewModel) viewModel;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflates with a themed context so the custom view matches the dialog's theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(getContext(), StyleResources.AlertDialogFragmentTheme));
        ProgressBar progressBar = null;
        View view = inflater.inflate(LayoutIds.settings_storage_progress_dialog, (ViewGroup) null, false);
        ProgressBar foundProgressBar = (ProgressBar) view.findViewById(ViewIds.progress);
        if (foundProgressBar != null) {
            // A maximum of 100 lets the progress consumer set a whole percentage.
            foundProgressBar.setMax(100);
            progressBar = foundProgressBar;
        }
        this.progressBar = progressBar;
        this.progressLabel = (TextView) view.findViewById(ViewIds.txt_progress_label);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.settings_dialog_move_progress_title_android);
        builder.setView(view);
        // Together with setCancelable(false) in onCreate, this stops back presses and outside taps
        // from closing the dialog, so only the completion or error callback dismisses it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ…false)\n        }.create()");
        return dialog;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent appComponent) {
        Intrinsics.checkNotNullParameter(appComponent, "component");
        appComponent.injectMoveContentProgressDialogFragment(this);
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // Same contract as newInstance writes: both keys must be present, or an
        // IllegalArgumentException is thrown.
        Parcelable parcelable = requireArguments().getParcelable("from");
        if (parcelable == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        this.fromStorage = (Storage) parcelable;
        Parcelable parcelable2 = requireArguments().getParcelable("to");
        if (parcelable2 == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        this.toStorage = (Storage) parcelable2;
    }

    public final TextView getProgressLabel() {
        return this.progressLabel;
    }

    public final ViewModelProvider.Factory getSettingsViewModelFactory() {
        ViewModelProvider.Factory factory = this.settingsViewModelFactory;
        if (factory != null) {
            return factory;
        }
        // Throws Kotlin's UninitializedPropertyAccessException if injection has not run.
        Intrinsics.throwUninitializedPropertyAccessException("settingsViewModelFactory");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        CompositeDisposable compositeDisposable = this.disposables;
        // The first call here creates the view model through the lazy holder.
        MoveContentViewModel viewModel = getViewModel();
        Storage from = this.fromStorage;
        if (from != null) {
            Storage to = this.toStorage;
            if (to != null) {
                // Subscribes again on each resume, and the view model replays the latest progress,
                // so a resumed dialog shows the current state at once. observeOn keeps all three
                // callbacks on the main thread, where the views can be touched.
                Disposable subscription = viewModel.moveContent(from, to).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressConsumer(this), new ErrorConsumer(this), new CompletionAction(this));
                Intrinsics.checkNotNullExpressionValue(subscription, "viewModel.moveContent(fr… dismiss()\n            })");
                DisposableKt.plusAssign(compositeDisposable, subscription);
                return;
            }
            // Reached only when onCreate has not stored the storages.
            Intrinsics.throwUninitializedPropertyAccessException("toStorage");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fromStorage");
        throw null;
    }

    static final class ProgressConsumer implements Consumer<ContentManager.MoveProgress> {
        final MoveContentProgressDialogFragment fragment;

        ProgressConsumer(MoveContentProgressDialogFragment moveContentProgressDialogFragment) {
            this.fragment = moveContentProgressDialogFragment;
        }

        @Override
        public final void accept(final ContentManager.MoveProgress moveProgress) {
            MoveContentProgressDialogFragment.Companion.getLogger().debug(new Function0<Object>() {
                @Override
                public Object invoke() {
                    return "Progress: " + String.valueOf(moveProgress);
                }
            });
            // The percentage is an integer and truncates: current 3 of total 8 gives 300 / 8 = 37.
            int total = moveProgress.getTotal();
            int current = moveProgress.getCurrent();
            ProgressBar progressBar = this.fragment.getProgressBar();
            if (progressBar != null) {
                // Switches the bar out of indeterminate mode once real counts arrive.
                progressBar.setIndeterminate(false);
                progressBar.setProgress((current * 100) / total);
            }
            TextView progressLabel = this.fragment.getProgressLabel();
            if (progressLabel != null) {
                // The label appears once the first progress arrives.
                progressLabel.setVisibility(View.VISIBLE);
                // The label string is formatted with current and total as its two arguments, for
                // example 3 and 8.
                progressLabel.setText(this.fragment.getString(StringResources.settings_dialog_move_progress_message_android, Integer.valueOf(current), Integer.valueOf(total)));
            }
        }
    }

    static final class ErrorConsumer implements Consumer<Throwable> {
        final MoveContentProgressDialogFragment fragment;

        ErrorConsumer(MoveContentProgressDialogFragment moveContentProgressDialogFragment) {
            this.fragment = moveContentProgressDialogFragment;
        }

        @Override
        public final void accept(final Throwable th) {
            // Logs the error with a message built from the throwable only when the logger asks for
            // it.
            MoveContentProgressDialogFragment.Companion.getLogger().error(th, new Function0<Object>() {
                @Override
                public Object invoke() {
                    return "Error: " + th.getMessage();
                }
            });
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the
            // callback arrives after the fragment's state has been saved.
            this.fragment.dismissAllowingStateLoss();
        }
    }

    static final class CompletionAction implements Action {
        final MoveContentProgressDialogFragment fragment;

        CompletionAction(MoveContentProgressDialogFragment moveContentProgressDialogFragment) {
            this.fragment = moveContentProgressDialogFragment;
        }

        @Override
        public final void run() {
            MoveContentProgressDialogFragment.Companion.getLogger().debug(new Function0<Object>() {
                @Override
                public Object invoke() {
                    return "Move complete";
                }
            });
            // Closes the dialog once the move finishes, by the same state-loss-tolerant path as
            // the error case.
            this.fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so no callback touches the views after they are gone;
        // the move itself goes on in the view model.
        this.disposables.clear();
        super.onDestroyView();
    }

    private final MoveContentViewModel getViewModel() {
        // The first call builds the view model through ViewModelInitializer, and later calls
        // return that same instance.
        return (MoveContentViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearViewCache();
    }

    public static final class Companion extends KLogging {
        private Companion() {
            super();
        }

        /**
         * Packs both storages as Parcelables under "from" and "to", the keys onCreate reads back.
         */
        public final MoveContentProgressDialogFragment newInstance(Storage fromPath, Storage toPath) {
            Intrinsics.checkNotNullParameter(fromPath, "fromPath");
            Intrinsics.checkNotNullParameter(toPath, "toPath");
            MoveContentProgressDialogFragment moveContentProgressDialogFragment = new MoveContentProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("from", fromPath);
            bundle.putParcelable("to", toPath);
            Unit unit = Unit.INSTANCE;
            moveContentProgressDialogFragment.setArguments(bundle);
            return moveContentProgressDialogFragment;
        }

        /**
         * Public constructor delegating to the private one; the static Companion field passes null
         * for the ignored marker.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
