/*
 * Resolves the URL for the subscriptions web screen and publishes progress as a ViewState through
 * LiveData. The state starts at Idle. When the LiveData gains an active observer while still Idle,
 * loadUrl sets Loading, checks the configured URL on an I/O thread and posts Loaded or Failed on
 * the main thread. Only Idle triggers a load, so observers that arrive later get the last result
 * without starting a new request. The running subscription is held in a CompositeDisposable that
 * onCleared disposes.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.LocalUrlPredicate;
import com.raltalor.purple.android.kiosk.purple.StoreReadyPredicate;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionsViewModel extends ViewModel {

  public static final Companion Companion = new Companion();
  /**
   * Only this class writes to it. Callers see it read-only through viewState.
   */
  private final androidx.lifecycle.MutableLiveData<SubscriptionsViewModel.ViewState> mutableViewState;
  private final LiveData<SubscriptionsViewModel.ViewState> viewState;
  private final CompositeDisposable disposables;
  private final KioskConfiguration kioskConfigurationManager;

  public SubscriptionsViewModel(final KioskConfiguration kioskConfigurationManager) {
    super();
    this.kioskConfigurationManager = kioskConfigurationManager;
    final androidx.lifecycle.MutableLiveData<SubscriptionsViewModel.ViewState> state = new androidx.lifecycle.MutableLiveData<SubscriptionsViewModel.ViewState>() {
      // Starts loading the URL only while nothing has been loaded yet
      @Override
      protected void onActive() {
        // Nothing sets the state back to Idle once it is Loaded or Failed, so observing again does
        // not retry a failed load.
        if(Intrinsics.areEqual(this.getValue(), ViewState.Idle.INSTANCE)) {
          SubscriptionsViewModel.this.loadUrl();
        }

      }
    };
    // Set before any observer exists, so onActive sees Idle on the first one. setValue requires
    // the main thread, so the view model must be constructed there.
    state.setValue(ViewState.Idle.INSTANCE);
    this.mutableViewState = state;
    this.disposables = new CompositeDisposable();
    this.viewState = this.mutableViewState;
  }

  private final Single<String> loadUrlObservable() {
    // When this is null the stream is empty and firstOrError emits NoSuchElementException, which
    // loadUrl turns into a Failed state.
    String url = this.kioskConfigurationManager.getSubscriptionCustomUiUrl();
    Observable<String> webUrlObservable;
    if(url != null) {
      webUrlObservable = Observable.just(url);
    } else {
      webUrlObservable = Observable.empty();
    }

    // Prefers the URL when it passes both checks, otherwise falls back to the configured URL as is
    Single<String> urlSingle = webUrlObservable.filter(LocalUrlPredicate.INSTANCE).filter(new StoreReadyPredicate<>(this.kioskConfigurationManager)).concatWith(webUrlObservable).firstOrError();
    // Example: a URL that passes LocalUrlPredicate but fails StoreReadyPredicate leaves the
    // filtered branch empty. concatWith then emits the same URL, and firstOrError returns it
    // unchanged. So any non-null URL is emitted either way unless a predicate throws.
    return urlSingle;
  }

  private final void loadUrl() {
    Companion.getLogger().debug(new Function0<Object>() {
      @Override
      public final Object invoke() {
        return "loadUrl";
      }
    });
    // Loading is published synchronously before the subscription starts, so the fragment shows
    // progress before any background work runs.
    this.mutableViewState.setValue(ViewState.Loading.INSTANCE);
    CompositeDisposable compositeDisposable = this.disposables;
    // The configured URL is read on the calling thread, when loadUrlObservable builds the stream.
    // subscribeOn moves only the predicate checks to the I/O pool, and observeOn brings the result
    // back to the main thread, where setValue is allowed.
    Disposable disposable = this.loadUrlObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
      @Override
      public final void accept(final String url) {
        Companion.getLogger().debug(new Function0<Object>() {
          @Override
          public final Object invoke() {
            return "loadUrl -> " + url;
          }
        });
        mutableViewState.setValue(new ViewState.Loaded(url));
      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(final Throwable it) {
        Companion.getLogger().error(it, new Function0<Object>() {
          @Override
          public final Object invoke() {
            return "Error loading url: " + it.getMessage();
          }
        });
        mutableViewState.setValue(new ViewState.Failed(it));
      }
    });
    // Keeping the subscription in disposables lets onCleared cancel it, so no state is posted
    // after the view model is cleared.
    io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, disposable);
  }

  @Override
  protected void onCleared() {
    // Disposing before super drops any pending result. A disposed CompositeDisposable also
    // disposes anything added to it later.
    this.disposables.dispose();
    super.onCleared();
  }

  public final LiveData<ViewState> getViewState() {
    return this.viewState;
  }

  /**
   * The private constructor limits subclasses to the nested classes. Idle and Loading are
   * singletons compared by identity. Loaded and Failed compare by their payload, so two Loaded
   * values with the same URL are equal.
   */
  public abstract static class ViewState {
    private ViewState() {
    }

    public static final class Idle extends ViewState {

      public static final SubscriptionsViewModel.ViewState.Idle INSTANCE;

      private Idle() {
        super();
      }

      static {
        SubscriptionsViewModel.ViewState.Idle idle = new SubscriptionsViewModel.ViewState.Idle();
        INSTANCE = idle;
      }
    }

    public static final class Loading extends ViewState {

      public static final SubscriptionsViewModel.ViewState.Loading INSTANCE;

      private Loading() {
        super();
      }

      static {
        SubscriptionsViewModel.ViewState.Loading loading = new SubscriptionsViewModel.ViewState.Loading();
        INSTANCE = loading;
      }
    }

    public static final class Loaded extends ViewState {

      private final String url;

      public Loaded(String url) {
        super();
        this.url = url;
      }

      public final String getUrl() {
        return this.url;
      }

      @Override
      public boolean equals(Object o) {
        if (this != o) {
          if (o instanceof Loaded) {
            Loaded other = (Loaded) o;
            if (Intrinsics.areEqual(this.url, other.url)) {
              return true;
            }
          }
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        String url = this.url;
        return url != null ? url.hashCode() : 0;
      }

      @Override
      public String toString() {
        return "Loaded(url=" + this.url + ")";
      }
    }

    public static final class Failed extends ViewState {

      private final Throwable error;

      public Failed(Throwable error) {
        super();
        this.error = error;
      }

      public final Throwable getError() {
        return this.error;
      }

      @Override
      public boolean equals(Object o) {
        if (this != o) {
          if (o instanceof Failed) {
            Failed other = (Failed) o;
            // Throwable does not override equals, so two Failed states are equal only when they
            // wrap the same exception object or both wrap null.
            if (Intrinsics.areEqual(this.error, other.error)) {
              return true;
            }
          }
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        Throwable error = this.error;
        return error != null ? error.hashCode() : 0;
      }

      @Override
      public String toString() {
        return "Error(error=" + this.error + ")";
      }
    }
  }

  /**
   * Supplies the logger that loadUrl uses through getLogger.
   */
  public static final class Companion extends mu.KLogging {
    private Companion() {
    }
  }
}
