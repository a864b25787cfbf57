/*
 * The two receiver kinds; FrameReceiver chooses how to parse incoming bytes from these.
 */
package com.dalmelio.read.base;

/**
 * Enum of supported bluetooth receiver device types.
 */
public enum DeviceType {
    MB100, MBWBLUE
}
