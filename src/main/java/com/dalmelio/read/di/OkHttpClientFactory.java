/*
 * Dagger factory for type x. Each get takes a c.b.a_2.a_3 from its provider, passes it to
 * NetworkModule.createHttpClient, and rejects a null result.
 */
package com.dalmelio.read.di;

import c.x;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<x> {
    private final NetworkModule module;
    private final Provider<c.b.a_2.a_3> interceptorProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<c.b.a_2.a_3> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public x get() {
        // LoggingInterceptorFactory yields values of this same c.b.a_2.a_3 type, so it can serve
        // as interceptorProvider here.
        x okHttpClient = module.createHttpClient(interceptorProvider.get());
        return Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<x> create(NetworkModule module, Provider<c.b.a_2.a_3> interceptorProvider) {
        return new OkHttpClientFactory(module, interceptorProvider);
    }
}
