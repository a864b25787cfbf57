/*
 * Binds the emailInfo element: the enabled and filled attributes are kept as plain strings, plus
 * an optional senderInfo child. The root does not set strict = false, so Simple's default strict
 * reading applies to it.
 */
package com.dalmelio.read.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "emailInfo")
public final class EmailInfo {
    /**
     * Stays null unless a senderInfo element is read or the setter is called.
     */
    private SenderInfo senderInfo;
    private String enabled = "";
    private String filled = "";

    @Attribute(name = "enabled", required = false)
    public final String getEnabled() {
        return this.enabled;
    }

    @Attribute(name = "enabled", required = false)
    public final void setEnabled(String value) {
        this.enabled = value;
    }

    @Attribute(name = "filled", required = false)
    public final String getFilled() {
        return this.filled;
    }

    @Attribute(name = "filled", required = false)
    public final void setFilled(String value) {
        this.filled = value;
    }

    @Element(name = "senderInfo", required = false)
    public final SenderInfo getSenderInfo() {
        return this.senderInfo;
    }

    @Element(name = "senderInfo", required = false)
    public final void setSenderInfo(SenderInfo value) {
        this.senderInfo = value;
    }
}
