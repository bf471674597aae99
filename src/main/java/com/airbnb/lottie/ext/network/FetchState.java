package com.airbnb.lottie.ext.network;

/**
 * Holds the url to fetch. fetch rejects it when the url is null or empty.
 */
public class FetchState {
    private String url;

    public FetchState() {
    }

    public String getUrl() {
        return url;
    }

    public FetchState(String url) {
        this.url = url;
    }

}
