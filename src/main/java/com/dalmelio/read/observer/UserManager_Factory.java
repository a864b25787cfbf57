/*
 * Dagger factory that builds a new UserManager on each get(), taking the SharedPreferences and
 * Gson from its providers at that moment.
 */
package com.dalmelio.read.observer;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserManager_Factory implements Factory {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public UserManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  public UserManager newUserManager() {
    // Both providers are asked again on every call and nothing is cached here, so two calls give
    // two separate UserManager objects.
    return new UserManager(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  @Override
  public Object get() {
    return newUserManager();
  }

  /**
   * A static entry point equal to the constructor, typed for callers that expect
   * Factory<UserManager>.
   */
  public static Factory<UserManager> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new UserManager_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
