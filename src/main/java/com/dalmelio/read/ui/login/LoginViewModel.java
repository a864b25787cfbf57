/*
 * Turns login requests into repository sign-ins. login wraps the text in LoginParams and hands it
 * to loginParams, and a switchMap over loginParams calls LoginRepository.signInUser for each new
 * value. loginResult then follows only the latest sign-in's LiveData. The model also reports
 * whether UserManager holds a logged-in session and builds a Sentry user from the stored user.
 */
package com.dalmelio.read.ui.login;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.MutableLiveData;

import com.dalmelio.read.models.User;
import com.dalmelio.read.network.params.LoginParams;
import com.dalmelio.read.observer.UserManager;
import com.dalmelio.read.repository.LoginRepository;
import com.dalmelio.read.repository.Resource;
import com.dalmelio.read.ui.BaseViewModel;

public final class LoginViewModel
  extends BaseViewModel
{
  private final LiveData<Resource<User>> loginResult;
  private final MutableLiveData<LoginParams> loginParams;
  private final UserManager userManager;
  private final LoginRepository userRepository;
  
  public LoginViewModel(UserManager userManager, LoginRepository userRepository)
  {
    this.userManager = userManager;
    this.userRepository = userRepository;
    loginParams = new MutableLiveData();
    // The repository is called only when loginParams gets a value, so no sign-in starts before
    // login. The result emits only while something observes loginResult.
    LiveData localLiveData = Transformations.switchMap((LiveData)loginParams, (Function)new Function<LoginParams, LiveData<Resource<User>>>()
    {
      @Override
      public final LiveData<Resource<User>> apply(LoginParams data)
      {
        LoginRepository repository = LoginViewModel.this.userRepository;
        return repository.login(data);
      }
    });
    loginResult = localLiveData;
  }
  
  public final LiveData<Resource<User>> getLoginResult()
  {
    return loginResult;
  }
  
  /**
   * The Sentry user's email is set to the stored user's name, or to null when UserManager has no
   * user.
   */
  public final io.sentry.protocol.User getSentryUser()
  {
    io.sentry.protocol.User localUser = new io.sentry.protocol.User();
    User localUser2 = userManager.getUser();
    localUser.setEmail(localUser2 != null ? localUser2.getName() : null);
    return localUser;
  }
  
  public final boolean isLoggedIn()
  {
    return userManager.isLoggedIn();
  }
  
  public final void login(String paramString)
  {
    loginParams.postValue(new LoginParams(paramString));
  }
}
