/*
 * Stand-in for the news app's share dialog (IShareDialogService): intent builds a share, the setters
 * fill it (a share of an item alone takes the item's title, abstract, url and picture), and commit records it
 * in SHARED in place of showing the host's dialog, which is not here.
 */
package com.tencent.news.dlplugin.host;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.dlplugin.plugin_interface.share.IShareDialogService;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogService extends HostService {
    /**
     * Each committed share, in order.
     */
    public static final List<Share> SHARED = new ArrayList<>();

    /**
     * One share as the plug-in built it.
     */
    public static class Share {
        public final int id;
        public String packageName;
        public String articleType;
        public String child;
        public String content;
        public int destination;
        public int destinationType;
        public String from;
        public int popType;
        public IShareDialogService.ProcessCallback callback;
        public String thumbnailUrl;
        public byte[] thumbnail;
        public String title;
        public String url;
        public Bundle extra;

        Share(int id) {
            this.id = id;
        }
    }

    public Object intent(int id) {
        return new Share(id);
    }

    public void packageName(Object remote, String packageName) {
        ((Share) remote).packageName = packageName;
    }

    public void articleType(Object remote, String articleType) {
        ((Share) remote).articleType = articleType;
    }

    public void child(Object remote, String child) {
        ((Share) remote).child = child;
    }

    public void content(Object remote, String content) {
        ((Share) remote).content = content;
    }

    public void destination(Object remote, int destination, int type) {
        ((Share) remote).destination = destination;
        ((Share) remote).destinationType = type;
    }

    public void from(Object remote, String from) {
        ((Share) remote).from = from;
    }

    public void popType(Object remote, int popType) {
        ((Share) remote).popType = popType;
    }

    public void processCallback(Object remote, IShareDialogService.ProcessCallback callback) {
        ((Share) remote).callback = callback;
    }

    public void thumbnail(Object remote, String url) {
        ((Share) remote).thumbnailUrl = url;
    }

    public void thumbnail(Object remote, byte[] bytes) {
        ((Share) remote).thumbnail = bytes;
    }

    public void title(Object remote, String title) {
        ((Share) remote).title = title;
    }

    public void url(Object remote, String url) {
        ((Share) remote).url = url;
    }

    public void extra(Object remote, Bundle extra) {
        ((Share) remote).extra = extra;
    }

    public void commit(Object remote, Activity activity) {
        Share share = (Share) remote;
        // the host shares an item by its own title, abstract, url and first picture where no setter gave one
        Item item = share.extra == null ? null : (Item) share.extra.getParcelable("item");
        if (item != null && share.title == null) {
            share.title = item.getTitle();
            share.content = share.content == null ? item.getBstract() : share.content;
            share.url = share.url == null ? item.getUrl() : share.url;
            String[] pics = item.getThumbnails();
            share.thumbnailUrl = share.thumbnailUrl == null && pics != null && pics.length > 0 ? pics[0] : share.thumbnailUrl;
        }
        SHARED.add(share);
    }
}
