/*
 * Bundles three executors so that callers can move work to disk IO, network IO or the main thread.
 * The no-argument constructor supplies default implementations, and the three-argument constructor
 * takes executors from the caller.
 */
package com.dalmelio.read;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the executors for disk IO, network IO and the main thread.
 * @param diskIO Executor for disk IO
 * @param  networkIO Executor for network IO
 * @param  mainThread Executor for executing Tasks on the main Thread.
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public final Executor getDiskIO() {
        return this.diskIO;
    }

    public final Executor getMainThread() {
        return this.mainThread;
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        Intrinsics.checkParameterIsNotNull(diskIO, "diskIO");
        Intrinsics.checkParameterIsNotNull(networkIO, "networkIO");
        Intrinsics.checkParameterIsNotNull(mainThread, "mainThread");
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    /**
     * Executes the Command in the Main Thread by using a Handler.
     */
    private static final class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when the executor is created, so posted runnables run on the
         * main thread whichever thread calls execute.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            Intrinsics.checkParameterIsNotNull(runnable, "command");
            // Posting is asynchronous: even a call made from the main thread runs the task on a
            // later loop turn, in the order it was posted.
            this.handler.post(runnable);
        }
    }

    /**
     * Uses a single thread executor for disk IO, a fixed thread pool of 3 threads for network IO
     * and an executor that runs tasks on the main thread.
     */
    public AppExecutors() {
        // The single disk thread runs disk tasks one at a time in submission order, while up to
        // three network tasks run in parallel.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

}
