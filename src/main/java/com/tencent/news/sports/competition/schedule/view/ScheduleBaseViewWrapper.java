/*
 * Abstract base for schedule list item wrappers that keeps each wrapper registered with
 * MatchInfoPool under the id of the match it currently shows. The final fillDataToView requires
 * convertView and adds one attach-state listener on the first fill. It then drops the old
 * registration when the match id changes, registers and syncs the new match, and finally hands off
 * to fillDataToWrapper. onMatchInfoChanged filters pool updates by match id before calling
 * onWrapperMatchInfoChanged. The attach listener registers again when the view returns to the
 * window and unregisters when it leaves.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * Description : 赛程页面相关的item -封装基类
 */
public abstract class ScheduleBaseViewWrapper extends ListViewBaseWrapper implements MatchInfoPool.IMatchInfoChangeListener {
    private static final String TAG = "ScheduleBaseViewWrapper";

    /**
     * 控制是否在比赛开始时间显示日期，默认隐藏，有些场景在starttime里会显示时间
     */
    protected boolean hideDateInMatchStartTime = true;

    private MatchInfo mMatchInfo;
    private View.OnAttachStateChangeListener mOnViewAttachStateChangeListener;


    public ScheduleBaseViewWrapper(Context context) { super(context); }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int chdPos, int itemPos, boolean isFirst, boolean isLast, ViewGroup root) {
        return null;
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public final void fillDataToView(Object data, Object item, int chdPos, int itemPos, boolean isFirst, boolean isLast) {
        Loger.d(TAG, "ScheduleBaseViewWrapper fillDataToView chdPos: " + chdPos );
        if (convertView == null) {
            throw new IllegalStateException("Convert view must not be NULL, wrapper = " + this);
        }
        Loger.d(TAG, "fillDataToView, ");
        // The listener is created only on the first fill, so each wrapper adds a single attach
        // listener to its convertView.
        if (null == mOnViewAttachStateChangeListener) {
            mOnViewAttachStateChangeListener = obtainAttachStateChangeListener();
            convertView.addOnAttachStateChangeListener(mOnViewAttachStateChangeListener);
        }
        //绑定mInfoSensitiveListener
        MatchInfo tNewMatchInfo = getNewMatchInfo(item);
        // Removal happens only when both the old and new infos exist and their ids differ, so the
        // detach callback never has to unregister a stale match.
        if(tNewMatchInfo != null && mMatchInfo != null && !TextUtils.equals(tNewMatchInfo.getMid(), mMatchInfo.getMid())){
            // 同样的WrapperView，MatchInfo不同了，那么需要解绑多一次
            // 防止onViewDetachedFromWindow时，错误的解绑之前的MatchInfo
            MatchInfoPool.getInstance().removeMatchInfoSensitiveListener(this);
        }

        mMatchInfo = tNewMatchInfo;
        // Registering on every fill, then syncing, lets the pool push its current state for this
        // id into the freshly bound info.
        if(mMatchInfo != null) {
            MatchInfoPool.getInstance().addMatchInfoSensitiveListener(this, mMatchInfo.getMid());
            MatchInfoPool.getInstance().syncFromPool(mMatchInfo);
        }


        fillDataToWrapper(data, item, chdPos, itemPos, isFirst, isLast);
    }

    @Override
    public final void onMatchInfoChanged(MatchInfo matchInfo) {

        // Updates are ignored when nothing is bound or the id differs. For example, a wrapper
        // showing match A ignores an update for match B.
        if(mMatchInfo == null || matchInfo == null || !TextUtils.equals(mMatchInfo.getMid(), matchInfo.getMid())){
            return;
        }

        // The incoming object replaces the bound one, so later attach callbacks and id checks use
        // the newest info.
        mMatchInfo = matchInfo;
        onWrapperMatchInfoChanged(matchInfo);

    }

    protected abstract MatchInfo getNewMatchInfo(Object item);

    protected abstract void onWrapperMatchInfoChanged(MatchInfo matchInfo);

    public void setHideDateInMatchStartTime(boolean hideDateInMatchStartTime) {
        this.hideDateInMatchStartTime = hideDateInMatchStartTime;
    }

    private View.OnAttachStateChangeListener obtainAttachStateChangeListener() {
        return new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mMatchInfo != null) {
                    Loger.d(TAG, "onViewAttachedToWindow, ");
                    // This check avoids a second registration when the view reattaches while it is
                    // still registered.
                    if (!MatchInfoPool.getInstance().isHasAdded(mMatchInfo.getMid(), ScheduleBaseViewWrapper.this)) {
                        MatchInfoPool.getInstance().addMatchInfoSensitiveListener(ScheduleBaseViewWrapper.this, mMatchInfo.getMid());
                        MatchInfoPool.getInstance().syncFromPool(mMatchInfo);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Loger.d(TAG, "onViewDetachedFromWindow, ");
                // The wrapper is unregistered whatever match it holds, so a detached item gets no
                // updates until it reattaches or is filled again.
                MatchInfoPool.getInstance().removeMatchInfoSensitiveListener(ScheduleBaseViewWrapper.this);
            }
        };
    }

    protected abstract void fillDataToWrapper(Object data, Object item, int chdPos, int itemPos, boolean isFirst, boolean isLast);
}
