/*
 * Declares the Dagger Android subcomponent, and its builder, used to inject a LoginActivity
 * instance.
 */
package com.dalmelio.read.ui.login;

import dagger.android.AndroidInjector;

public abstract class LoginActivityModule
{
  public interface LoginActivitySubcomponent
    extends AndroidInjector<LoginActivity>
  {
    abstract class Builder
      extends AndroidInjector.Builder<LoginActivity> {}
  }
}
