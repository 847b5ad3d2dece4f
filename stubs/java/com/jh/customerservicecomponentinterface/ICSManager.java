package com.jh.customerservicecomponentinterface;

/**
 * Stand-in for the customer service component's interface. The component is not in this app, so
 * the registry answers null for it.
 */
public interface ICSManager {
}
