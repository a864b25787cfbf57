/*
 * Binds a subject element with Simple: the flat and floor numbers and the first and last names
 * come from snake_case attributes, plus the device elements listed directly inside it. Each string
 * defaults to empty when its attribute is absent.
 */
package com.dalmelio.read.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict is not turned off here, so Simple's default strict reading applies to this element.
 */
@Root(name = "subject")
public final class Subject {
    /**
     * Devices appear inline, with no wrapper element; setDevices replaces the starting empty list
     * with the list it is given.
     */
    private List<Device> devices = new ArrayList<>();
    private String flatNo = "";
    private String floorNo = "";
    private String firstName = "";
    private String lastName = "";

    /**
     * flat_no and floor_no are kept as text, with no numeric parsing.
     */
    @Attribute(name = "flat_no", required = false)
    public final String getFlatNo() {
        return this.flatNo;
    }

    @Attribute(name = "flat_no", required = false)
    public final void setFlatNo(String value) {
        this.flatNo = value;
    }

    @Attribute(name = "floor_no", required = false)
    public final String getFloorNo() {
        return this.floorNo;
    }

    @Attribute(name = "floor_no", required = false)
    public final void setFloorNo(String value) {
        this.floorNo = value;
    }

    @Attribute(name = "first_name", required = false)
    public final String getFirstName() {
        return this.firstName;
    }

    @Attribute(name = "first_name", required = false)
    public final void setFirstName(String value) {
        this.firstName = value;
    }

    @Attribute(name = "last_name", required = false)
    public final String getLastName() {
        return this.lastName;
    }

    @Attribute(name = "last_name", required = false)
    public final void setLastName(String value) {
        this.lastName = value;
    }

    @ElementList(inline = true, name = "device", required = false)
    public final List<Device> getDevices() {
        return this.devices;
    }

    @ElementList(inline = true, name = "device", required = false)
    public final void setDevices(List<Device> value) {
        this.devices = value;
    }
}
