/*
 * Base class for every parsed response object. It carries the parse timestamp that decides cache
 * validity, and a show-or-not hook that subclasses narrow.
 */
package com.tencent.news.sports.common.datalayer;

import java.io.Serializable;

/**
 * Base of the parsed response objects. DataParser stamps the parse time, which BaseDataModel
 * compares against getCacheTime to decide whether a cached copy is still valid.
 */
public class BaseDataPojo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /** Whether the parsed answer holds anything to show; a response type narrows this. */
    public boolean hasDataToShow() {
        // The base answer is always yes, so a response with no override always counts as showable.
        return true;
    }
}
