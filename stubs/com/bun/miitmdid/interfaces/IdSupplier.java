/*
 * Stand-in for the device-identifier SDK's identifier holder (com.bun.miitmdid), which is not
 * served here.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
