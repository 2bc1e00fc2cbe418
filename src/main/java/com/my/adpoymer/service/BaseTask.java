/*
 * Runs a task through a fixed life cycle: PENDING on creation, RUNNING during execute, then
 * SUCCEEDED or FAILED depending on whether the subclass's perform throws.
 */
package com.my.adpoymer.service;

public abstract class BaseTask implements Task {
    private final String id;
    private TaskState state;

    public BaseTask(String id) {
        this.id = id;
        this.state = TaskState.PENDING;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public TaskState getState() {
        return state;
    }

    @Override
    public void setState(TaskState state) {
        this.state = state;
    }

    /**
     * An exception from perform is caught and recorded as FAILED rather than rethrown, so callers
     * learn the outcome only through getState.
     */
    @Override
    public void execute() {
        setState(TaskState.RUNNING);
        try {
            perform();
            setState(TaskState.SUCCEEDED);
        } catch (Exception e) {
            setState(TaskState.FAILED);
        }
    }

    protected abstract void perform();
}
