package com.jh.templateinterface.model;

/**
 * Stand-in for the template component's side menu item; this app reads nothing from it.
 */
public class SideiItemDto {
}
