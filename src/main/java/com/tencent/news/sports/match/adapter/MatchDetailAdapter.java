/*
 * Maps the numeric view types of a match detail list to the wrapper that draws each row, and
 * decides for each position whether its row gets a background. Callers supply listeners and the
 * page info through setters. createWrapper copies the current listener values into each wrapper it
 * builds, so the setters have to run before rows are created. getBindGroup returns the same page
 * info for every row, and getGuessListener exposes the type 10 wrapper as a KeywordListener.
 */
package com.tencent.news.sports.match.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.MatchDoubleTitlesHeaderWrapper;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.view.LiveGuessOptionTextWrapper;
import com.tencent.news.sports.guess.view.GuessRecordItemWrapper;
import com.tencent.news.sports.match.DataListener;
import com.tencent.news.sports.match.KeywordListener;
import com.tencent.news.sports.match.ViewActionListener;
import com.tencent.news.sports.match.pojo.MatchDetailGuessRank;
import com.tencent.news.sports.match.pojo.MatchDetailGuessRecord;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.view.MatchDetailInfoCallback;
import com.tencent.news.sports.match.view.MatchDetailJumpLinkWrapper;
import com.tencent.news.sports.match.view.MatchDetailVipGuideWrapper;
import com.tencent.news.sports.match.view.GuessCatHeaderWrapper;
import com.tencent.news.sports.match.view.MatchGuessCatArticlesWrapper;
import com.tencent.news.sports.match.view.GuessProfitHeaderWrapper;
import com.tencent.news.sports.match.view.GuessRecordHeaderWrapper;
import com.tencent.news.sports.match.view.MatchHorizontalVideoWrapper;
import com.tencent.news.sports.match.view.MatchNonVsWrapper;
import com.tencent.news.sports.match.view.MatchSectionHeaderWrapper;
import com.tencent.news.sports.match.view.MatchBestPlayerWrapper;
import com.tencent.news.sports.match.view.MatchEventWrapper;
import com.tencent.news.sports.match.view.MatchTitleHeaderWrapper;
import com.tencent.news.sports.match.view.MatchVsWrapper;
import com.tencent.news.sports.match.view.PhotosListItem;
import com.tencent.news.sports.match.view.NewsListItem;
import com.tencent.news.sports.match.view.TextListItem;
import com.tencent.news.sports.match.view.SpecialVideoListItem;
import com.tencent.news.sports.match.view.MatchRecentVsWrapper;
import com.tencent.news.sports.match.view.MatchStatFutureItem;
import com.tencent.news.sports.match.view.SportsBbsFansWrapper;
import com.tencent.news.sports.olympics.ranking.CompetitorHeaderRow;
import com.tencent.news.sports.olympics.ranking.CompetitorRowWrapper;

public class MatchDetailAdapter extends BeanBaseRecyclerAdapter {
    /**
     * Passed as the team click listener to type 1 and type 31 wrappers when they are created.
     */
    private DataListener dataListener;
    private MatchDetailPageInfo pageInfo;
    /**
     * Set by createWrapper to the most recently built type 10 wrapper; null until one exists.
     */
    private KeywordListener guessListener;
    /**
     * Given to type 10 wrappers as their select listener and to type 41 wrappers as their item
     * action listener.
     */
    private ViewActionListener itemClickListener;
    /**
     * Passed into the constructor of each type 50 guess option wrapper.
     */
    private OnGuessChoiceListener guessInfo;
    /**
     * Info callback handed to type 1 and type 2 wrappers.
     */
    private MatchDetailInfoCallback headerListener;

    public MatchDetailAdapter(Context context) {
        super(context);
    }


