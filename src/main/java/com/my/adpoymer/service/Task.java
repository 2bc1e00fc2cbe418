package com.my.adpoymer.service;

/** A unit of background work with an id and a state. */
public interface Task {
    String getId();

    TaskState getState();

    void setState(TaskState state);

    void execute();
}
