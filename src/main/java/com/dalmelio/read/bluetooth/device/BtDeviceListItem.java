/*
 * Wraps a BluetoothReceiver together with a list position so a device can be shown as a ListItem.
 * The key and equality come from the receiver's device, while the position can be changed in place
 * through setPosition.
 */
package com.dalmelio.read.bluetooth.device;

import android.text.TextUtils;

import com.dalmelio.read.adapters.ListItem;
import com.dalmelio.read.base.BluetoothReceiver;

public final class BtDeviceListItem implements ListItem {

    private BluetoothReceiver btReceiver;
    private int position;

    @Override
    public String getKey() {
        // The key is the device's hardware address, so this throws NullPointerException when
        // btReceiver is null.
        return btReceiver.getDevice().getAddress();
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public BtDeviceListItem(BluetoothReceiver btReceiver, int position) {
        this.btReceiver = btReceiver;
        this.position = position;
    }

    public final void setBtReceiver(BluetoothReceiver btreceiver) {
        this.btReceiver = btreceiver;
    }

    public final BluetoothReceiver getBtReceiver() {
        return this.btReceiver;
    }

    public final int getPosition() {
        return this.position;
    }


    /**
     * Two items are equal when their devices share both address and name; position plays no part,
     * so the same device at two positions compares equal.
     */
    @Override
    public boolean equals(Object other) {
        // device names may be null, so they are compared null-safely
        return other instanceof BtDeviceListItem &&
                this.btReceiver.getDevice().getAddress().
                equals(((BtDeviceListItem) other).btReceiver.getDevice().getAddress()) &&
                TextUtils.equals(this.btReceiver.getDevice().getName(),
                        ((BtDeviceListItem) other).btReceiver.getDevice().getName());
    }

    @Override
    public int hashCode() {
        // Combines the address and the name that equals compares with the usual multiply-by-31
        // step; a null name counts as 0.
        int result = this.btReceiver.getDevice().getAddress().hashCode();
        result = 31 * result + java.util.Objects.hashCode(this.btReceiver.getDevice().getName());
        return result;
    }


    @Override
    public String toString() {
        return "BtDeviceListItem(btReceiver=" + btReceiver + ", position=" + position + ")";
    }
}
