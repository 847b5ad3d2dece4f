package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's RuntimeRemoteException: thrown for invalid arguments. */
public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(String message) {
        super(message);
    }
}
