package com.jh.view;

/**
 * Stand-in for the host framework's mark of a view that lists a component's items.
 */
public interface IListView {
}
