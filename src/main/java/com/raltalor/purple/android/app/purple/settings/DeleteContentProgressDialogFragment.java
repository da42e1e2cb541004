/*
 * onCreate reads the "from" storage argument, onCreateDialog inflates a progress bar and a label,
 * and onStart subscribes to SettingsViewModel.deleteContent for that storage. The view model is
 * created lazily from the injected settingsViewModelFactory and is scoped to this fragment.
 * Progress events arrive on the main thread and go to ProgressObserver, completion goes to
 * CompletionHandler, and errors go to ErrorLogger; completion and error both dismiss the dialog.
 * onStop drops the subscription, but the deletion keeps its state in the view model, so a
 * restarted dialog picks up the latest replayed progress rather than starting over.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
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
import com.raltalor.purple.android.content.manager.database.Storage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mu.KLogging;

import java.util.HashMap;

/**
 * Non-cancelable dialog that runs the deletion and shows how many issues are done out of the
 * total, then closes itself when the deletion completes or fails.
 */
public final class DeleteContentProgressDialogFragment extends PurpleBaseFragment {
    /**
     * Builds instances and supplies the logger that the progress and completion handlers and
     * ErrorLogger write to.
     */
    public static final Factory Companion = new Factory(null);
    public static final String TAG;
    private HashMap _$_findViewCache;
    /**
     * Holds the onStart subscription; it is cleared in onStop and refilled on the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Storage fromStorage;
    /**
     * Must be injected before onStart; the lazy view model reads it on first use and throws if it
     * is still unset.
     */
    public ViewModelProvider.Factory settingsViewModelFactory;
    /**
     * Set in onCreateDialog from the inflated layout; both views are null-checked before each use.
     */
    private ProgressBar progressBar;
    private TextView progressLabel;
    /**
     * Evaluated on the first getViewModel call, which happens in onStart.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Inflated through a themed context so the custom view matches the dialog theme; no parent
        // is given because the AlertDialog hosts the view.
        View inflate = LayoutInflater.from(new ContextThemeWrapper(getContext(), StyleResources.AlertDialogFragmentTheme)).inflate(LayoutIds.settings_storage_progress_dialog, null, false);
        this.progressBar = (ProgressBar) inflate.findViewById(ViewIds.progress);
        ProgressBar bar = this.progressBar;
        if (bar != null) {
            // A maximum of 100 makes the bar a percentage, matching the value ProgressObserver
            // computes.
            bar.setMax(100);
        }
        this.progressLabel = (TextView) inflate.findViewById(ViewIds.txt_progress_label);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.settings_dialog_delete_progress_title_android);
        builder.setView(inflate);
        // Together with setCancelable(false) in onCreate, this stops back presses and outside
        // touches from closing the dialog while the deletion runs.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ\u2026false)\n        }.create()");
        return dialog;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent appComponent) {
        Intrinsics.checkNotNullParameter(appComponent, "component");
        appComponent.injectDeleteContentProgressDialogFragment(this);
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(false);
        // Same required "from" argument as the confirmation dialog; without it, creation fails
        // with IllegalArgumentException.
        Parcelable parcelable = requireArguments().getParcelable("from");
        if (parcelable != null) {
            this.fromStorage = (Storage) parcelable;
            return;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public final TextView getProgressLabel() {
        return this.progressLabel;
    }

    public final ViewModelProvider.Factory getSettingsViewModelFactory() {
        ViewModelProvider.Factory factory = this.settingsViewModelFactory;
        if (factory != null) {
            return factory;
        }
        // Reached when injection has not set the factory before the view model is first requested.
        Intrinsics.throwUninitializedPropertyAccessException("settingsViewModelFactory");
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        CompositeDisposable compositeDisposable = this.disposables;
        // Fetching the view model here triggers the lazy lookup, so injection must be complete by
        // onStart.
        SettingsViewModel settingsViewModel = getViewModel();
        Storage storage = this.fromStorage;
        if (storage != null) {
            // Observing on the main thread lets the handlers update views and dismiss the dialog;
            // the deletion work itself is scheduled inside the view model.
            Observable<SettingsViewModel.DeleteProgress> observeOn = settingsViewModel.deleteContent(storage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Intrinsics.checkNotNullExpressionValue(observeOn, "viewModel.deleteContent(\u2026dSchedulers.mainThread())");
            // An error is logged and, like completion, dismisses the dialog.
            DisposableKt.plusAssign(compositeDisposable, SubscribersKt.subscribeBy(observeOn, error -> {
                ErrorLogger.INSTANCE.invoke(error);
                dismiss();
                return Unit.INSTANCE;
            }, new CompletionHandler(), new ProgressObserver()));
            return;
        }
        // Reached only if onStart runs before onCreate has stored the storage.
        Intrinsics.throwUninitializedPropertyAccessException("fromStorage");
        throw null;
    }

    @Override
    public void onStop() {
        // clear, unlike dispose, leaves the container usable for the next onStart. Dropping this
        // subscription does not stop the deletion, which keeps feeding the view model's replay
        // subject.
        this.disposables.clear();
        super.onStop();
    }

    private final SettingsViewModel getViewModel() {
        return (SettingsViewModel) this.viewModel$delegate.getValue();
    }

    private final class ViewModelInitializer extends Lambda<SettingsViewModel> implements Function0<SettingsViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final SettingsViewModel invoke() {
            DeleteContentProgressDialogFragment fragment = DeleteContentProgressDialogFragment.this;
            ViewModelProvider.Factory factory = fragment.getSettingsViewModelFactory();
            // A provider scoped to this fragment returns the same SettingsViewModel for the
            // fragment's lifetime, including across configuration changes, so a recreated dialog
            // attaches to the running deletion instead of starting a new one.
            ViewModel viewModel = new ViewModelProvider(fragment, factory).get(SettingsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026.get(viewModelClass.java)");
            return (SettingsViewModel) viewModel;
        }
    }

    private final class ProgressObserver extends Lambda<Unit> implements Function1<SettingsViewModel.DeleteProgress, Unit> {
        ProgressObserver() {
            super(1);
        }

        @Override
        public Unit invoke(SettingsViewModel.DeleteProgress deleteProgress) {
            // The message is passed as a lambda, so it is built only when debug logging is
            // enabled.
            Companion.getLogger().debug(new ProgressLogMessage(deleteProgress));
            int total = deleteProgress.getTotal();
            int deleted = deleteProgress.getDeleted();
            ProgressBar bar = getProgressBar();
            if (bar != null) {
                // Switches to a determinate bar as soon as real counts arrive.
                bar.setIndeterminate(false);
                // Nothing to delete counts as complete
                bar.setProgress(total > 0 ? deleted * 100 / total : 100);
            }
            TextView label = getProgressLabel();
            if (label != null) {
                // The label receives the raw counts, deleted first and then total, as format
                // arguments.
                label.setText(getString(StringResources.settings_dialog_delete_progress_message_android, Integer.valueOf(deleted),
                        Integer.valueOf(total)));
            }
            return Unit.INSTANCE;
        }
    }

    private final class CompletionHandler extends Lambda<Unit> implements Function0<Unit> {
        CompletionHandler() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // Completion follows the last progress event, so the dialog closes right after it has
            // shown the final count.
            Companion.getLogger().debug(CompletionLogMessage.INSTANCE);
            dismiss();
            return Unit.INSTANCE;
        }
    }

    public static final class Factory extends KLogging {
        private Factory() {
        }

        public final DeleteContentProgressDialogFragment newInstance(Storage storage) {
            // Rejects a null storage; the check reports the name fromPath.
            Intrinsics.checkNotNullParameter(storage, "fromPath");
            DeleteContentProgressDialogFragment fragment = new DeleteContentProgressDialogFragment();
            Bundle bundle = new Bundle();
            // Uses the same "from" key that onCreate reads.
            bundle.putParcelable("from", storage);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // The confirmation dialog uses this TAG as the fragment manager tag when it adds the
        // progress dialog.
        String simpleName = DeleteContentProgressDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "DeleteContentProgressDia\u2026nt::class.java.simpleName");
        TAG = simpleName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
