/*
 * First-in, first-out queue of postpone tasks held by a lazily loaded singleton; runNext runs the
 * head task on the caller's thread and then removes it.
 */
package com.jalvivio.messenger.uikit.business.todo.postpone;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue {
    private Queue<PostponeTask> queue;

    private static class InstanceHolder {
        private static final TaskQueue instance = new TaskQueue();
    }

    private TaskQueue() {
        queue = new ConcurrentLinkedQueue<>();
    }

    public static TaskQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void runTask(Runnable runnable) {
        runnable.run();
    }

    public void enqueue(PostponeTask task) {
        queue.add(task);
    }

    public void runNext() {
        Iterator<PostponeTask> it = queue.iterator();
        if (it.hasNext()) {
            PostponeTask next = it.next();
            runTask(next);
            // Removal happens only after the run, so a task that throws stays at the head and runs
            // again on the next call.
            it.remove();
        }
    }
}
