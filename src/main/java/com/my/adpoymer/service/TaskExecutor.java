package com.my.adpoymer.service;

/** Runs one task on a pool thread. */
public class TaskExecutor implements Runnable {
    private final Task task;

    public TaskExecutor(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
