/*
 * Holds tasks in a thread-safe FIFO queue. Only PENDING tasks are accepted. Polling removes the
 * head and returns it only if it is still PENDING; otherwise it returns null even when more tasks
 * remain behind it.
 */
package com.my.adpoymer.service;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue {
    private final ConcurrentLinkedQueue<Task> queue = new ConcurrentLinkedQueue<>();

    public void addTask(Task task) {
        try {
            if (task.getState() == TaskState.PENDING) {
                queue.add(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Task getNextAvailableTask() {
        try {
            Task task = queue.poll();
            if (task != null && task.getState() == TaskState.PENDING) {
                return task;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
