/*
 * Remembers which prefixed ids the user has read, saves that set to a cache file, and notifies
 * listeners registered for an id when it is marked read. The singleton's constructor starts an
 * asynchronous file read, and mReadMap stays null until its callback runs. In that window lookups
 * return false, and notifyRead records nothing though it still notifies listeners. Saving goes
 * through asyncWriteFile, which runs on every third mark and when the app goes to the background
 * or is closed. init must be called for the background events to arrive.
 */
package com.tencent.news.sports.common.manager;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.core.Foreground;
import com.tencent.news.sports.common.IAsyncReadListener;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.FileManager;
import com.tencent.news.sports.common.utils.FixedLinkedHashMap;
import com.tencent.news.sports.common.utils.Loger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用于bbs中, 图文id是否已经读数据的绑定.
 */
public class IdReadManager implements Foreground.ForegroundListener {

    /**
     * Capacity passed to a new FixedLinkedHashMap when no saved map could be loaded.
     */
    private static final int MAX_ID_COUNT = 200;
    private static final String FILE_CACHE_NAME = "readed_ids_cache_file";
    private static final String TAG = "IdReadManager";
    /**
     * Prefixes that keep read ids of different content kinds apart. BbsIdReadHelper passes the
     * same "topic_" value as its own literal.
     */
    static final String TOPIC_PREFIX = "topic_";
    static final String NEWS_PREFIX = "news_";
    static final String VIDEO_PREFIX = "video_";
    /**
     * 写文件进行个次数限制
     */
    private static final int WRITE_TRIGGER_LIMIT = 3;
    /**
     * 写了个次数限制
     */
    private int mWriteCnt;
    /**
     * Read-id set keyed by PrefixId. Only a key's presence matters; every value put is true.
     */
    private FixedLinkedHashMap<PrefixId, Boolean> mReadMap;

    /**
     * Reused lookup key, as in DataSyncMgr. notifyRead and registerListener build new PrefixId
     * objects for anything they store.
     */
    private static final PrefixId TEMP = new PrefixId();

    /**
     * One listener manager per key. An entry is removed once unregistering leaves its manager
     * empty.
     */
    private Map<PrefixId, SoftListenerMgr<IIdReadListener>> mListenerMgrs = new HashMap<>();

    /**
     * 监听数据
     */
    public interface IIdReadListener {
        void onHasRead(final String id);
    }

    /**
     * Construction starts loading the saved ids, so the first getInstance call triggers the file
     * read.
     */
    private IdReadManager() {
        asyncReadFile();
    }

    private static class InstanceHolder {
        static final IdReadManager instance = new IdReadManager();
    }

    public static IdReadManager getInstance() {
        return InstanceHolder.instance;
    }

    private synchronized void asyncReadFile() {
        FileManager.asyncReadFile(FILE_CACHE_NAME, new IAsyncReadListener() {
            @Override
            public void onAsyncReadDone(Object object) {
                // A null result or an object of another type falls back to an empty map, so
                // mReadMap is non-null once this callback has run.
                if (object != null) {
                    if (object instanceof FixedLinkedHashMap) {
                        mReadMap = (FixedLinkedHashMap) object;
                    }
                }
                if (mReadMap == null) {
                    mReadMap = new FixedLinkedHashMap<>(MAX_ID_COUNT);
                }
            }
        });
    }

    /**
     * The write is skipped while nothing is loaded, while the map is empty, or before anything has
     * been marked read in this process. The background task locks this instance, so notifyRead
     * cannot change the map while it is written, and it writes mReadMap as it stands when the task
     * runs.
     */
    private synchronized void asyncWriteFile() {
        final LinkedHashMap<PrefixId, Boolean> map = mReadMap;
        if (map != null && map.size() > 0 && mWriteCnt > 0) {
            AsyncOperationUtil.asyncOperation(new Runnable() {
                @Override
                public void run() {
                    synchronized (IdReadManager.this) {
                        FileManager.syncWriteFile(FILE_CACHE_NAME, mReadMap);
                    }
                }
            });
        }
    }

