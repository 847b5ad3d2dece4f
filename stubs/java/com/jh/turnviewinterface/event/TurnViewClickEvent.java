package com.jh.turnviewinterface.event;

/**
 * Stand-in for the turn view component's click event; this app reads nothing from it.
 */
public class TurnViewClickEvent {
}
