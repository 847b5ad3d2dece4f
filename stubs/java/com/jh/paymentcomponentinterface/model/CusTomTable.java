package com.jh.paymentcomponentinterface.model;

/**
 * Stand-in for the payment component's upload form; this app reads nothing from it.
 */
public class CusTomTable {
}
