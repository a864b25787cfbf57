/*
 * Binds a device element from XML with Simple, reading four optional attributes into strings. Any
 * other content is ignored because strict is false.
 */
package com.dalmelio.read.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "device", strict = false)
public final class Device {
    /**
     * Each field starts empty and stays empty when its attribute is absent. addrRF and readPlace
     * are kept as raw strings and are not parsed here.
     */
    private String id = "";
    private String addrRF = "";
    private String type = "";
    private String readPlace = "";

    /**
     * The getter and setter of each attribute carry the same annotation name, which Simple needs
     * to pair them into one property.
     */
    @Attribute(name = "id", required = false)
    public final String getId() {
        return this.id;
    }

    @Attribute(name = "addrRF", required = false)
    public final String getAddrRF() {
        return this.addrRF;
    }

    @Attribute(name = "type", required = false)
    public final String getType() {
        return this.type;
    }

    @Attribute(name = "readPlace", required = false)
    public final String getReadPlace() {
        return this.readPlace;
    }

    @Attribute(name = "id", required = false)
    public final void setId(String id) {
        this.id = id;
    }

    @Attribute(name = "addrRF", required = false)
    public final void setAddrRF(String addrRF) {
        this.addrRF = addrRF;
    }

    @Attribute(name = "type", required = false)
    public final void setType(String type) {
        this.type = type;
    }

    @Attribute(name = "readPlace", required = false)
    public final void setReadPlace(String readPlace) {
        this.readPlace = readPlace;
    }
}
