/*
 * The states a Task reports through getState and takes through setState.
 */
package com.my.adpoymer.service;

public enum TaskState {
    PENDING, RUNNING, SUCCEEDED, FAILED
}
