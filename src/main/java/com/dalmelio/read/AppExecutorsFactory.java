/*
 * Singleton factory for AppExecutors; each call to create or c builds a new AppExecutors with its
 * own new thread pools.
 */
package com.dalmelio.read;

/**
 * Factory that provides {@link AppExecutors}.
 */
public final class AppExecutorsFactory implements dagger.internal.Factory {
    private static final AppExecutorsFactory instance = new AppExecutorsFactory();

    public static dagger.internal.Factory<AppExecutors> getInstance() {
        return instance;
    }

    public AppExecutors create() {
        return new AppExecutors();
    }

    @Override
    public Object get() {
        return create();
    }
}
