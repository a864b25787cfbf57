/*
 * Dagger injector for App, with an abstract Builder for creating it.
 */
package com.dalmelio.read.di;

import com.dalmelio.read.App;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<App> {
    abstract class Builder extends AndroidInjector.Builder<App> {}
}
