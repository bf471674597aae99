/*
 * Builder over an opaque remote handle. intent(id) returns the handle, each setter takes it back
 * as its first argument and returns void, so the calls cannot be chained, and commit takes an
 * Activity.
 */
package com.tencent.news.dlplugin.plugin_interface.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * Builds a host share dialog: intent makes it, the setters fill it, commit shows it.
 */
public interface IShareDialogService extends IRuntimeService {
    String code = "0.1";
    String name = "share_dialog_service";

    Object intent(int id);

    void packageName(Object remote, String packageName);

    void articleType(Object remote, String articleType);

    void child(Object remote, String child);

    void content(Object remote, String content);

    void destination(Object remote, int destination, int type);

    void from(Object remote, String from);

    void popType(Object remote, int popType);

    void processCallback(Object remote, ProcessCallback callback);

    void thumbnail(Object remote, String url);

    /**
     * thumbnail takes either an image URL or raw bytes; the argument's static type picks the
     * overload.
     */
    void thumbnail(Object remote, byte[] bytes);

    void title(Object remote, String title);

    void url(Object remote, String url);

    void extra(Object remote, Bundle extra);

    void commit(Object remote, Activity activity);

    /**
     * ProcessCallback adds no methods, so onRawResponse is all it receives.
     */
    interface ProcessCallback extends IRuntimeService.IRuntimeResponse {
    }
}
