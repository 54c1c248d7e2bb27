package com.cydelor.api;

/**
 * The kind of device an OTR client runs on; deviceClass is the server's name for it.
 */
public enum OtrClientType {
    PHONE("phone"), TABLET("tablet"), DESKTOP("desktop");

    public final String deviceClass;

    OtrClientType(String deviceClass) {
        this.deviceClass = deviceClass;
    }
}
