/*
 * Writes the given ViewModelProvider.Factory into LoginActivity's viewFactory field, which
 * setupViewModel later reads.
 */
package com.dalmelio.read.ui.login;

import android.arch.lifecycle.ViewModelProvider;

public final class LoginActivityMembersInjector
{
  public static void injectViewFactory(LoginActivity instance, ViewModelProvider.Factory viewFactory)
  {
    instance.viewFactory = viewFactory;
  }
}
