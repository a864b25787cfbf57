/*
 * Last reported receiver state, delivered through ReceiverListener.onStatus.
 */
package com.dalmelio.read.base;

/**
 * Reader receiver last status
 */
public enum ReceiverStatus{
    STARTED, FINISHED, ERROR
}
