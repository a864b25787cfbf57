package com.dalmelio.read.ui.measure.measureFragment;

public final class MeasureFragmentViewModelFactory implements a.b.c_2 {
    private static final MeasureFragmentViewModelFactory INSTANCE = new MeasureFragmentViewModelFactory();

    public static a.b.c_2<MeasureFragmentViewModel> getInstance() {
        return INSTANCE;
    }

    public MeasureFragmentViewModel newViewModel() {
        return new MeasureFragmentViewModel();
    }

    @Override
    public Object c() {
        return newViewModel();
    }
}
