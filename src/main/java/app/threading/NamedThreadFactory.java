/*
 * Thread factory that wraps each runnable, lets the default factory create the thread, and gives
 * it a numbered name.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import runnables.WrappedRunnable;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter = new AtomicInteger();
    public final String namePrefix = "GAC_Executor";
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        WrappedRunnable wrapped = new WrappedRunnable(runnable, 0);
        Thread newThread = this.defaultFactory.newThread(wrapped);
        // The atomic counter starts at 0, so concurrent calls still get distinct names:
        // GAC_Executor[0], GAC_Executor[1] and so on.
        int andIncrement = this.threadCounter.getAndIncrement();
        newThread.setName(this.namePrefix + "[" + andIncrement + "]");
        return newThread;
    }
}
