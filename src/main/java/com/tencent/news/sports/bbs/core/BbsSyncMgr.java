/*
 * Acts as a process-wide event hub that fans out bbs changes to registered listeners in three
 * separate ListenerManager registries: circle follow changes, topic creation, and reply send or
 * praise. Each notify method checks its input first, then passes ListenerManager.startNotifyBack a
 * callback that type-checks every receiver before invoking it. Reply events are also filtered by
 * topic id, and can skip one listener, so only views of the same topic are updated.
 */
package com.tencent.news.sports.bbs.core;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.toolbox.ListenerManager;

public final class BbsSyncMgr {
    private final ListenerManager<ICircleChangeListener> mCircleChangeMgr = new ListenerManager<>();//圈子状态改变
    private final ListenerManager<IReplySyncListener> mReplyChangeMgr = new ListenerManager<>();  //评论操作改变的监听
    private final ListenerManager<ITopicStateChangedListener> mTopicChangedMgr=new ListenerManager<>();//帖子审核状态的改变回调
    /**
     * Uses the holder idiom, so the instance is created lazily on first call.
     */
    public static BbsSyncMgr getInstance(){
        return InstanceHolder.INSTANCE;
    }
    private BbsSyncMgr(){}
    public void registerTopicChangedListener(ITopicStateChangedListener tmpListener)
    {
        mTopicChangedMgr.addListener(tmpListener);
    }
    public void unRegisterTopicChangedListener(ITopicStateChangedListener tmpListener)
    {
        mTopicChangedMgr.removeListener(tmpListener);
    }
    /**
     * An empty or null circle id returns early and no listener is notified.
     */
    public void notifyBbsCircleChanged(final String cid, final boolean isInfoFollowed) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        mCircleChangeMgr.startNotifyBack(new ListenerManager.INotifyCallBack() {
            @Override
            public void onNotify(Object receiver) {
                // The callback receives a plain Object, so each receiver is cast only after this
                // instanceof check.
                if ((receiver instanceof ICircleChangeListener)) {
                    ((ICircleChangeListener) receiver).onBbsCircleChanged(cid, isInfoFollowed);
                }
            }
        });
    }
    public void registerCircleChangeListener(ICircleChangeListener listener){
        // A null listener is ignored rather than registered.
        if(listener == null){
            return;
        }
        mCircleChangeMgr.addListener(listener);
    }
    public void unregisterCircleChangeListener(ICircleChangeListener listener){
        if(listener == null){
            return;
        }
        mCircleChangeMgr.removeListener(listener);
    }
    public void notifyTopicCreated(final BbsTopicPO tmpBbsTopicPO)
    {
        // A null topic sends no notification.
        if(tmpBbsTopicPO==null)
            return;
        mTopicChangedMgr.startNotifyBack(new ListenerManager.INotifyCallBack() {
            @Override
            public void onNotify(Object receiver) {
                if((receiver instanceof  ITopicStateChangedListener))
                {
                    ((ITopicStateChangedListener) receiver).onTopicCreated(tmpBbsTopicPO);
                }
            }
        });
    }
    public void registerReplyChangesListener(IReplySyncListener tmpListener)
    {
        mReplyChangeMgr.addListener(tmpListener);
    }
    public void unregisterReplyChangesListener(IReplySyncListener tmpListener)
    {
        mReplyChangeMgr.removeListener(tmpListener);
    }
    /**
     * Passing null as the object to skip means no registered listener is excluded.
     */
    public void sendReply(String topicId,BbsTopicReplyListPO replyListPO)
    {
        sendReply(topicId,replyListPO,null);
    }
    /**
     * The skipped listener is compared by reference, so a listener that already applied the reply
     * can pass itself and avoid getting the same reply twice.
     */
    public void sendReply(final String topicId, final BbsTopicReplyListPO replyListPO, final IReplySyncListener ignoreObject)
    {
        // An empty topic id or a null reply aborts before any listener is visited.
        if(TextUtils.isEmpty(topicId)||replyListPO==null)
        {
            return;
        }
        mReplyChangeMgr.startNotifyBack(new ListenerManager.INotifyCallBack() {
            @Override
            public void onNotify(Object receiver) {
                if((receiver instanceof  IReplySyncListener)&&(receiver!=ignoreObject))
                {
                    IReplySyncListener replySyncListener= (IReplySyncListener) receiver;
                    String lisTopicId=replySyncListener.getTopicId();
                    // Calls equals on the non-empty topicId, so a listener whose getTopicId
                    // returns null simply fails to match instead of throwing. For example, a
                    // listener for topic "A" gets nothing when a reply for topic "B" is sent.
                    if(topicId.equals(lisTopicId))
                        replySyncListener.syncSendReply(replyListPO);
                }
            }
        });
    }
    public void praiseReply(String topicId,BbsTopicReplyListPO replyListPO)
    {
        praiseReply(topicId, replyListPO, null);
    }
    /**
     * Mirrors sendReply, with the same guards, the same skip rule and the same topic filter, but
     * calls syncPraiseReply.
     */
    public void praiseReply(final String topicId, final BbsTopicReplyListPO replyListPO, final IReplySyncListener ignoreObject)
    {
        if(TextUtils.isEmpty(topicId)||replyListPO==null)
        {
            return;
        }
        mReplyChangeMgr.startNotifyBack(new ListenerManager.INotifyCallBack() {
            @Override
            public void onNotify(Object receiver) {
                if((receiver instanceof  IReplySyncListener)&&(receiver!=ignoreObject))
                {
                    IReplySyncListener replySyncListener= (IReplySyncListener) receiver;
                    String lisTopicId=replySyncListener.getTopicId();
                    if(topicId.equals(lisTopicId))
                        replySyncListener.syncPraiseReply(replyListPO);
                }
            }
        });
    }
    /**
     * Listeners must report their topic id, because reply events are delivered only to listeners
     * whose id matches the event's topic.
     */
    public interface IReplySyncListener
    {
        void syncSendReply(BbsTopicReplyListPO replyListPO);
        void syncPraiseReply(BbsTopicReplyListPO replyListPO);
        String getTopicId();
    }

    public interface ICircleChangeListener {
        void onBbsCircleChanged(String cid, boolean isInfoFollowed);
    }
    public interface ITopicStateChangedListener{
        void onTopicCreated(BbsTopicPO bbsTopicPO);
    }
    /**
     * JVM class initialization runs once when the holder is first touched, so concurrent first
     * calls to getInstance share the single instance.
     */
    private static final class InstanceHolder {
        private static final BbsSyncMgr INSTANCE = new BbsSyncMgr();
    }
}
