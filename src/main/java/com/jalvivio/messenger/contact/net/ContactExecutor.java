/*
 * Lazily created singleton wrapping one single-thread executor, so actions passed to execute run
 * one at a time, in submission order, on a background thread.
 */
package com.jalvivio.messenger.contact.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactExecutor {

    private ExecutorService executor;
    private static ContactExecutor instance = null;


    private ContactExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized ContactExecutor getInstance() {
        if (instance == null) {
            instance = new ContactExecutor();
        }
        return instance;
    }


    /**
     * The executor is assigned only in the constructor, so this guard does not skip actions.
     */
    public void execute(Runnable action) {
        if (executor != null) {
            executor.execute(action);
        }
    }
}
