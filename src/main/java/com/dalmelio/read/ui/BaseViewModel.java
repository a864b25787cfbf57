/*
 * Keeps one CompositeDisposable per view model and clears it from the onCleared() override, after
 * the superclass's onCleared().
 */
package com.dalmelio.read.ui;

import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends ViewModel {

   private final CompositeDisposable disposables = new CompositeDisposable();

   @Override
   protected void onCleared() {
      super.onCleared();
      this.disposables.clear();
   }
}
