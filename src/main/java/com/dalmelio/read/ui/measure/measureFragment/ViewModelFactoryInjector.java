package com.dalmelio.read.ui.measure.measureFragment;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory on a MeasureFragment.
 */
public final class ViewModelFactoryInjector {
    public static void injectFactory(MeasureFragment measureFragment,
                              ViewModelProvider.Factory factory) {
        measureFragment.viewModelFactory = factory;
    }
}
