/*
 * Declares the calls of a reader link as a readout screen drives it, bound to a view through attach.
 */
package com.dalmelio.read.observer;

public interface ReaderController{

    void attach(ReaderView view);

    void pause();

    void resume();

    boolean isActive();

    void startReading();

    void stopReading();

    void release();

}
