/*
 * Holds one address element read from XML by Simple: town, street, number and stairway attributes,
 * plus the subject elements listed directly beneath it. Because strict is false, reading skips any
 * XML content that has no matching annotation.
 */
package com.dalmelio.read.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "address", strict = false)
public final class Address {
    /**
     * Every attribute is optional, so each field keeps its empty-string default when its attribute
     * is absent.
     */
    private String town = "";
    private String street = "";
    private String no = "";
    private String stairway = "";
    private List<Subject> subjects = new ArrayList<>();

    @Attribute(name = "town", required = false)
    public final String getTown() {
        return town;
    }

    @Attribute(name = "town", required = false)
    public final void setTown(String value) {
        this.town = value;
    }

    @Attribute(name = "street", required = false)
    public final String getStreet() {
        return street;
    }

    @Attribute(name = "street", required = false)
    public final void setStreet(String value) {
        this.street = value;
    }

    @Attribute(name = "no", required = false)
    public final String getNo() {
        return no;
    }

    @Attribute(name = "no", required = false)
    public final void setNo(String value) {
        this.no = value;
    }

    @Attribute(name = "stairway", required = false)
    public final String getStairway() {
        return stairway;
    }

    @Attribute(name = "stairway", required = false)
    public final void setStairway(String value) {
        this.stairway = value;
    }

    /**
     * With inline = true, subject elements sit directly inside address with no wrapping list
     * element.
     */
    @ElementList(inline = true, name = "subject", required = false)
    public final List<Subject> getSubjects() {
        return subjects;
    }

    /**
     * The given list replaces the initial empty one as it is. ItineraryData skips any address
     * whose list is null.
     */
    @ElementList(inline = true, name = "subject", required = false)
    public final void setSubjects(List<Subject> value) {
        this.subjects = value;
    }
}
