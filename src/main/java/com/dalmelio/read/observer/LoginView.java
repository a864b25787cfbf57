/*
 * Extends FrameListener with calls to show and hide progress and to show an error, which takes no
 * arguments.
 */
package com.dalmelio.read.observer;

import com.dalmelio.read.base.FrameListener;

public interface LoginView extends FrameListener{

    void showProgress();

    void hideProgress();

    void showError();
}
