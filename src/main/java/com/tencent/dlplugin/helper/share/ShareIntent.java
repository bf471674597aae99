/*
 * Builds a share request as a chain of setters on an opaque remote object, which a runtime
 * share-dialog service creates. Commit then hands the request to that service together with an
 * activity. Most setters forward straight to the service, but item and shareId are collected in a
 * local Bundle that commit attaches just before committing. When the service is missing, remote
 * stays null, so every setter and commit silently does nothing. The setters still return this, so
 * chains keep working.
 */
package com.tencent.dlplugin.helper.share;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;
import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.news.dlplugin.plugin_interface.share.IShareDialogService;

public class ShareIntent {
    /**
     * Looked up once per class load and shared by all instances.
     */
    private static IShareDialogService service = RepluginRuntime.getRuntime().getRuntimeService(IShareDialogService.class);
    /**
     * Extras stay local until commit, so item and shareId only take effect if set before commit is
     * called.
     */
    private Bundle extra = new Bundle();
    /**
     * Stays null when no service was found; every method tests this rather than service, so a null
     * here turns each call into a no-op.
     */
    private Object remote = null;

    public ShareIntent(int id) {
        if (service != null) {
            remote = service.intent(id);
            // Tags the request with the plugin name resolved from this class's class loader, so
            // the service can tell which plugin started the share.
            service.packageName(remote, RePlugin.fetchPluginNameByClassLoader(getClass().getClassLoader()));
        } else {
            UploadLog.log(5, "Share", "can not find share service");
        }
    }

    public ShareIntent articleType(String articleType) {
        if (remote != null) {
            service.articleType(remote, articleType);
        }
        return this;
    }

    public ShareIntent child(String text) {
        if (remote != null) {
            service.child(remote, text);
        }
        return this;
    }

    public void commit(Activity activity) {
        if (remote != null) {
            // Extras are passed before commit so they are already on the request when the service
            // commits it.
            service.extra(remote, extra);
            service.commit(remote, activity);
        }
    }

    public ShareIntent content(String content) {
        if (remote != null) {
            service.content(remote, content);
        }
        return this;
    }

    public ShareIntent destination(int id, int type) {
        if (remote != null) {
            service.destination(remote, id, type);
        }
        return this;
    }

    public ShareIntent from(String type) {
        if (remote != null) {
            service.from(remote, type);
        }
        return this;
    }

    public ShareIntent item(Item item) {
        // A null item is skipped rather than stored as a null "item" entry.
        if (remote != null && item != null) {
            extra.putParcelable("item", item);
        }
        return this;
    }

    @Deprecated
    public ShareIntent popType(int pop) {
        if (remote != null) {
            service.popType(remote, pop);
        }
        return this;
    }

    public ShareIntent processCallback(IShareDialogService.ProcessCallback callback) {
        if (remote != null) {
            service.processCallback(remote, callback);
        }
        return this;
    }

    public ShareIntent shareId(int id) {
        if (remote != null) {
            // Stored as an extra rather than forwarded, so it reaches the service only through
            // commit.
            extra.putInt("shareId", id);
        }
        return this;
    }

    public ShareIntent thumbnail(String thumbnail) {
        if (remote != null) {
            service.thumbnail(remote, thumbnail);
        }
        return this;
    }

    public ShareIntent title(String title) {
        if (remote != null) {
            service.title(remote, title);
        }
        return this;
    }

    public ShareIntent url(String url) {
        if (remote != null) {
            service.url(remote, url);
        }
        return this;
    }

    public ShareIntent thumbnail(byte[] thumbnail) {
        if (remote != null) {
            service.thumbnail(remote, thumbnail);
        }
        return this;
    }
}
