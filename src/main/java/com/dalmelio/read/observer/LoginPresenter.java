/*
 * Declares the lifecycle and loading calls of a login presenter, bound to a view through attach.
 */
package com.dalmelio.read.observer;

public interface LoginPresenter{

    void attach(LoginView view);

    void onStart();

    void onStop();

    boolean isActive();

    void onDestroy();

    void showLoading();

    void hideLoading();

}
