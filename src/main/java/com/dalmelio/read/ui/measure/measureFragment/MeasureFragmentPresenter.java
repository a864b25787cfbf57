package com.dalmelio.read.ui.measure.measureFragment;

import com.dalmelio.read.mbus.vif.Telegram;

public interface MeasureFragmentPresenter {
    void setView(MeasureFragmentView view);
    void selectMode(int mode);
    void isLowMemory();
    int getStep();
    boolean isMeasuring();
    void onDataReceived(Telegram telegram, byte[] data);
    void reset();
    void stop();
}
