/*
 * A TaskExecutor whose thread factory names each new pool thread after the given name plus a
 * running number.
 */
package com.jalvivio.messenger.uikit.common.framework.task;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link TaskExecutor} whose threads carry the given name.
 */
public class NamedTaskExecutor extends TaskExecutor {
    public NamedTaskExecutor(final String name, Config config) {
        super(config, new java.util.concurrent.ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // The counter is shared by this executor's threads, so they are named "name#1",
                // "name#2" and so on.
                return new Thread(r, name + "#" + count.incrementAndGet());
            }
        });
    }
}
