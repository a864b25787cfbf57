/*
 * Gathers an itinerary's readings into one flat list of DeviceServerData, alongside the email,
 * itinerary id, itinerary name and language. The constructor flattens the devices of every subject
 * and keeps the M-Bus devices that have at least one result. It then expands each kept device into
 * one DeviceServerData per result string.
 */
package com.dalmelio.read.models;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DeviceDataContainer {
    private String email;
    private String itinerayId;
    private String itineraryName;
    private String lang;
    private List<DeviceServerData> measurements;

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getItinerayId() {
        return this.itinerayId;
    }

    public final void setItinerayId(String itinerayId) {
        this.itinerayId = itinerayId;
    }

    public final String getItineraryName() {
        return this.itineraryName;
    }

    public final void setItineraryName(String itineraryName) {
        this.itineraryName = itineraryName;
    }

    public final String getLang() {
        return this.lang;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final List<DeviceServerData> getMeasurements() {
        return this.measurements;
    }

    public final void setMeasurements(List<DeviceServerData> measurements) {
        this.measurements = measurements;
    }

    public DeviceDataContainer(List<SubjectData> subjectData, String email, String itinerayId,
            String itineraryName, String lang) {
        this.email = email;
        this.itinerayId = itinerayId;
        this.itineraryName = itineraryName;
        this.lang = lang;

        // Devices keep subject order and, within a subject, the order in which getDeviceData
        // returns them.
        Collection<DeviceData> allDevices = new ArrayList<>();
        for (SubjectData data : subjectData) {
            CollectionsKt.addAll(allDevices, data.getDeviceData());
        }

        // only M-Bus devices that delivered at least one result
        Collection<DeviceData> readDevices = new ArrayList<>();
        for (DeviceData device : allDevices) {
            if (!device.getResult().isEmpty() && device.isMBus()) {
                readDevices.add(device);
            }
        }

        Collection<DeviceServerData> serverData = new ArrayList<>();
        for (DeviceData device : readDevices) {
            // A device with three results adds three entries, in result order, and each of these
            // M-Bus entries also gets its parsed description.
            CollectionsKt.addAll(serverData, ModelsKt.getDeviceServerDataList(device));
        }

        // serverData is an ArrayList, so the cast succeeds. When no device qualifies, measurements
        // is an empty list rather than null.
        this.measurements = (List<DeviceServerData>) serverData;
    }
}
