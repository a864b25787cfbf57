/*
 * Dagger factory that builds a LoginViewModel from a UserManager and a LoginRepository, each taken
 * from its own provider.
 */
package com.dalmelio.read.ui.login;

import com.dalmelio.read.observer.UserManager;
import com.dalmelio.read.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelFactory
  implements Factory<LoginViewModel>
{
  private final Provider<UserManager> userManagerProvider;
  private final Provider<LoginRepository> userRepositoryProvider;
  
  public LoginViewModelFactory(Provider<UserManager> userManagerProvider, Provider<LoginRepository> userRepositoryProvider)
  {
    this.userManagerProvider = userManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }
  
  public static Factory<LoginViewModel> create(Provider<UserManager> userManagerProvider, Provider<LoginRepository> userRepositoryProvider)
  {
    return new LoginViewModelFactory(userManagerProvider, userRepositoryProvider);
  }
  
  @Override
  public LoginViewModel get()
  {
    // Each call asks both providers again and returns a new view model; whether the user manager
    // or repository is shared depends on the providers' scoping.
    return new LoginViewModel(userManagerProvider.get(), userRepositoryProvider.get());
  }
}
