/*
 * Runs a named group of initialization tasks one after another. Start pulls the first task from
 * the queue, each task's completion pulls the next, and an empty queue reports onFinished to the
 * phase callback. A failing task reports onError and halts the chain, but the phase remembers that
 * task, so retry can run it again and the chain resumes from there.
 */
package com.raltalor.purple.android.app.purple.initialization;

import java.util.ArrayDeque;
import java.util.Deque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitializationPhase {

    final static Logger LOGGER = LoggerFactory.getLogger(InitializationPhase.class);

    private final String identifier;

    /**
     * Tasks still to run, removed from the head as each starts; a finished phase has an empty
     * queue.
     */
    private final Deque<InitializationTask> tasks;

    private InitializationTask currentTask;

    /**
     * Set only when a task is pulled from the queue; retry leaves it unchanged, so the logged
     * duration counts from the task's first start.
     */
    long taskStartTime;

    public interface PhaseCallback {

        void onError(final Throwable throwable);

        void onFinished();
    }

    public InitializationPhase(final String identifier) {
        this.identifier = identifier;
        this.tasks = new ArrayDeque<>();
    }

    private void runTask(final PhaseCallback callback, final InitializationTask task) {
        task.execute(new InitializationTask.TaskCallback() {
            @Override
            public void onTaskFailed(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onTaskCompleted() {
                long taskDuration = System.currentTimeMillis() - taskStartTime;
                LOGGER.debug("\t\tFinished task: {}, duration: {}ms", task.getClass().getSimpleName(), taskDuration);
                runNextTask(callback);
            }
        });
    }

    public void addTask(final InitializationTask task) {
        tasks.add(task);
    }

    public void start(final PhaseCallback callback) {
        runNextTask(callback);
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Does nothing if no task has started yet.
     */
    public void retry(final PhaseCallback callback) {
        if (currentTask != null) {
            runTask(callback, currentTask);
        }
    }

    void runNextTask(final PhaseCallback callback) {
        final InitializationTask nextTask = tasks.pollFirst();
        if (nextTask != null) {
            LOGGER.debug("\t\tStart task: {}", nextTask.getClass().getSimpleName());
            currentTask = nextTask;
            taskStartTime = System.currentTimeMillis();
            runTask(callback, nextTask);
        } else {
            callback.onFinished();
        }
    }

    @Override
    public String toString() {
        return String.format("InitializationPhase{mIdentifier='%s'}", identifier);
    }

}
