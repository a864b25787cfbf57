/*
 * Binds the measures element with Simple: an optional city attribute, any number of address
 * elements directly inside it, and an optional emailInfo child. Unknown content is ignored because
 * strict is false.
 */
package com.dalmelio.read.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "measures", strict = false)
public final class Measures {
    /**
     * Starts as an empty list, and setAddress replaces it with whatever list it is given.
     * ItineraryData handles both an empty and a null list here.
     */
    private List<Address> address = new ArrayList<>();
    private EmailInfo emailInfo;
    private String city = "";

    @Attribute(name = "city", required = false)
    public final String getCity() {
        return this.city;
    }

    @Attribute(name = "city", required = false)
    public final void setCity(String value) {
        this.city = value;
    }

    @ElementList(inline = true, name = "address", required = false)
    public final List<Address> getAddress() {
        return this.address;
    }

    @ElementList(inline = true, name = "address", required = false)
    public final void setAddress(List<Address> value) {
        this.address = value;
    }

    @Element(name = "emailInfo", required = false)
    public final EmailInfo getEmailInfo() {
        return this.emailInfo;
    }

    @Element(name = "emailInfo", required = false)
    public final void setEmailInfo(EmailInfo value) {
        this. emailInfo = value;
    }
}
