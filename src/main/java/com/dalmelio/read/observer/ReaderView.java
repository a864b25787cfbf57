/*
 * Extends FrameListener with the calls that tell a readout screen the reader is ready, is lost,
 * or is reading.
 */
package com.dalmelio.read.observer;

import com.dalmelio.read.base.FrameListener;

public interface ReaderView extends FrameListener{

    void onReaderReady();

    void onReaderLost();

    void showReadingInProgress();
}
