package com.jh.searchinterface.interfaces;

/**
 * Stand-in for the search component's control that a result list is made with: the list asks it
 * for the next page of results.
 */
public interface ISearchControlInterface {
    void loadMoreData();
}