    /**
     * Ignores its argument and returns pageInfo, so every row binds against the same page info, or
     * against null before setPageInfo has been called.
     */
    @Override
    protected Object getBindGroup(int viewType) {
        return pageInfo;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // Logs each wrapper creation together with the requested view type.
        Loger.d("MatchDetailActivityEx", "-->createWrapper(int viewType=" + viewType + ")");

        // Stays null for any view type not listed below, so the caller receives null for an
        // unknown type.
        ListViewBaseWrapper item = null;
        switch (viewType) {
            case 1: {
                MatchVsWrapper wrapper = new MatchVsWrapper(mContext);
                // Reads dataListener at creation time, so a wrapper built before setDataListener
                // keeps the earlier value, possibly null.
                wrapper.setTeamClickListener(dataListener);
                wrapper.setInfoCallback(headerListener);
                item = wrapper;
            }
                break;
            case 2: {
                MatchNonVsWrapper wrapper = new MatchNonVsWrapper(mContext);
                wrapper.setInfoCallback(headerListener);
                item = wrapper;
            }
                break;
            case 10: {
                MatchHorizontalVideoWrapper wrapper = new MatchHorizontalVideoWrapper(mContext);
                // Each new type 10 wrapper replaces the previous one, so getGuessListener returns
                // the last strip created.
                guessListener = wrapper;
                wrapper.setSelectListener(itemClickListener);
                item = wrapper;
            }
                break;
            case 20: {
                item = new TextListItem(mContext);
            }
                break;
            case 21: {
                item = new PhotosListItem(mContext);
            }
                break;
            case 23: {
                item = new NewsListItem(mContext);
            }
                break;
            case 24:
                item = new SpecialVideoListItem(mContext);
                break;

            case 31: {
                MatchRecentVsWrapper wrapper = new MatchRecentVsWrapper(mContext);
                wrapper.setTeamClickListener(dataListener);
                item = wrapper;
            }
                break;
            case 32: {
                item = new MatchStatFutureItem(mContext);
            }
                break;
            case 33: {
                item = new SportsBbsFansWrapper(mContext);
                break;
            }
            case 34: {
                item = new MatchEventWrapper(mContext);
                break;
            }
            case 35: {
                item = new MatchBestPlayerWrapper(mContext);
                break;
            }

            case 36: {
                item = new MatchDetailVipGuideWrapper(mContext);
                break;
            }
            case 40:
                item = new GuessCatHeaderWrapper(mContext);
                break;
            case 41: {
                MatchGuessCatArticlesWrapper wrapper = new MatchGuessCatArticlesWrapper(mContext);
                wrapper.setItemActionListener(itemClickListener);
                item = wrapper;
            }
                break;
            case 50: {
                // guessInfo is read now; a later setGuessInfo call does not reach wrappers that
                // already exist.
                item = new LiveGuessOptionTextWrapper(mContext, guessInfo);
            }
                break;
            case 51:
                item = new GuessRecordItemWrapper(mContext);
                break;

            case 60:
                item = new MatchSectionHeaderWrapper(mContext);
                break;
            case 70:
                item = new CompetitorHeaderRow(mContext);
                break;
            case 71:
                item = new CompetitorRowWrapper(mContext);
                break;
            case 80:
                item = new MatchDetailJumpLinkWrapper(mContext);
                break;
            case 100:
                item = new MatchTitleHeaderWrapper(mContext);
                break;
            case 103:
                item = new GuessProfitHeaderWrapper(mContext);
                break;

            case 104:
                item = new GuessRecordHeaderWrapper(mContext);
                break;

            case 105:{
                MatchDoubleTitlesHeaderWrapper wrapper = new MatchDoubleTitlesHeaderWrapper(mContext);
                item = wrapper;
            }
                break;
        }

        return item;
    }

    @Override
    public boolean isNeedBackground(int position) {
        // Starts as true so that the plain content types listed first keep their background. Types
        // 103 to 105 decide item by item, and every other type, including 1, 2, 10 and 50, gets
        // false.
        boolean isNeed = true;
        int nType = getViewType(position);
        Object obj = getBeanItemData(position);
        // The switch works on the view type, while the item object decides the outcome only for
        // 103, 104 and 105.
        switch (nType) {
            case 20:
            case 21:
            case 23:
            case 24:
            case 32:
            case 33:
            case 36:
            case 60:
                break;
            case 103:{
                // only clickable headers (with a link) get a background
                isNeed = obj instanceof MatchDetailGuessRank
                        && !TextUtils.isEmpty(((MatchDetailGuessRank)obj).getUrl());
            }
            break;
            case 104:{
                // The same link rule as type 103, applied to guess records. A
                // MatchDetailGuessRecord with an empty or null url, or any object of another
                // class, gets no background.
                isNeed = obj instanceof MatchDetailGuessRecord
                        && !TextUtils.isEmpty(((MatchDetailGuessRecord)obj).getUrl());
            }
            break;
            case 105:{
                // Defaults to false. For example, a GroupTitleBeanData whose hasMore is false, or
                // an object of any other class at this type, gets no background; only hasMore true
                // turns it on.
                isNeed = false;
                if(obj instanceof GroupTitleBeanData){
                    GroupTitleBeanData data = (GroupTitleBeanData)obj;
                    isNeed = data.isHasMore();
                }
            }
            break;
            default:
                // All types not named above, such as 1, 2, 10, 40 and 50, get no background.
                isNeed = false;
                break;
        }
        return isNeed;
    }

    /**
     * Only wrappers created after this call receive the new listener, because createWrapper copies
     * the field at construction.
     */
    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * getBindGroup reads this field on every call, so later calls see the new page info without
     * rebuilding wrappers.
     */
    public void setPageInfo(MatchDetailPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns null until createWrapper has built a type 10 row.
     */
    public KeywordListener getGuessListener() {
        return guessListener;
    }

    /**
     * As with the other listeners, this only affects type 10 and type 41 wrappers created after
     * the call.
     */
    public void setItemClickListener(ViewActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGuessInfo(OnGuessChoiceListener guessInfo) {
        this.guessInfo = guessInfo;
    }

    /**
     * Affects only type 1 and type 2 wrappers created after this call.
     */
    public void setHeaderListener(MatchDetailInfoCallback headerListener) {
        this.headerListener = headerListener;
    }
}
