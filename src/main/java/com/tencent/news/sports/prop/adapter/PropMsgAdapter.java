/*
 * Keeps a bounded set of floating prop messages on screen, picks a view wrapper for each kind of
 * message and times how long each one stays. New messages go through addPropMsg. For a mutex
 * message it first evicts one shown item: one with the same priority, or else the lowest-priority
 * item when the list is full. It then drops queued items of that priority before handing the
 * message to the base adapter. The base class supplies the active and pending lists, maxCount and
 * enqueueRemove. The single listener is handed to each wrapper as it is created, so setListener
 * must come before wrappers are built for them to receive it.
 */
package com.tencent.news.sports.prop.adapter;

import android.widget.LinearLayout;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.prop.pojo.PropMsgPO;
import com.tencent.news.sports.prop.view.PropLotteryItemView;
import com.tencent.news.sports.prop.view.PropMsgViewWrapper;

import java.util.Iterator;
import java.util.List;

/**
 * Desc: 道具飘字适配器。<br>
 */
public class PropMsgAdapter extends BasePropMsgAdapter<PropMsgPO> {
    /* Msg action listener, e.g., msg be clicked. */
    private PropMsgActionListener listener;


    public PropMsgAdapter(LinearLayout contentView, int maxSize) {
        super(contentView, maxSize);
    }


    /**
     * 获取视图类型。
     */
    @Override
    protected int getItemType(PropMsgPO item) {
        // Type 0 for null maps to NoneViewWrapper in createWrapper, so a null item still gets a
        // view.
        if (item == null) {
            return 0;
        }
        // Lottery-draw messages get type 2, and every other non-null message, whatever its kind,
        // gets type 1.
        int type = 1;
        if (item.isLotteryDrawType()) {
            type = 2;
        }
        return type;
    }


