package com.pelmevex.app167925.event.web;

/**
 * A new web view was opened for the page; query is the callback to answer.
 */
public class QueryParams {
    private String query;

    public QueryParams(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
