/*
 * Dagger factory that asks NetworkModule.getLoggingLevel for a c.b.a_2.a_3 on each get and rejects
 * a null result.
 */
package com.dalmelio.read.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingInterceptorFactory implements Factory<c.b.a_2.a_3> {
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public c.b.a_2.a_3 get() {
        c.b.a_2.a_3 loggingLevel = module.getLoggingLevel();
        return Preconditions.checkNotNull(loggingLevel, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<c.b.a_2.a_3> create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }
}
