package com.airbnb.lottie.ext.network;

public interface INetWork {
  interface HttpResponseCallback {
  }

  interface HttpEngineInterface {
    /**
     * Runs the request for fetchState. fetch passes a callback that declares no methods.
     */
    void execute(FetchState fetchState, HttpResponseCallback callback);
  }
}
