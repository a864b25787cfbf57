/*
 * Dagger factory for type x. Each get takes a HttpLoggingInterceptor.Level from its provider, passes it to
 * NetworkModule.createHttpClient, and rejects a null result.
 */
package com.dalmelio.read.di;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<HttpLoggingInterceptor.Level> interceptorProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // LoggingInterceptorFactory yields values of this same HttpLoggingInterceptor.Level type, so it can serve
        // as interceptorProvider here.
        OkHttpClient okHttpClient = module.createHttpClient(interceptorProvider.get());
        return Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module, Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
        return new OkHttpClientFactory(module, interceptorProvider);
    }
}