    /**
     * hasRead if read
     *
     * @param itemId item id
     * @return id是否已经被读取过
     */
    boolean isIdHasRead(String prefix, String itemId) {
        // Returns false for empty input and before the file load completes.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(itemId) && mReadMap != null) {
            final PrefixId prefixId = TEMP;
            prefixId.prefix = prefix;
            prefixId.id = itemId;
            return mReadMap.containsKey(prefixId);
        }
        return false;
    }

    /**
     * mark as read id
     *
     * @param itemId item id
     */
    void notifyRead(final String prefix, final String itemId) {
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(itemId)) {
            synchronized (this) {
                if (mReadMap != null) {
                    mReadMap.put(new PrefixId(prefix, itemId), true);
                    // Every third mark (mWriteCnt 3, 6, 9, and so on) triggers a save. The counter
                    // is never reset, and marking the same id again still counts.
                    mWriteCnt++;

                    if (mWriteCnt % WRITE_TRIGGER_LIMIT == 0) {
                        asyncWriteFile();
                    }
                }
            }
            // Listeners run even when mReadMap is not loaded yet, and they receive the id without
            // its prefix.
            final PrefixId prefixId = TEMP;
            prefixId.prefix = prefix;
            prefixId.id = itemId;

            SoftListenerMgr<IIdReadListener> listenerMgr = mListenerMgrs.get(prefixId);
            if (listenerMgr != null) {
                listenerMgr.startNotifyBack(new SoftListenerMgr.INotifyCallBack() {
                    @Override
                    public void onNotify(Object listener) {
                        if (listener instanceof IIdReadListener) {
                            ((IIdReadListener) listener).onHasRead(itemId);
                        }
                    }
                });
            }
        }
    }


    /**
     * Registers for foreground and background changes. Without this call onBecameBackground never
     * fires, and saving relies only on every third mark and on onCloseApp.
     */
    public void init() {
        Foreground.getInstance().addListener(this);
    }

    private void onDestroy() {
        Foreground.getInstance().removeListener(this);
        asyncWriteFile();
    }

    /**
     * Static entry point for app shutdown: it unregisters from Foreground and asks for a final
     * save.
     */
    public static void onCloseApp() {
        IdReadManager.getInstance().onDestroy();
    }

    @Override
    public void onBecameBackground() {
        Loger.d(TAG, "mWriteCnt: " + mWriteCnt);
        asyncWriteFile();
    }

    @Override
    public void onBecameForeground() {

    }

    /**
     * The manager is created on first use under a fresh key. Duplicate registrations are filtered
     * by SoftListenerMgr.addListener.
     */
    void registerListener(String prefix, String id, IIdReadListener listener) {
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(id) && listener != null) {
            final PrefixId prefixId = TEMP;
            prefixId.prefix = prefix;
            prefixId.id = id;
            SoftListenerMgr<IIdReadListener> listenerMgr = mListenerMgrs.get(prefixId);
            if (listenerMgr == null) {
                listenerMgr = new SoftListenerMgr<>();
                mListenerMgrs.put(new PrefixId(prefix, id), listenerMgr);
            }
            listenerMgr.addListener(listener);
        }
    }

    void unRegisterListener(String prefix, String id, IIdReadListener listener) {
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(id) && listener != null) {
            final PrefixId prefixId = TEMP;
            prefixId.prefix = prefix;
            prefixId.id = id;
            SoftListenerMgr<IIdReadListener> listenerMgr = mListenerMgrs.get(prefixId);
            if (listenerMgr != null) {
                listenerMgr.removeListener(listener);
                // The size still counts cleared references that the removal pass did not reach, so
                // the entry is dropped only when nothing at all is left.
                if (listenerMgr.getListenerSize() <= 0) {
                    mListenerMgrs.remove(prefixId);
                }
            }
        }
    }
}
