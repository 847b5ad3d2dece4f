package com.jh.searchinterface.dto;

/**
 * Stand-in for the search component's result head. The app reads nothing from it.
 */
public class ResultHeadDTO {
}
