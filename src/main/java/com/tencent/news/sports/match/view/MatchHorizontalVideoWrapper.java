/*
 * Shows a match's after-game videos and recordings as two horizontal, tab-switched lists inside a
 * list row, and keeps them in step with an external player. fillDataToView reads a
 * MatchDetailPageInfo, fills one lazily created adapter per list and chooses the visible tab from
 * the playing vid. Player callbacks push the playing vid into both adapters, scroll to the
 * matching item and show or hide a jump-link view for it. Item taps and automatic advances both go
 * to one optional click listener. The tab choice in mCurrentTab survives later data refreshes.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.jumpdata.JumpDataLink;
import com.tencent.news.sports.match.IHorizontalRecyclerViewItemClickListener;
import com.tencent.news.sports.match.IMatchPlayerVideoListener;
import com.tencent.news.sports.match.adapter.MatchAfterVideosAdapter;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.pojo.MatchAfterVideoInfo;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;

import java.util.ArrayList;
import java.util.List;

/**
 * Player callbacks and tab clicks only work after inflateConvertView has created the views,
 * because every handler dereferences them without null checks.
 */
public class MatchHorizontalVideoWrapper extends ListViewBaseWrapper implements View.OnClickListener, IMatchPlayerVideoListener {
    private static final String TAG = "MatchHorizontalVideoWrapper";
    /**
     * Tab ids double as the bean item type in getBeanList, so each list's items carry the tab they
     * belong to.
     */
    private static final int VIDEO_TAB = 0x1;
    private static final int RECORD_TAB = 0x2;
    private static final int TAB_NONE = 0x0;

    /**
     * Stays TAB_NONE until getCurrentTab picks a tab or the user taps one. After that it is never
     * reset, so the choice sticks across refreshes.
     */
    private int mCurrentTab = TAB_NONE;
    private MatchAfterVideosAdapter mVideosAdapter;
    private MatchAfterVideosAdapter mRecordAdapter;
    private RecyclerViewEx mVideosRecyclerView;
    private RecyclerViewEx mRecordRecyclerView;
    private TextView mVideoTextView;
    private TextView mRecordTextView;
    private View mVideoTextBg;
    private View mRecordTextBg;
    private IHorizontalRecyclerViewItemClickListener mHorizontalRecyclerViewItemClickListener;
    private MatchDetailPageInfo mMatchDetailPageInfo;
    /**
     * Created the first time an item with a jump link is scrolled to, and reused after that.
     */
    private MatchDetailJumpLinkView jumpLinkView = null;

    public MatchHorizontalVideoWrapper(Context context) {
        super(context);
    }

