/*
 * Builds an immutable row model for one flat, mostly from a SubjectData record. The id, last name,
 * floor and flat number are copied, and the device list is reduced to a total count, a count of
 * found devices and a FlatStatus. The nested Companion does both reductions and is reached through
 * static bridge methods. Equality and hashing cover all seven fields, but the list key is the id
 * alone.
 */
package com.dalmelio.read.adapters;

import com.dalmelio.read.models.DeviceData;
import com.dalmelio.read.models.SubjectData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlatListItem implements ListItem {

    public static final Companion companion = new Companion(null);

    @NotNull
    @Override
    public String getKey() {
         // The key is only the decimal text of id, so two items with equal ids share a key even
         // when their other fields differ.
         return String.valueOf(id);
    }

    private final String name;

    private final String floor;

    private final String flatNumber;
    private final FlatStatus status;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getFloor() {
        return this.floor;
    }

    public final String getFlatNumber() {
        return this.flatNumber;
    }

    public final int getAllDevices() {
        return this.allDevices;
    }

    public final int getFoundDevices() {
        return this.foundDevices;
    }

    private final int allDevices;

    /**
     * Number of devices found by countFoundDevices; it cannot exceed allDevices when both come
     * from the same list.
     */
    private final int foundDevices;
    private final int id;

    public final FlatStatus getStatus() {
        return this.status;
    }

    /**
     * Stores each argument unchanged, so callers building an item directly must keep foundDevices
     * and status consistent with allDevices.
     */
    public FlatListItem(int id, String name, String floor, String flatNumber, int allDevices, int foundDevices, FlatStatus status)
    {
        this.id = id;
        this.name = name;
        this.floor = floor;
        this.flatNumber = flatNumber;
        this.allDevices = allDevices;
        this.foundDevices = foundDevices;
        this.status = status;
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static bridge that lets the SubjectData constructor reach the private countFoundDevices.
         */
        public static final int accessCountFoundDevices(Companion companion, SubjectData subjectData) {
            return companion.countFoundDevices(subjectData);
        }

        public static final FlatStatus accessStatusOf(Companion companion, SubjectData subjectData) {
            return companion.statusOf(subjectData);
        }

        /**
         * Classifies the flat in two passes over one device list. In the first pass a device
         * counts as read if its first result is non-blank, or, for a PicoFlux device, if either of
         * its first two results is non-blank. If no device is read, or the list is empty, the
         * result is ANY_FOUND. The second pass keeps fully found devices: for a PicoFlux device
         * both results must be non-blank. For example, two of three found gives PART_FOUND and
         * three of three gives ALL_FOUND.
         */
        private final FlatStatus statusOf(SubjectData subjectData) {
            Iterable<DeviceData> devices = subjectData.getDeviceData();

            // true when no device has any reading at all
            boolean nothingRead = true;
            for (DeviceData device : devices) {
                boolean isBlank;
                // A PicoFlux device needs at least two result entries here and any other device
                // needs at least one, or get throws.
                if (device.isPicoFlux()) {
                    isBlank = StringsKt.isBlank((CharSequence) device.getResult().get(0))
                            && StringsKt.isBlank((CharSequence) device.getResult().get(1));
                } else {
                    isBlank = StringsKt.isBlank((CharSequence) device.getResult().get(0));
                }
                if (!isBlank) {
                    nothingRead = false;
                    break;
                }
            }

            if (nothingRead) {
                return FlatStatus.ANY_FOUND;
            }

            Collection<DeviceData> found = new ArrayList<>();
            for (DeviceData device : devices) {
                boolean isFound;
                if (device.isPicoFlux()) {
                    isFound = !StringsKt.isBlank((CharSequence) device.getResult().get(0))
                            && !StringsKt.isBlank((CharSequence) device.getResult().get(1));
                } else {
                    isFound = !StringsKt.isBlank((CharSequence) device.getResult().get(0));
                }
                if (isFound) {
                    found.add(device);
                }
            }

            // A PicoFlux device with only one of its two results filled is read but not found, so
            // on its own it makes the flat PART_FOUND.
            if (((List) found).size() == subjectData.getDeviceData().size()) {
                return FlatStatus.ALL_FOUND;
            }
            return FlatStatus.PART_FOUND;
        }

        /**
         * Uses the same found rule as the second pass of statusOf. For a non-empty list,
         * foundDevices equals allDevices exactly when the status is ALL_FOUND; an empty list gives
         * 0.
         */
        private int countFoundDevices(SubjectData subjectData) {
            Iterable<DeviceData> devices = subjectData.getDeviceData();

            Collection<DeviceData> found = new ArrayList<>();

            for (DeviceData device : devices) {
                boolean isFound;
                if (device.isPicoFlux()) {
                    isFound = !StringsKt.isBlank((CharSequence) device.getResult().get(0))
                            && !StringsKt.isBlank((CharSequence) device.getResult().get(1));
                } else {
                    isFound = !StringsKt.isBlank((CharSequence) device.getResult().get(0));
                }
                if (isFound) {
                    found.add(device);
                }
            }
            return ((List) found).size();
        }
    }

    /**
     * Matches only another FlatListItem whose fields are all equal; null strings match null.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof FlatListItem) {
                FlatListItem that = (FlatListItem) other;
                if ((this.id == that.id))
                    if (Intrinsics.areEqual(this.name, that.name))
                        if (Intrinsics.areEqual(this.floor, that.floor))
                            if (Intrinsics.areEqual(this.flatNumber, that.flatNumber))
                                if ((this.allDevices == that.allDevices))
                                    if ((this.foundDevices == that.foundDevices))
                                        if (Intrinsics.areEqual(this.status, that.status))
                                            return true;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The device list is read three times: once for its size and once by each Companion helper.
     */
    public FlatListItem(SubjectData subjectData) { this(subjectData.getId(), subjectData.getLastName(), subjectData.getFloorNo(), subjectData.getFlatNo(), subjectData.getDeviceData().size(), FlatListItem.Companion.accessCountFoundDevices(FlatListItem.companion, subjectData), FlatListItem.Companion.accessStatusOf(FlatListItem.companion, subjectData));}

    @Override
    public int hashCode() {
        // Folds the fields in equals order with multiplier 31, so equal items hash alike; a null
        // field adds 0 and int overflow just wraps.
        byte prime = 31;
        int idHash = this.id;
        String text = this.name;
        int nameHash = text != null ? text.hashCode() : 0;
        text = this.floor;
        int floorHash = text != null ? text.hashCode() : 0;
        text = this.flatNumber;
        int flatNumberHash = text != null ? text.hashCode() : 0;
        int allDevicesHash = this.allDevices;
        int foundDevicesHash = this.foundDevices;
        FlatStatus flatStatus = this.status;
        int statusHash = flatStatus != null ? flatStatus.hashCode() : 0;
        return ((((((idHash * prime + nameHash) * prime + floorHash) * prime + flatNumberHash) * prime + allDevicesHash) * prime + foundDevicesHash) * prime + statusHash);
    }

    @NotNull
    public String toString() {
        return "FlatListItem(id=" + this.id + ", name='" + this.name + '\'' + ", floor='" + this.floor + '\'' + ", flatNumber='" + this.flatNumber + '\'' + ", allDevices=" + this.allDevices + ", foundDevices=" + this.foundDevices + ", status=" + this.status + ')';
    }
}
