/*
 * Immutable row model for one device, built either from explicit fields or from a DeviceData. The
 * DeviceData constructor derives the ResultStatus through the Companion from the result entries.
 * getKey, equals and hashCode feed ItemAdapter's diff: the device id identifies the row, and
 * equality over all seven fields decides whether the row is redrawn.
 */
package com.dalmelio.read.adapters;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dalmelio.read.models.DeviceData;

import java.util.List;

public final  class DeviceDetailsListItem implements ListItem {
    public static final Companion Companion = new Companion(null);
    private final String deviceId;
    private final String deviceType;
    private final String deviceAddRf;
    private final ResultStatus status;
    private final boolean isMBus;
    private final boolean isPicoFlux;
    private final List<String> result;

    /**
     * Two items with the same device id are treated as the same row, even if their type or result
     * differ.
     */
    @Override
    public String getKey() {
        return this.deviceId;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final ResultStatus getStatus() {
        return this.status;
    }

    public final boolean isMBus() {
        return this.isMBus;
    }

    public final boolean isPicoFlux() {
        return this.isPicoFlux;
    }

    /**
     * Compares all seven fields, so a change in status, result or either flag makes DiffUtil
     * rebind the row.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeviceDetailsListItem) {
                DeviceDetailsListItem deviceDetailsListItem = (DeviceDetailsListItem) obj;
                if (Intrinsics.areEqual((Object) this.deviceId, (Object) deviceDetailsListItem.deviceId) && Intrinsics.areEqual((Object) this.deviceType, (Object) deviceDetailsListItem.deviceType) && Intrinsics.areEqual((Object) this.deviceAddRf, (Object) deviceDetailsListItem.deviceAddRf) && Intrinsics.areEqual((Object) this.status, (Object) deviceDetailsListItem.status) && this.isMBus == deviceDetailsListItem.isMBus && this.isPicoFlux == deviceDetailsListItem.isPicoFlux && Intrinsics.areEqual((Object) this.result, (Object) deviceDetailsListItem.result)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final List<String> getResult() {
        return this.result;
    }

    /**
     * Uses the same fields in the same order as equals and multiplies by 31 at each step. Booleans
     * add 1 or 0 and null references add 0, so equal items always hash equally.
     */
    @Override
    public int hashCode() {
        int i = 0;
        String id = this.deviceId;
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String type = this.deviceType;
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 31;
        String addRf = this.deviceAddRf;
        int hashCode3 = (hashCode2 + (addRf != null ? addRf.hashCode() : 0)) * 31;
        ResultStatus resultStatus = this.status;
        int hashCode4 = (hashCode3 + (resultStatus != null ? resultStatus.hashCode() : 0)) * 31;
        int mBus = this.isMBus ? 1 : 0;
        int hashCode5 = (hashCode4 + mBus) * 31;
        int picoFlux = this.isPicoFlux ? 1 : 0;
        int hashCode6 = (hashCode5 + picoFlux) * 31;
        List<String> list = this.result;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public String toString() {
        return "DeviceDetailsListItem(deviceId=" + this.deviceId + ", deviceType=" + this.deviceType + ", deviceAddRf=" + this.deviceAddRf + ", status=" + this.status + ", isMBus=" + this.isMBus + ", isPicoFlux=" + this.isPicoFlux + ", result=" + this.result + ")";
    }

    public DeviceDetailsListItem(String deviceId, String deviceType, String deviceAddRf, ResultStatus resultStatus, boolean isMBus, boolean isPicoFlux, List<String> result) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(deviceType, "deviceType");
        Intrinsics.checkParameterIsNotNull(deviceAddRf, "deviceAddRf");
        Intrinsics.checkParameterIsNotNull(resultStatus, "status");
        Intrinsics.checkParameterIsNotNull(result, "result");
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceAddRf = deviceAddRf;
        this.status = resultStatus;
        this.isMBus = isMBus;
        this.isPicoFlux = isPicoFlux;
        this.result = result;
    }


    /**
     * The status is computed from deviceData before delegating. The result list must therefore
     * have an entry at index 0, and for PicoFlux devices also an entry at index 1.
     */
    public DeviceDetailsListItem(DeviceData deviceData) {
        this(deviceData.getId(), deviceData.getType(), deviceData.getAddRf(), Companion.statusOf(Companion, deviceData), deviceData.isMBus(), deviceData.isPicoFlux(), deviceData.getResult());
        Intrinsics.checkParameterIsNotNull(deviceData, "deviceData");
    }
    public static final class Companion {

        private Companion() {
        }

        public  Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Static bridge that lets the constructor call computeStatus on the shared Companion
         * instance.
         */
        public static final ResultStatus statusOf(Companion companion, DeviceData deviceData) {
            return companion.computeStatus(deviceData);
        }

        /**
         * Derives the status from the first result entry, and for PicoFlux devices also from the second.
         */
        private final ResultStatus computeStatus(DeviceData deviceData) {
            // Let a0 and a1 be StringsKt.a applied to result entries 0 and 1. A non-PicoFlux
            // device is NO_RESULT when a0 holds and RESULT_FOUND otherwise. A PicoFlux device is
            // NO_RESULT when both hold, RESULT_FOUND when neither holds and PART_PICOFLUX_FOUND
            // when exactly one holds. Example: a PicoFlux device with a0 true and a1 false enters
            // here, skips the next test, enters the one after and returns PART_PICOFLUX_FOUND.
            if (deviceData.isPicoFlux() || !StringsKt.isBlank(deviceData.getResult().get(0))) {
                if (!deviceData.isPicoFlux() && !StringsKt.isBlank(deviceData.getResult().get(0))) {
                    return ResultStatus.RESULT_FOUND;
                }
                if (!deviceData.isPicoFlux() || !StringsKt.isBlank(deviceData.getResult().get(0)) || !StringsKt.isBlank(deviceData.getResult().get(1))) {
                    if (!deviceData.isPicoFlux() || StringsKt.isBlank(deviceData.getResult().get(0)) || StringsKt.isBlank(deviceData.getResult().get(1))) {
                        return ResultStatus.PART_PICOFLUX_FOUND;
                    }
                    return ResultStatus.RESULT_FOUND;
                }
            }
            // Reached by a non-PicoFlux device with a0 true, and by a PicoFlux device with both a0
            // and a1 true.
            return ResultStatus.NO_RESULT;
        }
    }
}
