package com.dalmelio.read.ui.measure.measureFragment;

import android.arch.lifecycle.v;

/**
 * Sets the view model factory on a MeasureFragment.
 */
public final class ViewModelFactoryInjector {
    public static void injectFactory(MeasureFragment measureFragment,
                              v.b_2 factory) {
        measureFragment.viewModelFactory = factory;
    }
}
