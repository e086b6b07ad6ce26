/*
 * Stand-in for the device-identifier SDK's callback (com.bun.miitmdid), which is not served here.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
