/*
 * Runs app start-up as an ordered chain of phases, each holding a queue of tasks, one phase at a
 * time. Phases are queued with addPhase, and start marks the state INITIALIZING and pulls the
 * first phase. Each phase reports back through its own PhaseAdvancer, whose onFinished pulls the
 * next phase, until the queue is empty and listeners get onFinished. A failure stops the chain
 * where it is, records the error in the shared InitializationState and tells listeners, and retry
 * re-runs the failed phase's current task so the chain can go on from there.
 */
package com.raltalor.purple.android.app.purple.initialization;

import com.raltalor.purple.android.app.CrashReporter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An app initialization-flow scheduler.
 */
public class AppInitializationManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppInitializationManager.class);

    /**
     * This one mutable object is what getState returns, so callers see it change as phases advance
     * rather than getting a snapshot.
     */
    final InitializationState state = new InitializationState();

    /**
     * Keyed by identifier in insertion order; a second phase with the same identifier replaces the
     * map entry, while both stay in pendingPhases.
     */
    private final Map<String, InitializationPhase> phases = new LinkedHashMap<>();

    /**
     * Phases not yet started; startNextPhase removes them from the head, so they run in the order
     * addPhase received them and a started phase is never requeued.
     */
    private final Deque<InitializationPhase> pendingPhases = new ArrayDeque<>();

    private final Set<InitializationListener> listeners = new CopyOnWriteArraySet<>();

    AppInitializationManager() {
    }

    private void notifyFinished() {
        // Status becomes DONE and the current phase null before listeners run, so a listener
        // reading getState already sees the finished state.
        state.setDone();
        // Iterates a copy, so a listener may add or remove listeners from inside its callback.
        for (final InitializationListener l : new HashSet<>(listeners)) {
            l.onFinished();
        }
    }

    public void addListener(InitializationListener listener) {
        listeners.add(listener);
    }

    /**
     * Appends to the tail, so a phase added while initialization runs still runs after the queued
     * ones; one added after completion is never started, since nothing calls startNextPhase again.
     */
    public void addPhase(InitializationPhase phase) {
        pendingPhases.add(phase);
        phases.put(phase.getIdentifier(), phase);
    }

    void startNextPhase() {
        final InitializationPhase phase = pendingPhases.pollFirst();
        if (phase != null) {
            LOGGER.debug("\tEnter phase: {}", phase.getIdentifier());
            state.setCurrentPhase(phase);
            // Apart from start, this advancer is the only caller of startNextPhase, so the next
            // phase begins only when this one reports onFinished.
            phase.start(new PhaseAdvancer(this, phase));
        } else {
            // Measured from state.startTime, which both start and retry reset, so after a retry
            // the logged duration counts only from the retry.
            LOGGER.debug("App initialization finished, duration: {}", System.currentTimeMillis() - state.startTime);
            notifyFinished();
        }
    }

    public InitializationState getState() {
        return state;
    }

    /**
     * The queue is not advanced: the failing phase stays current and status stays ERROR until
     * retry is called.
     */
    void onError(final Throwable throwable) {
        LOGGER.warn("Error during app initialization: {}", throwable.getMessage(), throwable);
        state.setError(throwable);
        for (final InitializationListener l : new HashSet<>(listeners)) {
            l.onError(throwable);
        }
    }

    public void start() {
        LOGGER.debug("Start app initialization");
        state.start();
        startNextPhase();
    }

    public void removeListener(InitializationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Example: phase p has tasks A and B, and B fails, leaving status ERROR with p current. Retry
     * sets INITIALIZING and re-runs B through p.retry. When B completes, p finds its queue empty,
     * reports onFinished, and the next phase starts. With no current phase, it only logs a warning
     * and marks DONE, without notifying listeners.
     */
    public void retry() {
        state.clearError();
        state.start();
        final InitializationPhase currentPhase = state.getCurrentPhase();
        if (currentPhase != null) {
            // Setting the same phase again resets phaseStartTime, so the phase duration logged
            // later counts from the retry.
            state.setCurrentPhase(currentPhase);
            currentPhase.retry(new PhaseAdvancer(this, currentPhase));
        } else {
            CrashReporter.INSTANCE.logWarning("Ignored retry for null phase");
            state.setDone();
        }
    }

    /**
     * Binds one phase to its manager, turning that phase's failure into manager error handling and
     * its completion into the start of the next phase.
     */
    private static class PhaseAdvancer implements InitializationPhase.PhaseCallback {
        private static final Logger LOGGER = LoggerFactory.getLogger(PhaseAdvancer.class);

        private final AppInitializationManager manager;
        private final InitializationPhase phase;

        PhaseAdvancer(AppInitializationManager manager, InitializationPhase phase) {
            this.manager = manager;
            this.phase = phase;
        }

        @Override
        public void onError(Throwable throwable) {
            manager.onError(throwable);
        }

        @Override
        public void onFinished() {
            long phaseDuration = System.currentTimeMillis() - manager.state.phaseStartTime;
            LOGGER.debug("\tPhase finished: {}, duration: {}ms", phase.getIdentifier(), phaseDuration);
            manager.startNextPhase();
        }
    }

    /**
     * Callback interface to receive progress of app initialization.
     */
    public interface InitializationListener {

        /**
         * Called when an error occurred.
         *
         * @param throwable The error which occurred.
         */
        void onError(Throwable throwable);

        /**
         * Called when initialization finished.
         */
        void onFinished();
    }

    /**
     * A model which represent current app initialization state.
     */
    public static class InitializationState {

        /**
         * Represent current states of app initialization.
         */
        public enum Status {
            PENDING,
            INITIALIZING,
            DONE,
            ERROR
        }

        private InitializationPhase currentPhase;

        private Throwable error;

        private Status status = Status.PENDING;

        /**
         * Wall-clock milliseconds from System.currentTimeMillis; both timestamps are read only for
         * the debug duration logs.
         */
        long startTime;

        long phaseStartTime;

        InitializationState() {
        }

        void clearError() {
            error = null;
        }

        public InitializationPhase getCurrentPhase() {
            return currentPhase;
        }

        public Throwable getError() {
            return error;
        }

        public Status getStatus() {
            return status;
        }

        /**
         * Unlike setDone, this keeps currentPhase, so retry still knows which phase to resume.
         */
        public void setError(final Throwable throwable) {
            status = Status.ERROR;
            error = throwable;
        }

        /**
         * Clearing currentPhase makes a later retry take its no-phase branch.
         */
        void setDone() {
            currentPhase = null;
            status = Status.DONE;
        }

        void setCurrentPhase(InitializationPhase phase) {
            currentPhase = phase;
            phaseStartTime = System.currentTimeMillis();
        }

        public void start() {
            status = Status.INITIALIZING;
            startTime = System.currentTimeMillis();
        }
    }

}
