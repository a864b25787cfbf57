/*
 * Binds the senderInfo element with Simple: the smtp, port, senderAddress, login and pass
 * attributes plus one optional recipient child. All attributes are kept as strings, port included,
 * so any number parsing happens where they are used. The root does not set strict = false, so
 * Simple's default strict reading applies.
 */
package com.dalmelio.read.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "senderInfo")
public final class SenderInfo {
    /**
     * Stays null until a recipient element is read or setRecipient is called.
     */
    private Recipient recipient;
    /**
     * Each attribute field starts empty and keeps that value when its attribute is absent.
     */
    private String smtp = "";
    private String port = "";
    private String senderAddress = "";
    private String login = "";
    private String pass = "";

    @Attribute(name = "smtp", required = false)
    public final String getSmtp() {
        return this.smtp;
    }

    @Attribute(name = "smtp", required = false)
    public final void setSmtp(String value) {
        this.smtp = value;
    }

    @Attribute(name = "port", required = false)
    public final String getPort() {
        return this.port;
    }

    @Attribute(name = "port", required = false)
    public final void setPort(String value) {
        this.port = value;
    }

    @Attribute(name = "senderAddress", required = false)
    public final String getSenderAddress() {
        return this.senderAddress;
    }

    @Attribute(name = "senderAddress", required = false)
    public final void setSenderAddress(String value) {
        this.senderAddress = value;
    }

    @Attribute(name = "login", required = false)
    public final String getLogin() {
        return this.login;
    }

    @Attribute(name = "login", required = false)
    public final void setLogin(String value) {
        this.login = value;
    }

    @Attribute(name = "pass", required = false)
    public final String getPass() {
        return this.pass;
    }

    @Attribute(name = "pass", required = false)
    public final void setPass(String value) {
        this.pass = value;
    }

    @Element(name = "recipient", required = false)
    public final Recipient getRecipient() {
        return this.recipient;
    }

    @Element(name = "recipient", required = false)
    public final void setRecipient(Recipient value) {
        this.recipient = value;
    }
}
