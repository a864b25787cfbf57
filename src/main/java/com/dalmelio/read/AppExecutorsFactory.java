/*
 * Singleton factory for AppExecutors; each call to create or c builds a new AppExecutors with its
 * own new thread pools.
 */
package com.dalmelio.read;

/**
 * Factory that provides {@link AppExecutors}.
 */
public final class AppExecutorsFactory implements a.b.c_2 {
    private static final AppExecutorsFactory instance = new AppExecutorsFactory();

    public static a.b.c_2<AppExecutors> getInstance() {
        return instance;
    }

    public AppExecutors create() {
        return new AppExecutors();
    }

    @Override
    public Object c() {
        return create();
    }
}
