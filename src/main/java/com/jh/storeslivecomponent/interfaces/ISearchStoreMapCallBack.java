/*
 * Receives a search's SearchResultDTO on success or an error string on failure.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.searchinterface.dto.SearchResultDTO;

public interface ISearchStoreMapCallBack {
    void success(SearchResultDTO result);

    void fail(String err);
}
