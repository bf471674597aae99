/*
 * Collects the callbacks of one network request and hands the request to an HttpEngineInterface.
 * fetch checks its inputs first: a null engine, state or callback, or an empty url, is logged and
 * reported through cb.onError at once, without registering cb. Otherwise cb joins the callback set
 * and the engine runs with fetchState. Callbacks from addCallback, before or after fetch, land in
 * the same set.
 */
package com.airbnb.lottie.ext.network;

import android.text.TextUtils;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.ext.UploadLog;

import java.util.LinkedHashSet;
import java.util.Set;

public class NetWorkFetcher implements Cancellable {
  /**
   * Keeps insertion order and ignores duplicates, so adding the same callback twice keeps one
   * entry.
   */
  private final Set<Callback> callbacks = new LinkedHashSet<Callback>(1);

  public NetWorkFetcher() {
  }

  public void addCallback(NetWorkFetcher.Callback callback) {
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  public void fetch(
      INetWork.HttpEngineInterface httpEngineInterface,
      final FetchState fetchState,
      final NetWorkFetcher.Callback cb) {
    if (httpEngineInterface == null || fetchState == null
        || cb == null || TextUtils.isEmpty(fetchState.getUrl())) {
      UploadLog.logWarn("lottie_url_net", "NetWorkFetcher fetch() failed_"
          + " networkProcessor=" + httpEngineInterface
          + " fetchState=" + fetchState
          + " callback=" + cb
          + " url=" + (fetchState == null ? "" : fetchState.getUrl()));

      if (cb != null) {
        cb.onError(new RuntimeException("illegalArgument"));
      }
      return;
    }
    addCallback(cb);

    String url = fetchState.getUrl();
    UploadLog.logDebug("lottie_url_net", "fetchFromNetWork url=" + url);

    httpEngineInterface.execute(fetchState, new INetWork.HttpResponseCallback() {
    });
    return;
  }

  @Override
  public void cancel() {

  }

  public interface Callback {

    void onError(Throwable error);

  }

  public static class NetworkUnavailableException extends Exception {
    public static final String ERROR_INFO = "network unavailable";

    public NetworkUnavailableException(String errInfo) {
      super(errInfo);
    }
  }

}
