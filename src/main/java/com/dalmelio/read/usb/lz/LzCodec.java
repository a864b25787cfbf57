/*
 * Routes match records between one LzWindow and up to 16 FrameQueue filters, each stored at the
 * slot given by its getSize(). runEncode fills the window from the filters in slot order.
 * runDecode walks the records in the window and hands each one to the filter whose slot equals its
 * code byte. flushFilters and finishFilters call stop or start on every registered filter.
 */
package com.dalmelio.read.usb.lz;

import com.dalmelio.read.buffer.FrameQueue;

public abstract class LzCodec {
    protected LzWindow window;
    protected FrameQueue[] filters;
    /**
     * Highest registered slot. It is -1 while no filter is registered, so every loop runs zero
     * times.
     */
    protected int maxIndex;


    public LzCodec() {
        filters = new FrameQueue[16];
        maxIndex = -1;
        window = new LzWindow(this);
    }

    /**
     * Sizes outside 0 to 15 are ignored. A second filter with the same size replaces the first.
     */
    public void addFilter(FrameQueue filter) {
        int index = filter.getSize();
        if (index < 0) {
            return;
        }
        if (index > 15) {
            return;
        }
        this.filters[index] = filter;
        if (index > maxIndex) {
            maxIndex = index;
        }
    }

    /**
     * After draining each filter into the window, the result turns true once any filter still
     * reports canReadAhead(65536) and then stays true. Example: filters in slots 0 and 3 report
     * false and true, so the result is true.
     */
    protected boolean runEncode() {
        boolean isAllPending = false;
        this.window.reset();

        for (int length = 0; length <= maxIndex; ++length) {
            FrameQueue filter = this.filters[length];
            if (filter != null) {
                while (filter.canReadAhead(this.window.remaining())) {
                    filter.readEntry(this.window);
                }

                if (!isAllPending && !filter.canReadAhead(65536)) {
                    isAllPending = false;
                } else {
                    isAllPending = true;
                }
            }
        }

        return isAllPending;
    }

    /**
     * Reads from the window's current position without resetting it. Records whose code has no
     * filter are consumed and skipped. Returns true if at least one record was decoded.
     */
    protected boolean runDecode() {
        boolean result = false;


        while (true) {
            LzMatch match = this.window.decodeMatch();
            if (match == null) {
                return result;
            }

            result = true;
            int distance = match.getDistanceCode();
            if (distance <= this.maxIndex && this.filters[distance] != null) {

                this.filters[distance].append(match, 65);
            }
        }
    }

    protected void flushFilters() {
        for (int i = 0; i <= this.maxIndex; ++i) {
            if (this.filters[i] != null) {
                this.filters[i].stop();
            }
        }
    }

    protected void finishFilters() {

        for (int i = 0; i <= this.maxIndex; ++i) {
            if (this.filters[i] != null) {
                this.filters[i].start();
            }
        }

    }
}
