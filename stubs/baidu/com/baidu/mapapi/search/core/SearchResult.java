// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.core.SearchResult: the outcome of
// a search (error kind and status code).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;
    /** 0 on success, otherwise the error's code */
    public int status = 0;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR,
        ST_EN_TOO_NEAR
    }

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
        this.status = error.ordinal();
    }
}
