/*
 * Plain holder of red packet fields, each written and read through a getter and setter pair with
 * no checks.
 */
package com.pelmevex.app167925.entity;

/**
 * A red packet handed to and from the web page (scheme is the page's own link).
 */
public class RedPacketJsEntity {

    /**
     * user_envelope_id and packetId are separate ints, and both read 0 until their setters run.
     */
    private int user_envelope_id;
    private int packetId;
    private String packetName;
    private String source;
    private String scheme;
    /**
     * open is a primitive boolean and is false until setOpen(true) is called. Its getter is
     * isOpen, not getOpen, which is the JavaBeans form for booleans.
     */
    private boolean open;

    public int getUser_envelope_id() {
        return user_envelope_id;
    }

    public void setUser_envelope_id(int user_envelope_id) {
        this.user_envelope_id = user_envelope_id;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
