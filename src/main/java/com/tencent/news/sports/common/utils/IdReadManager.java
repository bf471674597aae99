/*
 * Remembers which news, topic and video ids have been read, saves them to a cache file, and tells
 * registered listeners when an id is marked read. All three kinds share one FixedLinkedHashMap,
 * keyed by a kind prefix plus the id, and each prefix has its own ListenerManager. The map loads
 * asynchronously when the singleton is built, so until the load callback sets it, queries answer
 * false and marks are not stored. Writes are batched: once three marks are pending a background
 * write is scheduled, and going to the background or closing the app flushes any pending marks.
 */
package com.tencent.news.sports.common.utils;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.core.AppLifecycleManager;
import com.tencent.news.sports.common.IAsyncReadListener;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.toolbox.ListenerManager;

import java.util.HashMap;
import java.util.Map;

public class IdReadManager implements AppLifecycleManager.ForegroundListener {
	private static final String TAG = "IdReadManager";

	private static final String FILE_CACHE_NAME = "readed_ids_cache_file";
	/**
	 * Used only when the cache file yields no map.
	 */
	private static final int MAX_ID_COUNT = 200;

	/**
	 * The prefixes keep the three id kinds apart in the shared map and choose the listener group
	 * to notify.
	 */
	private static final String NEWS_PREFIX = "news_";
	private static final String TOPIC_PREFIX = "topic_";
	private static final String VIDEO_PREFIX = "video_";

	private static IdReadManager instance = null;
	/**
	 * Creates the singleton lazily under the class lock, and construction registers for lifecycle
	 * callbacks and starts loading the cache.
	 */
	public static IdReadManager getInstance() {
		if (instance == null) {
			synchronized (IdReadManager.class) {
				if (instance == null) {
					instance = new IdReadManager();
				}
			}
		}
		return instance;
	}

	private Map<String, ListenerManager<IIdReadListener>> mListenerMgrs = null;
	private FixedLinkedHashMap<String, Boolean> mReadMap = null;
	/**
	 * If the file did not hold a FixedLinkedHashMap, the callback installs an empty map instead.
	 * mReadMap stays null until the callback runs.
	 */
	private synchronized void asyncReadFile() {
		FileManager.asyncReadFile(FileUtil.getRootCachePath() + FILE_CACHE_NAME, new IAsyncReadListener() {
			@Override
			public void onAsyncReadDone(Object object) {
				if (object != null && object instanceof FixedLinkedHashMap) {
					mReadMap = (FixedLinkedHashMap<String, Boolean>) object;
				}
                if (mReadMap == null) {
                    mReadMap = new FixedLinkedHashMap<String, Boolean>(MAX_ID_COUNT);
                }
			}
		});
	}

	/**
	 * Counts marks added since the last completed write and is reset only inside the background
	 * write.
	 */
	private int mWriteCnt = 0;
	private static final int WRITE_TRIGGER_LIMIT = 3;
	private synchronized void asyncWriteFile() {
		// The write is skipped when nothing is loaded, the map is empty, or no marks are pending.
		if (mReadMap != null && mReadMap.size() > 0 && mWriteCnt > 0) {
			Loger.d(TAG, "now trigger write cache, writecnt: " + mWriteCnt);
			AsyncOperationUtil.asyncOperation(new Runnable() {
				@Override
				public void run() {
					// This takes the same monitor as the synchronized methods, so the map cannot
					// change while it is written and the counter reset happens together with the
					// write.
					synchronized (IdReadManager.this) {
						FileManager.syncWriteFile(FileUtil.getRootCachePath() + FILE_CACHE_NAME, mReadMap);
						mWriteCnt = 0;
					}
				}
			});
		}
	}
	
	private IdReadManager() {
		AppLifecycleManager.getInstance().addForegroundListener(this);

		// Holds one listener group per prefix.
		mListenerMgrs = new HashMap<String, ListenerManager<IIdReadListener>>(3); 
		asyncReadFile();
	}
	
	/**
	 * Stops lifecycle callbacks and flushes pending marks, but the singleton itself is kept.
	 */
	private void onDestroy() {
		AppLifecycleManager.getInstance().removeForegroundListener(this);

		asyncWriteFile();
	}
	
	/**
	 * Does nothing if the singleton was never created.
	 */
	public static void onCloseApp() {
		if (instance != null) {
			instance.onDestroy();
		}
	}
	