    /**
     * Both lists get the same horizontal layout manager, decoration and click routing. Only their
     * adapter fields and tab views differ.
     */
    @Override
    public View inflateConvertView(LayoutInflater inflater, int listWidth
            , int listHeight, boolean forInvalid, boolean forNewsChannel
            , ViewGroup listView) {
        convertView = inflater.inflate(R.layout.match_horizontal_video_layout,
                listView, false);

        mVideoTextBg = convertView.findViewById(R.id.video_tv_bg);
        mVideoTextView = (TextView) convertView.findViewById(R.id.video_tv);
        mVideosRecyclerView = (RecyclerViewEx) convertView.findViewById(R.id.videos_recyler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mVideosRecyclerView.setLayoutManager(layoutManager);

        // The tab background, not the label, takes the click, and onClick matches on these
        // background views.
        mVideoTextBg.setOnClickListener(this);

        mVideosRecyclerView.addItemDecoration(new MatchAfterVideoItemDecoration());
        // The adapter may not exist yet if no videos were filled, so the bean passed on is null in
        // that case.
        mVideosRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                notifyVideoItemSelected(itemView, position, mVideosAdapter == null ? null : mVideosAdapter.getBeanItemData(position));
            }
        });

        mRecordTextBg = convertView.findViewById(R.id.record_tv_bg);
        mRecordTextView = (TextView) convertView.findViewById(R.id.record_tv);
        mRecordRecyclerView = (RecyclerViewEx) convertView.findViewById(R.id.record_recyler_view);
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(mContext);
        recordLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecordRecyclerView.setLayoutManager(recordLayoutManager);

        mRecordTextBg.setOnClickListener(this);

        mRecordRecyclerView.addItemDecoration(new MatchAfterVideoItemDecoration());
        mRecordRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                notifyVideoItemSelected(itemView, position, mRecordAdapter == null ? null : mRecordAdapter.getBeanItemData(position));
            }
        });

        return convertView;
    }

    /**
     * Objects of any type other than MatchDetailPageInfo are ignored and leave the row as it was.
     */
    @Override
    public void fillDataToView(Object adapter, Object obj, int i, int listWidth, boolean forInvalid, boolean forNewsChannel) {
        if (obj instanceof MatchDetailPageInfo) {
            mMatchDetailPageInfo = (MatchDetailPageInfo) obj;
            //控制tab view的显示
            if (mMatchDetailPageInfo.getAfterVideoSize() > 0 && mMatchDetailPageInfo.getAfterRecordSize() > 0) {
                // Tab headers appear only when both lists have items. With one list or none, the
                // headers are hidden. Server text labels the tabs when present, otherwise the
                // string resources do.
                mVideoTextBg.setVisibility(View.VISIBLE);
                mRecordTextBg.setVisibility(View.VISIBLE);
                if (mMatchDetailPageInfo.afterVideos != null && !TextUtils.isEmpty(mMatchDetailPageInfo.afterVideos.text)) {
                    mVideoTextView.setText(mMatchDetailPageInfo.afterVideos.text);
                } else {
                    mVideoTextView.setText(Application.getStringFromRes(R.string.match_detail_videos));
                }

                if (mMatchDetailPageInfo.afterRecord != null && !TextUtils.isEmpty(mMatchDetailPageInfo.afterRecord.text)) {
                    mRecordTextView.setText(mMatchDetailPageInfo.afterRecord.text);
                } else {
                    mRecordTextView.setText(Application.getStringFromRes(R.string.match_detail_records));
                }
            } else {
                mVideoTextBg.setVisibility(View.GONE);
                mRecordTextBg.setVisibility(View.GONE);
            }

            // An empty or missing list leaves its adapter untouched, so an earlier fill's items
            // stay in place.
            fillAfterVideoList(mMatchDetailPageInfo != null ? mMatchDetailPageInfo.afterVideos : null);
            fillAfterRecordList(mMatchDetailPageInfo != null ? mMatchDetailPageInfo.afterRecord : null);

            // With TAB_NONE and no items in either list, neither switch method runs, and the list
            // visibility stays as the layout set it.
            int tab = getCurrentTab();
            if (tab == VIDEO_TAB) {
                switch2VideoList();
            } else if (tab == RECORD_TAB) {
                switch2RecordList();
            }
        }
    }

    /**
     * The label colors are selector lists, so the selected tab's look follows the setSelected
     * calls in the switch methods. Only the label colors depend on the night-theme flag.
     */
    @Override
    public void applyTheme() {
        Loger.d(TAG, "-->applyTheme()--");
        mVideoTextView.setTextColor(Application.getRes().getColorStateList(PThemeService.getInstance().isNightTheme() ? R.color.night_match_after_video_label_color_selector
                : R.color.match_after_video_label_color_selector));
        mRecordTextView.setTextColor(Application.getRes().getColorStateList(PThemeService.getInstance().isNightTheme() ? R.color.night_match_after_video_label_color_selector
                : R.color.match_after_video_label_color_selector));
        mVideoTextBg.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.match_state_video_tab_top_bg_selector));
        mRecordTextBg.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.match_state_video_tab_bottom_bg_selector));
    }

    /**
     * Applies one fixed color and arrow resource, and does nothing before the view exists.
     */
    private void applyThemeJumpLink() {
        if (jumpLinkView != null) {
            jumpLinkView.setJumpTvTxtColor(Application.getColorFromRes(R.color.night_new_blue_primary));
            jumpLinkView.setJumpArrowIvSrc(R.drawable.arrows12_blue1);
        }
    }

    /**
     * Builds the adapter on first non-empty data and binds it once. Later calls only replace its
     * data.
     */
    private void fillAfterVideoList(MatchAfterVideoInfo afterVideoInfo) {
        Loger.d(TAG, "-->fillAfterVideoList()--");
        List<IBeanItem> data = getBeanList(afterVideoInfo, VIDEO_TAB);
        if (data != null && data.size() > 0) {
            if (mVideosAdapter == null) {
                mVideosAdapter = new MatchAfterVideosAdapter(mContext);
                mVideosRecyclerView.setAdapter(mVideosAdapter);
            }

            mVideosAdapter.onDataSetChanged(data);
        }
    }

    /**
     * Same flow as the video list, but for the record list and its adapter.
     */
    private void fillAfterRecordList(MatchAfterVideoInfo afterRecordInfo) {
        Loger.d(TAG, "-->fillAfterRecordList()--");
        List<IBeanItem> data = getBeanList(afterRecordInfo, RECORD_TAB);
        if (data != null && data.size() > 0) {
            if (mRecordAdapter == null) {
                mRecordAdapter = new MatchAfterVideosAdapter(mContext);
                mRecordRecyclerView.setAdapter(mRecordAdapter);
            }

            mRecordAdapter.onDataSetChanged(data);
        }
    }

    /**
     * Returns null for a missing or empty list rather than an empty list. Null entries are
     * skipped, so the result can be shorter than the sized capacity. For example, 3 entries with
     * one null give 2 items.
     */
    private List<IBeanItem> getBeanList(MatchAfterVideoInfo afterInfo, int type) {
        if (afterInfo != null && afterInfo.getVideoListSize() > 0) {
            List<IBeanItem> result = new ArrayList<IBeanItem>(afterInfo.getVideoListSize());
            for (SportsHorizontalVideoInfoPO po : afterInfo.list) {
                if (po != null) {
                    result.add(CommonBeanItem.newInstance(type, po));
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Called from scrollToVideoItem with the bean at the scrolled position. Only a
     * SportsHorizontalVideoInfoPO can supply a link, and any other object counts as having none.
     */
    private void updateJumpView(Object obj){
        Loger.d(TAG, "-->updateJumpView(Object="+obj+")");
        JumpDataLink jumpLink = null;

        if(obj instanceof  SportsHorizontalVideoInfoPO){
            jumpLink = ((SportsHorizontalVideoInfoPO)obj).getJumpLink();
        }
        // A missing link hides an existing view instead of removing it, so it can be refilled
        // later.
        if(jumpLink == null ){
            if(jumpLinkView != null ) jumpLinkView.setVisibility(View.GONE);
        }else{
            if(jumpLinkView == null){
                jumpLinkView = new MatchDetailJumpLinkView(mContext);
                jumpLinkView.setJumpTvTxtSize(12);

                // The view is attached only when the row root is a RelativeLayout. It sits 48dp
                // tall below the list container.
                if(convertView instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dpToPx(48));
                    params.addRule(RelativeLayout.BELOW, R.id.recycler_view_container);
                    ((RelativeLayout)convertView).addView(jumpLinkView, params);
                }

                applyThemeJumpLink();
            }

            // A new click listener is passed on every fill. The event is tracked for any non-null
            // link, but a browser opens only when the url is non-empty. The return value tells the
            // view whether the click was handled.
            jumpLinkView.fillData(jumpLink
                    , new MatchDetailJumpLinkView.IOnJumpLinkClickListener() {
                        @Override
                        public boolean onJumpLinkClick(JumpDataLink linkInfo) {
                            if(linkInfo != null) {
                                BossMatchEvent.trackAfterMatchHighLightAdClick(linkInfo.title);
                                if (!TextUtils.isEmpty(linkInfo.url)) {
                                    SportWebBrowserActivity.startActivity(mContext, linkInfo.url, linkInfo.title);
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
        }

        //add bottom padding when the jump link view is not shown
        boolean show = jumpLinkView != null && (jumpLinkView.getVisibility() == View.VISIBLE);
        // For example, with no jump view yet, show is false and the row gets 20dp of bottom
        // padding. A visible jump view removes that padding.
        convertView.setPadding(0, 0, 0, show ? 0 : SystemUtil.dpToPx(20));
    }

    /**
     * Flips selected state on both label and background so the selectors draw the video tab as
     * active, and shows only the video list.
     */
    private void switch2VideoList() {
        Loger.d(TAG, "-->switch2VideoList()");
        mVideoTextView.setSelected(true);
        mVideoTextBg.setSelected(true);
        mRecordTextView.setSelected(false);
        mRecordTextBg.setSelected(false);
        mVideosRecyclerView.setVisibility(View.VISIBLE);
        mRecordRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Mirror of switch2VideoList for the record list, which also reapplies the theme colors
     * afterwards.
     */
    private void switch2RecordList() {
        Loger.d(TAG, "-->switch2RecordList()");
        mRecordTextBg.setSelected(true);
        mRecordTextView.setSelected(true);
        mVideoTextView.setSelected(false);
        mVideoTextBg.setSelected(false);
        mRecordRecyclerView.setVisibility(View.VISIBLE);
        mVideosRecyclerView.setVisibility(View.GONE);
        applyTheme();
    }

    /**
     * Storing the tab here is what keeps the user's choice when fillDataToView runs again.
     */
    @Override
    public void onClick(View v) {
        if (v == mVideoTextBg) {
            mCurrentTab = VIDEO_TAB;
            switch2VideoList();
        } else if (v == mRecordTextBg) {
            mCurrentTab = RECORD_TAB;
            switch2RecordList();
        }
    }

    /**
     * Decided only while mCurrentTab is TAB_NONE. Videos win unless the playing vid belongs to the
     * record list. For example, with 3 videos, 2 records and a playing record vid, the result is
     * RECORD_TAB. With no items in either list, it stays TAB_NONE and is re-evaluated on the next
     * call.
     */
    private int getCurrentTab() {
        Loger.d(TAG, "-->getCurrentTab()--mCurrentTab="+mCurrentTab);
        if (mCurrentTab == TAB_NONE) {
            if (mMatchDetailPageInfo != null) {
                if ((mMatchDetailPageInfo.getAfterVideoSize() > 0) && !mMatchDetailPageInfo.isAfterRecord(getPlayingVid())) {
                    mCurrentTab = VIDEO_TAB;
                } else if (mMatchDetailPageInfo.getAfterRecordSize() > 0) {
                    mCurrentTab = RECORD_TAB;
                }// else don't change the mCurrentTab
            }
        }
        Loger.d(TAG, "-->getCurrentTab(), mCurrentTab="+mCurrentTab+", getPlayingVid()="+getPlayingVid());
        return mCurrentTab;
    }

    /**
     * Does nothing unless the adapter reports an attached RecyclerView and the vid is non-empty. A
     * vid not found in this adapter gives a negative position and changes nothing.
     */
    private void scrollToVideoItem(MatchAfterVideosAdapter adapter, String destVid) {
        if (adapter != null && adapter.getRecyclerView() != null && !TextUtils.isEmpty(destVid)) {
            RecyclerView recyclerView = adapter.getRecyclerView();
            int destPos = adapter.getItemPositionByVid(destVid);

            if (destPos >= 0) {
                recyclerView.scrollToPosition(destPos);
                updateJumpView(adapter.getBeanItemData(destPos));
            }

            Loger.d(TAG, "-->scrollToVideoItem()--destVid="+destVid+", destPos="+ destPos);
        }
    }

    /**
     * The video adapter's playing vid takes precedence. The record adapter is asked only when the
     * first is empty or absent.
     */
    private String getPlayingVid() {
        String playingVid = mVideosAdapter == null ? null : mVideosAdapter.getPlayingVid();
        if (TextUtils.isEmpty(playingVid)) {
            playingVid = mRecordAdapter == null ? null : mRecordAdapter.getPlayingVid();
        }
        Loger.d(TAG, "-->getPlayingVid()--playingVid="+playingVid);
        return playingVid;
    }

    /**
     * Advances to the next item in the list containing vid, searching videos before records, and
     * wraps at the end. For example, with 4 items and the finished vid at index 3, (3 + 1) % 4
     * selects index 0. It returns false when neither list contains vid, so the caller can decide
     * what to play next.
     */
    @Override
    public boolean onVideoCompleted(String vid) {
        Loger.d(TAG, "-->onVideoCompleted(String playingVid="+vid+")");
        if (mVideosAdapter != null) {
            int idx = mVideosAdapter.getItemPositionByVid(vid);
            if (idx >= 0 && idx < mVideosAdapter.getDataCount()) {
                idx = (idx + 1) % mVideosAdapter.getDataCount();
                // Passes a null item view because this advance is not a tap. Listeners must accept
                // null here.
                notifyVideoItemSelected(null, idx, mVideosAdapter.getBeanItemData(idx));
                return true;
            }
        }

        if (mRecordAdapter != null) {
            int idx = mRecordAdapter.getItemPositionByVid(vid);
            if (idx >= 0 && idx < mRecordAdapter.getDataCount()) {
                idx = (idx + 1) % mRecordAdapter.getDataCount();
                notifyVideoItemSelected(null, idx, mRecordAdapter.getBeanItemData(idx));
                return true;
            }
        }
        return false;
    }

    /**
     * Both adapters get the same vid, so at most the list that contains it shows a playing item.
     * notifyDataSetChanged redraws the highlight.
     */
    @Override
    public void onVideoStarted(String startedVid) {
        Loger.d(TAG, "-->onVideoStarted(String playingVid="+startedVid+")");
        if (mVideosAdapter != null) {
            mVideosAdapter.setPlayingVid(startedVid);
            mVideosAdapter.notifyDataSetChanged();
        }
        if (mRecordAdapter != null) {
            mRecordAdapter.setPlayingVid(startedVid);
            mRecordAdapter.notifyDataSetChanged();
        }
        // Scrolling both lists is harmless, since the list without the vid finds no position and
        // is skipped.
        scrollToVideoItem(mVideosAdapter, startedVid);
        scrollToVideoItem(mRecordAdapter, startedVid);
    }

    /**
     * Single exit for taps and automatic advances, and a no-op until a listener is set.
     */
    private void notifyVideoItemSelected(View itemView, int position, Object data) {
        Loger.d(TAG, "-->notifyVideoItemSelected(View view="+itemView+", int position="+position+", Object item="+data+")");
        if (mHorizontalRecyclerViewItemClickListener != null) {
            mHorizontalRecyclerViewItemClickListener.onHorizontalRecyclerViewItemClick(itemView, position, data);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off selection callbacks.
     */
    public void setHorizontalRecyclerItemClickListener(IHorizontalRecyclerViewItemClickListener listener) {
        mHorizontalRecyclerViewItemClickListener = listener;
    }

    /**
     * Sets the outer edges to 14dp and each side between items to 5dp, so neighbouring items end
     * up 10dp apart.
     */
    private static class MatchAfterVideoItemDecoration extends RecyclerView.ItemDecoration {
        private int mHorizontalMarginSize = SystemUtil.dpToPx(14);
        private int mItemHalfGapSize = SystemUtil.dpToPx(5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Holds the last adapter position. For 5 items it is 4, and that item gets the wide
            // right margin.
            int destItemCount = parent.getLayoutManager().getItemCount() - 1;
            int viewAdapterPos = parent.getChildAdapterPosition(view);
            Loger.d(TAG, "-->getItemOffsets()--itemCount="+(destItemCount+1)+",viewAdapterPos="+viewAdapterPos+",view="+view);
            // A view being removed or not yet bound reports a negative position. It keeps the
            // offsets from super, which clears outRect before this runs.
            if (viewAdapterPos < 0) return;// in invalid state , return

            // Position 0 is checked first, so a single-item list gets a 14dp left and 5dp right
            // margin instead of the last-item margins.
            if (viewAdapterPos == 0) {
                outRect.left = mHorizontalMarginSize;
                outRect.right = mItemHalfGapSize;
            } else if (viewAdapterPos == destItemCount) {
                outRect.left = mItemHalfGapSize;
                outRect.right = mHorizontalMarginSize;
            } else {
                outRect.left = mItemHalfGapSize;
                outRect.right = mItemHalfGapSize;
            }
        }
    }
}
