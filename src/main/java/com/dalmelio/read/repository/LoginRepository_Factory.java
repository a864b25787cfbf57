/*
 * Dagger factory that builds a new LoginRepository on each get(), taking a UserManager, a
 * LicenseApi and AppExecutors from its providers at that moment.
 */
package com.dalmelio.read.repository;

import com.dalmelio.read.AppExecutors;
import com.dalmelio.read.network.LicenseApi;
import com.dalmelio.read.observer.UserManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<LicenseApi> apiServiceProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public LoginRepository_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<LicenseApi> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.userManagerProvider = userManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public LoginRepository newLoginRepository() {
    // The argument order must match the LoginRepository constructor: user manager, API, then
    // executors. Each provider is asked again on every call, and nothing is cached here.
    return new LoginRepository(userManagerProvider.get(), apiServiceProvider.get(), appExecutorsProvider.get());
  }

  @Override
  public Object get() {
    return newLoginRepository();
  }

  /**
   * Returns the concrete factory typed as Factory<LoginRepository>, even though the class itself
   * implements the raw Factory type.
   */
  public static Factory<LoginRepository> create(
      Provider<UserManager> userManagerProvider,
      Provider<LicenseApi> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new LoginRepository_Factory(userManagerProvider, apiServiceProvider, appExecutorsProvider);
  }
}
