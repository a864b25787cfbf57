/*
 * Dagger factory that asks NetworkModule.getLoggingLevel for a HttpLoggingInterceptor.Level on each get and rejects
 * a null result.
 */
package com.dalmelio.read.di;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor.Level> {
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor.Level get() {
        HttpLoggingInterceptor.Level loggingLevel = module.getLoggingLevel();
        return Preconditions.checkNotNull(loggingLevel, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpLoggingInterceptor.Level> create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }
}
