/*
 * Static helpers for the model classes: they expand a device's results into DeviceServerData,
 * build lists of empty placeholder strings, and test the shape of a device id.
 */
package com.dalmelio.read.models;

import java.util.ArrayList;
import java.util.List;

public final class ModelsKt {
    public static final List<DeviceServerData> getDeviceServerDataList(DeviceData deviceData) {
        // Produces one entry per result string, in order; an empty result list gives an empty
        // list.
        List<DeviceServerData> list = new ArrayList<>();
        for (String result : deviceData.getResult()) {
            list.add(new DeviceServerData(deviceData, result));
        }
        return list;
    }

    // a list of two empty strings when set, otherwise of one
    static final List<String> getProperList(boolean twoEntries) {
        if (twoEntries) {
            List<String> list = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                list.add("");
            }
            return list;
        } else {
            List<String> list = new ArrayList<>(1);
            for (int i = 0; i < 1; i++) {
                list.add("");
            }
            return list;
        }
    }

    // 13 characters long with a digit 4..7 at index 4
    public static final boolean isPicoFlux(String deviceId) {
        // The length test runs first, so charAt(4) cannot run past the end. getNumericValue gives
        // -1 for non-numeric characters and 10 or more for letters, so both fail. Example:
        // "1234567890123" has '5' at index 4 and passes.
        return deviceId.length() == 13 && 4 <= Character.getNumericValue(deviceId.charAt(4)) &&
                7 >= Character.getNumericValue(deviceId.charAt(4));
    }
}
