/*
 * Declares the injector interface and the builder type that Dagger-Android uses to inject
 * LoginActivity.
 */
package com.dalmelio.read.ui.login;

import dagger.android.AndroidInjector;

public abstract class LoginActivitySubcomponent {
    public interface Builder extends AndroidInjector<LoginActivity> {
        abstract class BuilderImpl extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
