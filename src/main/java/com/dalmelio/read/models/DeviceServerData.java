/*
 * Pairs one raw result string of a device with its serial, an M-Bus flag and, for M-Bus devices, a
 * readable description of the decoded telegram. The device-based constructor takes the serial from
 * the device id and computes the description through the nested singleton.
 */
package com.dalmelio.read.models;

import com.dalmelio.read.mbus.vif.Telegram;
import com.dalmelio.read.util.HexUtilsKt;

public final class DeviceServerData {
    public static final Companion Companion = new Companion();
    private final String serial;
    private final boolean isMbus;
    private final String data;
    private final String parsedData;

    public final String getSerial() {
        return this.serial;
    }

    public final boolean isMbus() {
        return this.isMbus;
    }

    public final String getData() {
        return this.data;
    }

    public final String getParsedData() {
        return this.parsedData;
    }

    public DeviceServerData(String serial, boolean isMbus, String data, String parsedData) {
        this.serial = serial;
        this.isMbus = isMbus;
        this.data = data;
        this.parsedData = parsedData;
    }

    public DeviceServerData(DeviceData device, String result) {
        this(device.getId(), device.isMBus(), result, parsedDataOf(device, result));
    }

    private static String parsedDataOf(DeviceData device, String result) {
        // Non-M-Bus results get an empty description and are never decoded.
        return device.isMBus() ? Companion.parseDataToString(result) : "";
    }


    public static final class Companion {

        private Companion() {
        }

        /**
         * Decodes the hex string into bytes and then into a Telegram, and joins its header and
         * record descriptions with a newline and a space. Any exception during this yields an
         * empty string.
         */
        private final String parseDataToString(String input) {
            try {
                Telegram telegram = new Telegram(HexUtilsKt.hexToBytes(input), 2);
                return telegram.describeHeader() + "\n " + telegram.describeRecords();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
