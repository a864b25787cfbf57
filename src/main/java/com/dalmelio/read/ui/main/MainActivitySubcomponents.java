/*
 * Declares a Builder interface extending Dagger's AndroidInjector for MainActivity, with an
 * abstract AndroidInjector.Builder inside it.
 */
package com.dalmelio.read.ui.main;

import dagger.android.AndroidInjector;

public abstract class MainActivitySubcomponents {

    public interface Builder extends AndroidInjector<MainActivity> {
        public abstract class BuilderImpl extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
