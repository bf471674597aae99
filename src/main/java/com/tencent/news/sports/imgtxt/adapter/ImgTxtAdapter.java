/*
 * Builds the row views for the text-and-image live list by turning each integer view type into a
 * matching wrapper object. The base adapter asks createWrapper for a view type, and the adapter
 * builds the wrapper with the stored context. It then passes the match-info listener to base
 * wrappers and the live-source callback to the live-source row. Both callbacks are read only at
 * creation time, so the setters must run before rows are created if those rows are to receive
 * them.
 */
package com.tencent.news.sports.imgtxt.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.imgtxt.view.ImgTxtAdWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtBaseWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtCommonHeaderWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtCommonTxtWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtFootballPlayerWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtImgWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtLinkWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtLiveSourceWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtQuoteWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtSectionHeaderWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtSimpleHeaderWrapper;
import com.tencent.news.sports.imgtxt.view.ImgTxtVideoWrapper;
import com.tencent.news.sports.match.pojo.MatchInfoSupplyListener;

public class ImgTxtAdapter extends BeanBaseRecyclerAdapter {
    /**
     * View-type codes 1 to 11, each mapped to one wrapper class in createWrapper.
     */
    public static final int VIEW_TYPE_SIMPLE_HEADER = 1;
    public static final int VIEW_TYPE_HEADER = 2;
    public static final int VIEW_TYPE_TEXT = 3;
    public static final int VIEW_TYPE_FOOTBALL_PLAYER = 4;
    public static final int VIEW_TYPE_IMAGE = 5;
    public static final int VIEW_TYPE_LINK = 6;
    public static final int VIEW_TYPE_QUOTE = 7;
    public static final int VIEW_TYPE_VIDEO = 8;
    public static final int VIEW_TYPE_SECTION_HEADER = 9;
    public static final int VIEW_TYPE_AD = 10;
    public static final int VIEW_TYPE_LIVE_SOURCE = 11;

    /**
     * Given to every wrapper that is an ImgTxtBaseWrapper at the moment it is created. It is null
     * until setMatchInfoSupplyListener runs.
     */
    private MatchInfoSupplyListener mMatchInfoSupplyListener;

    /**
     * Given only to ImgTxtLiveSourceWrapper rows, and only when they are created.
     */
    private ImgTxtLiveSourceWrapper.IImgTxtLiveSourceInterface mLiveSourceInterface;

    public ImgTxtAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper listViewBaseWrapper = null;
        // The switch has no default, so any viewType outside 1 to 11 leaves the wrapper null, and
        // that null is returned as is.
        switch (viewType) {
            case VIEW_TYPE_SIMPLE_HEADER:
                listViewBaseWrapper = new ImgTxtSimpleHeaderWrapper(mContext);
                break;
            case VIEW_TYPE_HEADER:
                listViewBaseWrapper = new ImgTxtCommonHeaderWrapper(mContext);
                break;
            case VIEW_TYPE_TEXT:
                listViewBaseWrapper = new ImgTxtCommonTxtWrapper(mContext);
                break;
            case VIEW_TYPE_FOOTBALL_PLAYER:
                listViewBaseWrapper = new ImgTxtFootballPlayerWrapper(mContext);
                break;
            case VIEW_TYPE_IMAGE:
                listViewBaseWrapper = new ImgTxtImgWrapper(mContext);
                break;
            case VIEW_TYPE_LINK:
                listViewBaseWrapper = new ImgTxtLinkWrapper(mContext);
                break;
            case VIEW_TYPE_QUOTE:
                listViewBaseWrapper = new ImgTxtQuoteWrapper(mContext);
                break;
            case VIEW_TYPE_VIDEO:
                listViewBaseWrapper = new ImgTxtVideoWrapper(mContext);
                break;
            case VIEW_TYPE_SECTION_HEADER:
                listViewBaseWrapper = new ImgTxtSectionHeaderWrapper(mContext);
                break;
            case VIEW_TYPE_AD:
                listViewBaseWrapper = new ImgTxtAdWrapper(mContext);
                break;
            case VIEW_TYPE_LIVE_SOURCE:
                listViewBaseWrapper = new ImgTxtLiveSourceWrapper(mContext);
                break;
        }

        // instanceof is false for null, so an unknown view type skips both hookups below.
        if (listViewBaseWrapper instanceof ImgTxtBaseWrapper) {
            ((ImgTxtBaseWrapper)listViewBaseWrapper).setMatchInfoSupplyListener(mMatchInfoSupplyListener);
        }

        // This check is separate from the base-wrapper check, so a live-source wrapper that is
        // also a base wrapper receives both callbacks.
        if (listViewBaseWrapper instanceof ImgTxtLiveSourceWrapper) {
            ((ImgTxtLiveSourceWrapper)listViewBaseWrapper).setLiveSourceInterface(mLiveSourceInterface);
        }

        return listViewBaseWrapper;
    }

    /**
     * Affects only wrappers created after this call; wrappers that already exist keep the value
     * they were given.
     */
    public void setLiveSourceInterface(ImgTxtLiveSourceWrapper.IImgTxtLiveSourceInterface liveSourceInterface) {
        mLiveSourceInterface = liveSourceInterface;
    }

    public void setMatchInfoSupplyListener(MatchInfoSupplyListener listener) {
        mMatchInfoSupplyListener = listener;
    }

    /**
     * Reports false for every view type.
     */
    @Override
    public boolean isNeedBackground(int viewType) {
        return false;
    }
}
