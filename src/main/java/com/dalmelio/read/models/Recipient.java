/*
 * Binds a recipient element with Simple: the recipient address, subject and file name are optional
 * string attributes, each empty when absent. Unknown content is ignored because strict is false.
 */
package com.dalmelio.read.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "recipient", strict = false)
public final class Recipient {
    private String recipientAddress = "";
    /**
     * This is a plain attribute string and has no link to the Subject model class.
     */
    private String subject = "";
    private String fileName = "";

    @Attribute(name = "recipientAddress", required = false)
    public final String getRecipientAddress() {
        return this.recipientAddress;
    }

    @Attribute(name = "recipientAddress", required = false)
    public final void setRecipientAddress(String value) {
        this.recipientAddress = value;
    }

    @Attribute(name = "subject", required = false)
    public final String getSubject() {
        return this.subject;
    }

    @Attribute(name = "subject", required = false)
    public final void setSubject(String value) {
        this.subject = value;
    }

    @Attribute(name = "fileName", required = false)
    public final String getFileName() {
        return this.fileName;
    }

    @Attribute(name = "fileName", required = false)
    public final void setFileName(String value) {
        this.fileName = value;
    }
}
