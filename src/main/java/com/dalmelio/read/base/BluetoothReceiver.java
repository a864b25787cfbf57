/*
 * Holds a Bluetooth device together with its receiver type, its connection and bond flags and the
 * latest parsed MB100 receiver data. Device, type and bonded are fixed after construction, while
 * connected and receiverData can change through setters. equals and hashCode cover all five
 * fields, so changing either mutable field changes both results.
 */
package com.dalmelio.read.base;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/*
 * BluetoothReceiver is a BluetoothDevice wrapper equipped with
 * some extra information about the device.
 */
public final class BluetoothReceiver {
    private BluetoothDevice device;
    private DeviceType deviceType;
    private boolean connected;
    private boolean bonded;
    private BtReceiverData receiverData;

    public BluetoothReceiver(BluetoothDevice btDevice, DeviceType btDeviceType, boolean isConnected, boolean isBonded, BtReceiverData bluetoothReceiverData) {
        device = btDevice;
        deviceType = btDeviceType;
        connected = isConnected;
        bonded = isBonded;
        receiverData = bluetoothReceiverData;
    }

    public final BluetoothDevice getDevice() {
        return device;
    }

    public final void setReceiverData(BtReceiverData receiverData) {
        this.receiverData = receiverData;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isBonded() {
        return this.bonded;
    }

    public final BtReceiverData getReceiverData() {
        return this.receiverData;
    }

    // Falls back to default values for the arguments flagged in mask
    public BluetoothReceiver(BluetoothDevice btDevice, DeviceType btDeviceType, boolean isConnected, boolean isBonded, BtReceiverData receiverData, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8 and 16 of mask replace connected, bonded and receiverData with false, false
        // and null, while the device and type always pass through. For example, mask 20 clears
        // connected and receiverData but keeps isBonded.
        this(btDevice, btDeviceType, (mask & 4) != 0? false : isConnected, (mask & 8) != 0? false : isBonded, (mask & 16) != 0? (BtReceiverData)null : receiverData);
    }

    public String toString() {
        return "BluetoothReceiver(btDevice=" + this.device + ", btDeviceType=" + this.deviceType + ", isConnected=" + this.connected + ", isBonded=" + this.bonded + ", receiverData=" + this.receiverData + ")";
    }

    public int hashCode() {
        BluetoothDevice device = this.device;
        // Each field is added and the running total multiplied by 31, with null counting as 0 and
        // booleans as 1 or 0. BtReceiverData defines no hashCode, so its share is an identity
        // hash.
        int result = (device != null ? device.hashCode() : 0) * 31;
        DeviceType deviceType = this.deviceType;
        result = (result + (deviceType != null ? deviceType.hashCode() : 0)) * 31;
        result = (result + (this.connected ? 1 : 0)) * 31;
        result = (result + (this.bonded ? 1 : 0)) * 31;
        BtReceiverData receiverData = this.receiverData;
        return result + (receiverData != null ? receiverData.hashCode() : 0);
    }

    public boolean equals(Object other) {
        // Identity short-circuits to true. Otherwise the other object must be a BluetoothReceiver,
        // and each of the five fields is compared.
        if(this != other) {
            if(other instanceof BluetoothReceiver) {
                BluetoothReceiver receiver = (BluetoothReceiver)other;
                if(Intrinsics.areEqual(this.device, receiver.device) && Intrinsics.areEqual(this.deviceType, receiver.deviceType) && this.connected == receiver.connected && this.bonded == receiver.bonded && Intrinsics.areEqual(this.receiverData, receiver.receiverData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