    /**
     * 创建包装类。
     */
    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper;
        switch (viewType) {
            case 1:
                // The listener current at creation is passed, and a later setListener call does
                // not reach wrappers already made.
                wrapper = new PropMsgViewWrapper(context);
                ((PropMsgViewWrapper) wrapper).setListener(listener);
                break;
            case 2:
                wrapper = new PropLotteryItemView(context);
                ((PropMsgViewWrapper) wrapper).setListener(listener);
                break;
            case 0:
            default:
                // Unknown view types fall back to an empty wrapper rather than failing.
                wrapper = new NoneViewWrapper(context);
                break;
        }
        return wrapper;
    }


    /**
     * 添加一条道具消息，并返回互斥消息项。
     */
    public synchronized PropMsgPO addPropMsg(PropMsgPO msg) {
        // Stays null for non-mutex messages or when nothing is evicted, so callers receive null in
        // those cases.
        PropMsgPO mutexMsgItem = null;
        if (msg == null) {
            return mutexMsgItem;
        }
        List<PropMsgPO> showList = getActiveData();
        if (msg.isMutex()) {
            /* 1. 优先取出优先级相同的互斥项。*/
            mutexMsgItem = findByPriority(msg.getPriority());
            /* 2. 如果没有优先级相同的互斥项，那就干掉优先级最低的项。*/
            if (mutexMsgItem == null && showList != null
                    && showList.size() >= maxCount) {
                // Scans for the lowest priority, and strict less-than keeps the earliest of
                // several equal lowest items. For example, with maxCount 3 and shown priorities
                // [5, 2, 7], the item with priority 2 is chosen.
                mutexMsgItem = showList.get(0);
                for (int i = 1; i < showList.size(); i++) {
                    PropMsgPO tmp = showList.get(i);
                    if (tmp != null) {
                        if (tmp.getPriority() < mutexMsgItem.getPriority()) {
                            mutexMsgItem = tmp;
                        }
                    }
                }
            }
            /* 3. 删除找到的互斥项。*/
            if (mutexMsgItem != null) {
                // The evicted item is also returned, so the caller can react to its removal.
                enqueueRemove(mutexMsgItem, true);
            }
            /* 4. 将缓存队列中，相同优先级的Item过滤。*/
            List<PropMsgPO> cacheList = getAddingList();
            // Only the pending list is filtered here, which stops a queued message of the same
            // priority from appearing after the new one.
            if (cacheList != null && cacheList.size() > 0) {
                Iterator<PropMsgPO> cacheIterator = cacheList.iterator();
                while (cacheIterator.hasNext()) {
                    PropMsgPO cacheItem = cacheIterator.next();
                    if (cacheItem == null) {
                        continue;
                    }
                    if (cacheItem.getPriority() == msg.getPriority()) {
                        cacheIterator.remove();
                    }
                }
            }
        }

        /* 5. 添加新消息。*/
        addMessage(msg);

        return mutexMsgItem;
    }


    /**
     * Returns the first shown item with the given priority, or null when the shown list is empty
     * or has no match.
     */
    private PropMsgPO findByPriority(int priority) {
        List<PropMsgPO> showList = getActiveData();
        if (!CollectionUtils.isListEmpty(showList)) {
            for (PropMsgPO item : showList) {
                if (priority == item.getPriority()) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * 消息视图的高度。
     */
    @Override
    protected int getItemHeight(PropMsgPO data) {
        // Every message gets the same fixed height regardless of its content.
        return Application.getDimensionPixelSize(R.dimen.prop_bar_height_normal);
    }


    /**
     * 获取消息显示的时间，包括入场动画、方法动画和退场动画时间。
     */
    @Override
    public long getShowDuration(PropMsgPO data) {
        long duration = super.getShowDuration(data);
        if (data != null) {
            // Adds 800 for the entry and exit animations and 650 per bought unit to the display
            // time. For example, a display time of 3000 and a buy count of 2 give 800 + 3000 +
            // 1300 = 5100.
            duration = 800L + getDisplayDuration(data) + 650L * data.getBuyNum();
        }
        return duration;
    }


    /**
     * 获取消息显示的时间，不包括入场动画和退场动画时间。
     */
    @Override
    public long getDisplayDuration(PropMsgPO data) {
        if (data == null) {
            // Null data defers to the base class default.
            return super.getDisplayDuration(data);
        }
        return data.getDisplayTime();
    }


    /**
     * 过滤无效消息。
     */
    @Override
    protected void onListChanged(List<PropMsgPO> msgList) {
        if (CollectionUtils.isListEmpty(msgList)) {
            return;
        }

        // Removes through the iterator, so the list the base class passed in is changed in place.
        for (Iterator<PropMsgPO> iterator = msgList.iterator(); iterator.hasNext(); ) {
            if (!isValidType(iterator.next())) {
                iterator.remove();
            }
        }
    }


    /**
     * 判断消息Type是不是能显示。
     */
    private boolean isValidType(PropMsgPO msg) {
        boolean isValid = msg != null &&
                (msg.isLotteryDrawType() || msg.isNormalType() || msg.isKickType()
                        || msg.isLotteryHitType() || msg.isAdType() || msg.isRealTimeType());
        // In debug builds, each rejected message also shows a toast.
        if (SystemUtil.isDebugMode() && !isValid) {
            DLTipsToast.showTextTips("不识别的道具消息类型！");
        }
        return isValid;
    }


    /**
     * 清除缓存消息，originMine为true时只保留本人的消息，为false则全部清除。
     */
    public void clearMessages(boolean originMine) {
        // Only pending messages are touched, and items already on screen stay until their own
        // removal.
        List<PropMsgPO> propMsgList = getAddingList();
        if (!CollectionUtils.isListEmpty(propMsgList)) {
            /* 1. Remove foreign messages. */
            if (originMine) {
                Iterator<PropMsgPO> iterator = propMsgList.iterator();
                while (iterator.hasNext()) {
                    PropMsgPO item = iterator.next();
                    // Null entries are kept when filtering by owner.
                    if (item != null && !item.isMine()) {
                        iterator.remove();
                    }
                }
            } else {
                propMsgList.clear();
            }
        }
    }


    public void dismissAll(boolean includeMine) {
        List<PropMsgPO> messageList = getActiveData();
        if (CollectionUtils.isEmpty(messageList)) {
            return;
        }
        for (PropMsgPO msg : messageList) {
            if (msg == null || (includeMine && msg.isMine())) {
                continue;
            }
            // Each removal goes through the base queue with the same flag used for mutex eviction.
            enqueueRemove(msg, true);
        }
    }


    /**
     * 设置消息动作监听器。
     */
    public void setListener(PropMsgActionListener listener) {
        this.listener = listener;
    }


    /**
     * 道具消息动作监听类。
     */
    public interface PropMsgActionListener {
        /* Message will be shown. */
        void onItemShow(PropMsgPO msg);

        /* Message item will be dismissed. */
        void onItemDismiss(PropMsgPO msg);

        /* Message item be clicked. */
        void onItemClick(PropMsgPO msg);
    }
}
