/*
 * Contract for components that are given a BtReceiverData through attach.
 */
package com.dalmelio.read.bluetooth.callback;

import com.dalmelio.read.base.BtReceiverData;

public interface ConnectionAware {

    void attach(final BtReceiverData btReceiverData);
}
