/*
 * Runs a splash-to-login screen. onCreate sets the layout, restores cancelAnimation and, through
 * setupViewModel, observes login results and hooks the Lottie animation. When that animation ends,
 * a circular reveal runs, and its end calls checkSession, which goes to MainActivity for a
 * logged-in user or inflates the login form from a ViewStub. Submitting sends the licence text to
 * LoginViewModel.login, and loginObserver turns each Resource into progress, navigation or an
 * error. onPause cancels a running reveal, and cancelAnimation, also kept across recreation, makes
 * onResume skip the intro and call checkSession directly.
 */
package com.dalmelio.read.ui.login;

import android.animation.Animator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.transition.TransitionManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds;
import com.dalmelio.read.models.User;
import com.dalmelio.read.network.NetworkErrorType;
import com.dalmelio.read.repository.Resource;
import com.dalmelio.read.ui.BaseActivity;
import com.dalmelio.read.ui.main.MainActivity;
import com.dalmelio.read.util.ViewExtensionsKt;
import com.dalmelio.read.views.WaterProgressBar;

import io.sentry.Sentry;

import java.util.HashMap;

public final class LoginActivity
  extends BaseActivity
{
  public static final Companion companion = new Companion();
  /**
   * Set when either animation is cancelled and saved under "cancelAnimationKey", so a later resume
   * or recreation skips the intro.
   */
  private boolean cancelAnimation;
  private View loginView;
  /**
   * A loading status shows the progress bar. Success hides it and leaves for MainActivity. Error
   * hides it and hands the resource to handleLoginResult. A null resource or status, or any other
   * status value, changes nothing.
   */
  private final Observer<Resource<User>> loginObserver = new Observer<Resource<User>>()
  {
    @Override
    public final void onChanged(Resource<User> resource)
    {
      Integer status;
      if (resource != null) {
        status = resource.getStatus();
      } else {
        status = null;
      }
      // status 3: loading, 1: success, 2: error
      if (status == null || status.intValue() != 3)
      {
        if (status == null || status.intValue() != 1)
        {
          if (status == null) {
            return;
          }
          if (status.intValue() == 2)
          {
            WaterProgressBar progressBar = (WaterProgressBar)findCachedView(ResourceIds.ViewIds.progress_bar);
            ViewExtensionsKt.hide(progressBar);
            handleLoginResult(resource);
          }
          return;
        }
        WaterProgressBar progressBar = (WaterProgressBar)findCachedView(ResourceIds.ViewIds.progress_bar);
        ViewExtensionsKt.hide(progressBar);
        navigateToMain();
        return;
      }
      WaterProgressBar progressBar = (WaterProgressBar)findCachedView(ResourceIds.ViewIds.progress_bar);
      ViewExtensionsKt.show(progressBar);
    }
  };
  /**
   * Kept so onPause can cancel the reveal while it runs; it stays null until startReveal first
   * runs.
   */
  private Animator revealAnimator;
  private LoginViewModel viewModel;
  /**
   * Created on first use by findCachedView and maps view ids to the views found for them.
   */
  private HashMap viewCache;
  /**
   * Set by LoginActivityMembersInjector; it must be in place before onCreate calls setupViewModel,
   * which hands it to ViewModelProviders.
   */
  public ViewModelProvider.Factory viewFactory;
  
  /**
   * Reached after the reveal ends or from onResume after a cancelled intro, so it can run more
   * than once.
   */
  private final void checkSession()
  {
    LoginViewModel localLoginViewModel = viewModel;
    if (localLoginViewModel.isLoggedIn())
    {
      navigateToMain();
      return;
    }
    showLoginForm();
  }
  
  /**
   * Turns off the licence label's error display and empties its message; the text watcher calls it
   * once the user edits the field.
   */
  private final void clearError()
  {
    TextInputLayout licenceInputLabel = (TextInputLayout)findCachedView(ResourceIds.ViewIds.licence_et_label);
    licenceInputLabel.setErrorEnabled(false);
    licenceInputLabel.setError((CharSequence)"");
  }
  
  /**
   * Connection shows the no-internet dialog and InvalidVerificationCode shows the login error
   * under the field. A null error type or any other type falls through to the server-error dialog.
   */
  private final void handleLoginResult(Resource<User> paramResource)
  {
    NetworkErrorType errorType = paramResource.getErrorType();
    if (errorType != null)
    {
      switch (errorType)
      {
      case Connection:
        showNoInternetDialog();
        return;
      case InvalidVerificationCode:
        {
          String message = getString(R.string.login_error_message);
          showError(message);
          return;
        }
      default:
        break;
      }
    }
    showServerErrorDialog();
  }
  
  private final void logSentryUser()
  {
    LoginViewModel localLoginViewModel = viewModel;
    // Tags Sentry reports with the user built by the view model.
    Sentry.setUser(localLoginViewModel.getSentryUser());
  }
  
  private final void navigateToMain()
  {
    logSentryUser();
    LoginViewModel localLoginViewModel = viewModel;
    // Removing the observer before finishing keeps later login results from calling navigateToMain
    // again on the closing activity.
    localLoginViewModel.getLoginResult().removeObserver(loginObserver);
    startActivity(MainActivity.Companion.createIntent((Context)this));
    finish();
  }
  
  /**
   * Called only from showLoginForm right after the stub is inflated, because the button and field
   * are looked up from the inflated form.
   */
  private final void setupListeners()
  {
    ((Button)findCachedView(ResourceIds.ViewIds.sign_in_btn)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        hideKeyboard();
        submit();
      }
    });
    TextInputEditText editText = (TextInputEditText)findCachedView(ResourceIds.ViewIds.licence_et);
    ((TextView)editText).addTextChangedListener(new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable editable) {}
      
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
      
      // Any edit clears an error that is showing, so the message stays only until the user changes
      // the text.
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count)
      {
        TextInputLayout licenceInputLabel = (TextInputLayout)findCachedView(ResourceIds.ViewIds.licence_et_label);
        if (licenceInputLabel.isErrorEnabled()) {
          clearError();
        }
      }
    });
  }
  
  /**
   * The view model comes from the injected factory, and loginResult is observed for this
   * activity's lifecycle. The listener given to the Lottie view starts the reveal when that
   * animation ends and sets cancelAnimation when it is cancelled.
   */
  private final void setupViewModel()
  {
    viewModel = ViewModelProviders.of(this, viewFactory).get(LoginViewModel.class);
    viewModel.getLoginResult().observe(this, loginObserver);
    ((LottieAnimationView)findCachedView(ResourceIds.ViewIds.animation_view)).addAnimatorListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animation)
      {
        cancelAnimation = true;
      }
      
      @Override
      public void onAnimationEnd(Animator animation)
      {
        startReveal();
      }
      
      @Override
      public void onAnimationRepeat(Animator animation) {}
      
      @Override
      public void onAnimationStart(Animator animation) {}
    });
  }
  
  /**
   * Error display is enabled before the message is set, so the label shows the text as an error.
   */
  private final void showError(String paramString)
  {
    TransitionManager.beginDelayedTransition((ConstraintLayout)findCachedView(ResourceIds.ViewIds.root));
    TextInputLayout licenceInputLabel = (TextInputLayout)findCachedView(ResourceIds.ViewIds.licence_et_label);
    licenceInputLabel.setErrorEnabled(true);
    licenceInputLabel.setError((CharSequence)paramString);
  }
  
  private final void showLoginForm()
  {
    TransitionManager.beginDelayedTransition((ConstraintLayout)findCachedView(ResourceIds.ViewIds.root));
    showSystemUi();
    LottieAnimationView animationView = (LottieAnimationView)findCachedView(ResourceIds.ViewIds.animation_view);
    animationView.setVisibility(View.GONE);
    // Looked up with findViewById instead of the cache because, once inflated, a ViewStub leaves
    // the hierarchy and this returns null. Later calls therefore keep the existing form and do not
    // add listeners twice.
    ViewStub stub = (ViewStub)findViewById(ResourceIds.ViewIds.login_stub);
    if (stub != null)
    {
      loginView = stub.inflate();
      setupListeners();
    }
    ((TextInputEditText)findCachedView(ResourceIds.ViewIds.licence_et)).postDelayed(new Runnable()
    {
      @Override
      public final void run()
      {
        ((TextInputEditText)findCachedView(ResourceIds.ViewIds.licence_et)).requestFocus();
        TextInputEditText editText = (TextInputEditText)findCachedView(ResourceIds.ViewIds.licence_et);
        toggleKeyboard((View)editText);
      }
    }, 500L);
  }
  
  // Leave fullscreen so the system bars are shown with the login form
  private final void showSystemUi()
  {
    // requestLayout lets the root adjust to the returned system bars.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ((ConstraintLayout)findCachedView(ResourceIds.ViewIds.root)).requestLayout();
  }
  
  /**
   * The centre is mid-width and 90% down, and the radius reaches the far top corners. For a
   * 1080x1920 root, the centre is (540, 1728) and the radius is hypot(540, 1728) ≈ 1810.
   */
  private final void startReveal()
  {
    ConstraintLayout rootLayout = (ConstraintLayout)findCachedView(ResourceIds.ViewIds.root);
    int centerX = rootLayout.getWidth() / 2;
    ConstraintLayout rootLayout1 = (ConstraintLayout)findCachedView(ResourceIds.ViewIds.root);
    int centerY = (int)(rootLayout1.getHeight() * 0.9);
    float radius = (float)Math.hypot(centerX, centerY);
    View circleView = findCachedView(ResourceIds.ViewIds.circle_foreground_view);
    // The circle view must be shown before the reveal animates it.
    circleView.setVisibility(View.VISIBLE);
    Animator animator = ViewAnimationUtils.createCircularReveal(findCachedView(ResourceIds.ViewIds.circle_foreground_view), centerX, centerY, 0.0F, radius);
    // After 350 ms the end callback runs checkSession, which decides between MainActivity and the
    // login form.
    animator.setDuration(350L);
    animator.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animation)
      {
        cancelAnimation = true;
      }
      
      @Override
      public void onAnimationEnd(Animator animation)
      {
        checkSession();
      }
      
      @Override
      public void onAnimationRepeat(Animator animation) {}
      
      @Override
      public void onAnimationStart(Animator animation) {}
    });
    animator.start();
    revealAnimator = animator;
  }
  
  private final void submit()
  {
    String str = ((TextInputEditText)findCachedView(ResourceIds.ViewIds.licence_et)).getText().toString();
    // Empty text gets the same message as a rejected code and never reaches the view model. Text
    // of spaces only is not trimmed, so it is sent to login.
    if (str.length() == 0)
    {
      showError(getString(R.string.login_error_message));
      return;
    }
    viewModel.login(str);
  }
  
  /**
   * Each id is looked up once and remembered. A null result is stored but counts as a miss, so the
   * next call looks the view up again.
   */
  @Override
  public View findCachedView(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View localView = (View)viewCache.get(Integer.valueOf(paramInt));
    if (localView == null)
    {
      localView = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localView);
    }
    return localView;
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_login);
    // The flag is restored only on recreation; a fresh launch starts at false and plays the intro.
    cancelAnimation = paramBundle != null ? paramBundle.getBoolean("cancelAnimationKey", false) : false;
    setupViewModel();
  }
  
  @Override
  protected void onPause()
  {
    hideKeyboard();
    LottieAnimationView animationView = (LottieAnimationView)findCachedView(ResourceIds.ViewIds.animation_view);
    if (animationView.isAnimating()) {
      ((LottieAnimationView)findCachedView(ResourceIds.ViewIds.animation_view)).cancelAnimation();
    }
    // Cancelling the reveal fires its onAnimationCancel, which sets cancelAnimation, so the next
    // onResume skips the intro.
    if (revealAnimator != null && revealAnimator.isRunning())
    {
      revealAnimator.cancel();
    }
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // After a cancelled intro the animations are not replayed; the session check runs at once.
    if (cancelAnimation)
    {
      checkSession();
      return;
    }
    ((LottieAnimationView)findCachedView(ResourceIds.ViewIds.animation_view)).playAnimation();
  }
  
  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    if (paramBundle != null) {
      // Saved under the same key that onCreate reads back.
      paramBundle.putBoolean("cancelAnimationKey", cancelAnimation);
    }
    super.onSaveInstanceState(paramBundle);
  }
  
  public static final class Companion
  {
    private Companion() {}
  }
}
