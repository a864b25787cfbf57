/*
 * Declares the presenter for a measuring screen: it binds a view, opens a subject, takes telegram
 * data and submits or saves readouts.
 */
package com.dalmelio.read.ui.measure.measureFragment;

import com.dalmelio.read.mbus.vif.Telegram;

public interface MeasureFragmentPresenter {
    void setView(MeasureFragmentView view);
    void openSubject(int subjectId);
    void refreshResults();
    int getReceivedCount();
    boolean isMeasuring();
    void onDataReceived(Telegram telegram, byte[] data);
    void submitReadout();
    void saveReadout();
}
