/*
 * Supplies MeasureFragmentViewModel instances through one shared factory object. Both get and
 * newViewModel build a fresh view model on every call and never reuse one.
 */
package com.dalmelio.read.ui.measure.measureFragment;

public final class MeasureFragmentViewModelFactory implements dagger.internal.Factory {
    private static final MeasureFragmentViewModelFactory INSTANCE = new MeasureFragmentViewModelFactory();

    public static dagger.internal.Factory<MeasureFragmentViewModel> getInstance() {
        return INSTANCE;
    }

    public MeasureFragmentViewModel newViewModel() {
        return new MeasureFragmentViewModel();
    }

    @Override
    public Object get() {
        return newViewModel();
    }
}
