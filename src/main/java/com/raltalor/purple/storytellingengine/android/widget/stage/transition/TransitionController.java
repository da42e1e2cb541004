package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

/**
 * Creates the transition for a stage's transition options and keeps the one running, so that a
 * new jump cancels it.
 */
public class TransitionController {

    private AbstractTransition<? extends WaitingTransitionOptions> current;

    /**
     * Returns the transition for {@code options}: a cross fade, a fade through a colour, a slide,
     * or an instant switch for any other options.
     */
    public AbstractTransition<? extends WaitingTransitionOptions> create(WaitingTransitionOptions options) {
        if (options instanceof FadeOptions) {
            return new FadeTransition((FadeOptions) options);
        } else if (options instanceof ColorOptions) {
            return new ColorTransition((ColorOptions) options);
        } else if (options instanceof SlideOptions) {
            return new SlideTransition((SlideOptions) options);
        }
        // Any other options, including null, give an instant switch with fresh NoneOptions.
        return new InstantTransition(options instanceof NoneOptions ? (NoneOptions) options : new NoneOptions());
    }

    /**
     * Cancels the running transition, if any, and remembers {@code transition} as running.
     */
    public void start(AbstractTransition<? extends WaitingTransitionOptions> transition) {
        // Only one transition runs at a time; a new one cancels the previous one.
        cancel();
        current = transition;
    }

    public void finish(AbstractTransition<? extends WaitingTransitionOptions> transition) {
        // A late finish from a replaced transition leaves the newer one registered.
        if (current == transition) {
            current = null;
        }
    }

    public boolean isRunning() {
        return current != null;
    }

    public void cancel() {
        if (current != null) {
            AbstractTransition<? extends WaitingTransitionOptions> transition = current;
            // current is cleared before cancel, so a finish or cancel called back from the
            // transition finds nothing left to cancel.
            current = null;
            transition.cancel();
        }
    }
}