	public synchronized boolean isNewsRead(String newsId) {
		// Null or empty ids never count as read, and a news id 42 is looked up under the key
		// news_42.
		return mReadMap != null && !TextUtils.isEmpty(newsId) && mReadMap.containsKey(getKey(NEWS_PREFIX, newsId));
	}
	public synchronized boolean isTopicRead(String topicId) {
		return mReadMap != null && !TextUtils.isEmpty(topicId) && mReadMap.containsKey(getKey(TOPIC_PREFIX, topicId));
	}
	public synchronized boolean isVideoRead(String videoId) {
		return mReadMap != null && !TextUtils.isEmpty(videoId) && mReadMap.containsKey(getKey(VIDEO_PREFIX, videoId));
	}
	
	public interface IIdReadListener {
		void onIdReadUpdate(String id, Object extraData);
	}

	public void addNewsReadListener(IIdReadListener listener) {
		addReadListener(NEWS_PREFIX, listener);
	}
	public void addTopicReadListener(IIdReadListener listener) {
		addReadListener(TOPIC_PREFIX, listener);
	}
	public void addVideoReadListener(IIdReadListener listener) {
		addReadListener(VIDEO_PREFIX, listener);
	}
	
	private synchronized void addReadListener(String prefix, IIdReadListener listener) {
		if (!TextUtils.isEmpty(prefix) && mListenerMgrs != null && listener != null) {
			ListenerManager<IIdReadListener> mgr = mListenerMgrs.get(prefix);
			if (mgr == null) {
				mgr = new ListenerManager<IIdReadListener>();
				mListenerMgrs.put(prefix, mgr);
			}
			mgr.addListener(listener);
		}
	}
	
	private String getKey(String prefix, String newsId) {
		return prefix + newsId;
	}
	
	public void removeNewsReadListener(IIdReadListener listener) {
		removeReadListener(NEWS_PREFIX, listener);
	}
	public void removeTopicReadListener(IIdReadListener listener) {
		removeReadListener(TOPIC_PREFIX, listener);
	}
	public void removeVideoReadListener(IIdReadListener listener) {
		removeReadListener(VIDEO_PREFIX, listener);
	}
	
	private synchronized void removeReadListener(String prefix, IIdReadListener listener) {
		if (!TextUtils.isEmpty(prefix) && mListenerMgrs != null && listener != null) {
			ListenerManager<IIdReadListener> mgr = mListenerMgrs.get(prefix);
			if (mgr != null) {
				mgr.removeListener(listener);
			}
		}
	}

	/**
	 * When the id is already read and there is no extra data, nothing is written and no listener
	 * is called.
	 */
	public void notifyNewsRead(final String newsId, final Object extraData) {
		if (extraData != null || !isNewsRead(newsId)) { // 如果额外数据非空，即使已经读过，也要再通知listener一次
			notifyRead(NEWS_PREFIX, newsId, extraData);
		}
	}
	public void notifyTopicRead(final String topicId, final Object extraData) {
		if (extraData != null || !isTopicRead(topicId)) {
			notifyRead(TOPIC_PREFIX, topicId, extraData);
		}
	}
	public void notifyVideoRead(final String videoId, final Object extraData) {
		if (extraData != null || !isVideoRead(videoId)) {
			notifyRead(VIDEO_PREFIX, videoId, extraData);
		}
	}
	
	/**
	 * Records the mark, counts it toward the write threshold, then calls every listener registered
	 * for the prefix with the id and extra data. If the map has not loaded yet, the mark is
	 * dropped but listeners are still notified.
	 */
	private synchronized void notifyRead(String prefix, final String id, final Object extraData) {
		if (!TextUtils.isEmpty(prefix) && mListenerMgrs != null && !TextUtils.isEmpty(id)) {
			if (mReadMap != null) {
				mReadMap.put(getKey(prefix, id), true); // 放到最后
				// The count returns to 0 only inside the background write, so marks made before
				// that write runs each schedule another write.
				mWriteCnt = mWriteCnt + 1;
				if (mWriteCnt >= WRITE_TRIGGER_LIMIT) { // 写入次数达到阈值时触发写操作
					asyncWriteFile();
				}
			}
			ListenerManager<IIdReadListener> mgr = mListenerMgrs.get(prefix);
			if (mgr != null) {
				mgr.startNotifyBack(new ListenerManager.INotifyCallBack() {
					@Override
					public void onNotify(Object listener) {
						if (listener != null && listener instanceof IIdReadListener) {
							((IIdReadListener) listener).onIdReadUpdate(id, extraData);
						}
					}
				});
			}
		}
	}

	@Override
	public void onBecameForeground() { }

	@Override
	public void onBecameBackground() {
		Loger.d(TAG, "mWriteCnt: " + mWriteCnt);
		asyncWriteFile();
	}
}
