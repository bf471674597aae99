/*
 * Process-wide message bus that keeps the BBS screens in sync when a topic is followed or edited,
 * or when a reply is added or removed. Screens register listeners in three separate
 * ListenerManager lists and must remove them again. The notify methods walk a list through
 * startNotifyBack and call each listener of the matching type. Reply events reach only listeners
 * whose getTopicId equals the event's topic id, and the "Except" variants skip the sender so it
 * does not handle its own change twice.
 */
package com.tencent.news.sports.bbs.core;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.toolbox.ListenerManager;

/**
 * BBS模块内消息总线
 */
public final class BbsEventBus {
  public interface FollowListener {
    void onFollowChanged(String topicId, boolean followed);
  }
  public interface TopicListener {
    void onTopicChanged(BbsTopicPO po);
  }
  public interface ReplyListener {
    void onReplyAdded(BbsTopicReplyListPO po);
    void onReplyRemoved(BbsTopicReplyListPO po);
    String getTopicId();
  }
  /**
   * Each event kind has its own list, so a follow notification never visits reply or topic
   * listeners.
   */
  private final ListenerManager<FollowListener> followListeners = new ListenerManager<>();
  private final ListenerManager<ReplyListener> replyListeners = new ListenerManager<>();
  private final ListenerManager<TopicListener> topicListeners = new ListenerManager<>();
  private BbsEventBus() {
  }
  /**
   * The holder class builds the instance on first use, and JVM class initialisation makes that
   * creation happen once even across threads.
   */
  public static BbsEventBus getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Follow registration ignores null, while the reply and topic methods below pass their argument
   * on unchecked.
   */
  public void addFollowListener(FollowListener listener) {
    if (listener != null) {
      followListeners.addListener(listener);
    }
  }

  public void removeFollowListener(FollowListener listener) {
    if (listener != null) {
      followListeners.removeListener(listener);
    }
  }

  public void addReplyListener(ReplyListener listener) {
    replyListeners.addListener(listener);
  }

  public void removeReplyListener(ReplyListener listener) {
    replyListeners.removeListener(listener);
  }

  public void addTopicListener(TopicListener listener) {
    topicListeners.addListener(listener);
  }

  public void removeTopicListener(TopicListener listener) {
    topicListeners.removeListener(listener);
  }

  public void notifyFollowChanged(String topicId, boolean followed) {
    // Events without a topic id are dropped, because listeners could not tell which topic changed.
    if (TextUtils.isEmpty(topicId)) {
      return;
    }
    followListeners.startNotifyBack(new ListenerManager.INotifyCallBack() {
      @Override
      public void onNotify(Object listener) {
        // The callback receives an untyped Object, so the type check guards the cast.
        if (listener instanceof FollowListener) {
          ((FollowListener) listener).onFollowChanged(topicId, followed);
        }
      }
    });
  }

  /**
   * A null topic is ignored, so onTopicChanged always receives a non-null topic.
   */
  public void notifyTopicChanged(final BbsTopicPO po) {
    if (po == null) {
      return;
    }
    topicListeners.startNotifyBack(new ListenerManager.INotifyCallBack() {
      @Override
      public void onNotify(Object listener) {
        if (listener instanceof TopicListener) {
          ((TopicListener) listener).onTopicChanged(po);
        }
      }
    });
  }

  public void notifyReplyAdded(String topicId, final BbsTopicReplyListPO po) {
    notifyReplyAddedExcept(topicId, po, null);
  }

  public void notifyReplyRemoved(String topicId, final BbsTopicReplyListPO po) {
    notifyReplyRemovedExcept(topicId, po, null);
  }

  /**
   * The excluded listener is matched by identity. Passing null, as notifyReplyAdded does, excludes
   * nobody.
   */
  public void notifyReplyAddedExcept(final String topicId, final BbsTopicReplyListPO po, final ReplyListener listener) {
    if (TextUtils.isEmpty(topicId) || po == null) {
      return;
    }
    replyListeners.startNotifyBack(new ListenerManager.INotifyCallBack() {
      @Override
      public void onNotify(Object o) {
        if (!(o instanceof ReplyListener) || o == listener) {
          return;
        }
        String listenerTopicId = ((ReplyListener) o).getTopicId();
        // Calling equals on the event's id, which is non-empty here, means a listener whose
        // getTopicId returns null simply does not match. For example, an event for "t1" reaches a
        // listener for "t1" but not one for "t2".
        if (topicId.equals(listenerTopicId)) {
          ((ReplyListener) o).onReplyAdded(po);
        }
      }
    });
  }

  /**
   * Mirrors notifyReplyAddedExcept but calls onReplyRemoved, with the same topic filter and sender
   * exclusion.
   */
  public void notifyReplyRemovedExcept(final String topicId, final BbsTopicReplyListPO po, final ReplyListener listener) {
    if (TextUtils.isEmpty(topicId) || po == null) {
      return;
    }
    replyListeners.startNotifyBack(new ListenerManager.INotifyCallBack() {
      @Override
      public void onNotify(Object o) {
        if (!(o instanceof ReplyListener) || o == listener) {
          return;
        }
        String listenerTopicId = ((ReplyListener) o).getTopicId();
        if (topicId.equals(listenerTopicId)) {
          ((ReplyListener) o).onReplyRemoved(po);
        }
      }
    });
  }
  private static final class SingletonHolder {
    private static final BbsEventBus INSTANCE = new BbsEventBus();
  }
}
