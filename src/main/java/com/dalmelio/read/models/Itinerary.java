/*
 * Root of the measure_list XML document read with Simple. It holds the date, allowPlainExport,
 * status and typeP attributes as strings, plus the measures subtree that ItineraryData walks to
 * build subject data.
 */
package com.dalmelio.read.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "measure_list")
public final class Itinerary {
    /**
     * Null until a measures element is read or set; ItineraryData treats null the same as having
     * no addresses.
     */
    private Measures measures;
    private String date = "";
    private String allowPlainExport = "";
    private String status = "";
    private String typeP = "";
    /**
     * This field has no XML annotation, so Simple neither reads nor writes it; it is filled only
     * through setMd5Password.
     */
    private byte[] md5Password;

    @Attribute(name = "date", required = false)
    public final String getDate() {
        return this.date;
    }

    @Attribute(name = "date", required = false)
    public final void setDate(String value) {
        this.date = value;
    }

    @Attribute(name = "allowPlainExport", required = false)
    public final String getAllowPlainExport() {
        return this.allowPlainExport;
    }

    @Attribute(name = "allowPlainExport", required = false)
    public final void setAllowPlainExport(String value) {
        this.allowPlainExport = value;
    }

    @Attribute(name = "status", required = false)
    public final String getStatus() {
        return this.status;
    }

    @Attribute(name = "status", required = false)
    public final void setStatus(String value) {
        this.status = value;
    }

    @Attribute(name = "typeP", required = false)
    public final String getTypeP() {
        return this.typeP;
    }

    @Attribute(name = "typeP", required = false)
    public final void setTypeP(String value) {
        this.typeP = value;
    }

    public final byte[] getMd5Password() {
        return this.md5Password;
    }

    /**
     * Stores the given array reference itself, so later changes to that array show through
     * getMd5Password.
     */
    public final void setMd5Password(byte[] md5Password) {
        this.md5Password = md5Password;
    }

    @Element(name = "measures", required = false)
    public final Measures getMeasures() {
        return this.measures;
    }

    @Element(name = "measures", required = false)
    public final void setMeasures(Measures value) {
        this.measures = value;
    }
}
