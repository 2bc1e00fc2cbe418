/*
 * Drains a TaskQueue into a cached thread pool, wrapping each task in a TaskExecutor. start blocks
 * the calling thread and runs a single pass. It submits tasks until the queue first yields null,
 * then calls stop, which shuts down the pool and waits for submitted work. Tasks added after that
 * point are not run by this scheduler, because the pool is already shut down.
 */
package com.my.adpoymer.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private final ExecutorService executorService;
    private final TaskQueue taskQueue;
    private boolean shutdownCalled = false;

    public TaskScheduler(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
        executorService = Executors.newCachedThreadPool();
    }

    /**
     * The loop ends only through stop setting shutdownCalled, which happens the first time no task
     * is available.
     */
    public void start() {
        try {
            while (!shutdownCalled) {
                Task task = taskQueue.getNextAvailableTask();
                if (task != null) {
                    executorService.submit(new TaskExecutor(task));
                } else {
                    // 队列已空，关闭线程池并结束循环
                    stop();
                    try {
                        // This sleep runs after stop has already set the flag, so it only delays
                        // the loop's exit by 100 ms.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pool is shut down gracefully and given up to 60 seconds. If tasks are still running,
     * they are interrupted with shutdownNow and given another 60 seconds. An interrupt while
     * waiting forces shutdown at once and restores the thread's interrupt status.
     */
    public void stop() {
        try {
            shutdownCalled = true;
            executorService.shutdown();
            try {
                if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                    if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                        System.err.println("Executor service did not terminate");
                    }
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                Thread.currentThread().interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
