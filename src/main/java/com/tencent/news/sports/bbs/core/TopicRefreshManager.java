/*
 * Process-wide registry of topic refresh listeners, reached through getInstance. The add and
 * remove methods are synchronized on the instance. The ListenerManager is created on the first
 * addListener, and removeListener does nothing before that.
 */
package com.tencent.news.sports.bbs.core;

import com.tencent.news.sports.common.toolbox.ListenerManager;
import com.tencent.news.sports.common.utils.Loger;

public class TopicRefreshManager {
    private static TopicRefreshManager instance = null;

    private static final String TAG = TopicRefreshManager.class.getSimpleName();

    private int pendingCount = 0;

    private ListenerManager<TopicRefreshListener> listenerManager;

    private TopicRefreshManager() {

    }

    /**
     * Creates the instance on first call, checking again inside the class lock so that two threads
     * racing here build only one.
     */
    public static TopicRefreshManager getInstance() {
        if (instance == null) {
            synchronized (TopicRefreshManager.class) {
                if (instance == null) {
                    instance = new TopicRefreshManager();
                }
            }
        }
        return instance;
    }


    /**
     * Logs each registration and creates the list on first use, so listeners can be added before
     * any other setup.
     */
    public synchronized void addListener(TopicRefreshListener tListener) {
        Loger.d(TAG, "addListenr, tListener: " + tListener);
        if (listenerManager == null) {
            listenerManager = new ListenerManager<TopicRefreshListener>();
        }
        listenerManager.addListener(tListener);
    }

    /**
     * Null listeners and removals before any registration are ignored.
     */
    public synchronized void removeListener(TopicRefreshListener tListener) {
        if (listenerManager != null && tListener != null) {
            listenerManager.removeListener(tListener);
        }
    }


    /**
     * Declares no methods, so an implementation only marks an object as a registrable listener.
     */
    public interface TopicRefreshListener {

    }
}
