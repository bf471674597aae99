/*
 * Recycler adapter for the match detail page that turns each view type constant into its item
 * wrapper and passes in the click and live-source listeners held in its fields. A listener is
 * copied into a wrapper only when createWrapper builds it, so a setter has to run before the list
 * creates those rows; calling a setter later leaves existing wrappers holding the old listener.
 * The page info from setMatchDetailPageInfo is returned as the bind group for every position, and
 * isNeedBackground picks which rows get the divider background.
 */
package com.tencent.news.sports.match.adapter;

import android.content.Context;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.MatchDoubleTitlesHeaderWrapper;
import com.tencent.news.sports.match.IHorizontalRecyclerViewItemClickListener;
import com.tencent.news.sports.match.IMatchDetailClickListener;
import com.tencent.news.sports.match.IMatchPlayerVideoListener;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.view.FutureMatchWrapper;
import com.tencent.news.sports.match.view.IShowLiveSourceListener;
import com.tencent.news.sports.match.view.MatchDetailJumpLinkWrapper;
import com.tencent.news.sports.match.view.MatchDetailVipGuideWrapper;
import com.tencent.news.sports.match.view.MatchGuessCatArticlesWrapper;
import com.tencent.news.sports.match.view.MatchGuessCatHeaderWrapper;
import com.tencent.news.sports.match.view.MatchHorizontalVideoWrapper;
import com.tencent.news.sports.match.view.MatchNoneVsWrapper;
import com.tencent.news.sports.match.view.MatchSectionHeaderWrapper;
import com.tencent.news.sports.match.view.MatchStatBestPlayerViewWrapper;
import com.tencent.news.sports.match.view.MatchStatDataListViewWrapper;
import com.tencent.news.sports.match.view.MatchTitleHeaderWrapper;
import com.tencent.news.sports.match.view.MatchVsWrapper;
import com.tencent.news.sports.match.view.NewsGroupImgWrapper;
import com.tencent.news.sports.match.view.NewsImgWrapper;
import com.tencent.news.sports.match.view.NewsTextWrapper;
import com.tencent.news.sports.match.view.NewsVideoWrapper;
import com.tencent.news.sports.match.view.RecentVSDataWrapper;
import com.tencent.news.sports.match.view.SportsBbsFansWrapper;
import com.tencent.news.sports.olympics.view.OlympicCompetitorHeaderWrapper;
import com.tencent.news.sports.olympics.view.OlympicCompetitorWrapper;

//比赛详情recyclerAdapter
public class MatchDetailRecyclerAdapter extends BeanBaseRecyclerAdapter {
    /**
     * View type codes. createWrapper has a case for each of them, and a value outside these
     * constants yields no wrapper.
     */
    public static final int CHILD_TYPE_VS_MATCH = 1;//比赛状况中的vs比分
    public static final int CHILD_TYPE_NONE_VS_MATCH = 2;//比赛状况中的未开始或者结束无数据
    public static final int CHILD_TYPE_OLYMPIC_COMPETITOR_HEADER_TYPE = 70;//奥运详情参赛者头部
    public static final int CHILD_TYPE_OLYMPIC_COMPETITOR_TYPE = 71;//奥运详情参赛者

    public static final int CHILD_TYPE_HORIZONTAL_VIDEO = 10;//比赛状况中的横向滑动视频

    public static final int CHILD_TYPE_RECENT_VS_DATA = 31;//比赛数据中的最近交锋数据
    public static final int CHILD_TYPE_FUTURE_MATCH = 32;//赛事
    public static final int CHILD_TYPE_BBS_FANS = 33;//社区球迷的话
    public static final int CHILD_TYPE_FOOTBALL_STAT = 34;//足球统计
    public static final int CHILD_TYPE_BASKETBALL_BEST_PAYER = 35;//NBA篮球数据的统计数据
    public static final int CHILD_TYPE_VIP_GUIDE_BAR = 36;//乒超CBA数据引导栏

    public static final int CHILD_TYPE_H5_ENTRANCE = 60;//h5入口

    public static final int CHILD_TYPE_NEWS_PURE_TEXT = 20;//纯文字item
    public static final int CHILD_TYPE_NEWS_GROUP_IMG = 21;//左图右边多行文的item
    public static final int CHILD_TYPE_NEWS_TEXT_IMG = 23;//纯图item
    public static final int CHILD_TYPE_NEWS_TEXT_VIDEO = 24;//小视频item;

    public static final int CHILD_TYPE_GUESS_CAT_ARTICLES_HEADER = 40;//竞猜之猫文章头部.
    public static final int CHILD_TYPE_GUESS_CAT_ARTICLES = 41;//竞猜之猫文章水平视图

    public static final int CHILD_TYPE_JUMP_LINK = 80;//跳转链接.

    public static final int GROUP_TYPE_TITLE_HEADER = 100;//标题栏

    public static final int GROUP_TYPE_JUMP_TO_SPORTS_HEADER = 105;//双标题栏

    /**
     * Listeners handed to wrappers at creation time. Any of them may still be null when a wrapper
     * is built, and the wrapper then receives null.
     */
    private IHorizontalRecyclerViewItemClickListener mHorizontalRecyclerViewItemClickListener;
    private IMatchDetailClickListener mMatchDetailClickListener;
    private IShowLiveSourceListener mShowLiveSourceListener;
    /**
     * Points at the most recently created horizontal video wrapper. It is null until a
     * CHILD_TYPE_HORIZONTAL_VIDEO row has been created.
     */
    private IMatchPlayerVideoListener mPlayerVideoListener;

    public MatchDetailRecyclerAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // Logs each wrapper creation together with its view type.
        Loger.d("MatchDetailActivityEx", "-->createWrapper(int viewType=" + viewType + ")");
        ListViewBaseWrapper instanceWrapper = null;
        switch (viewType) {
            case CHILD_TYPE_HORIZONTAL_VIDEO: {
                MatchHorizontalVideoWrapper matchHorizontalVideoWrapper = new MatchHorizontalVideoWrapper(mContext);
                // Item clicks inside the horizontal video strip go to whichever listener is held
                // at this moment.
                matchHorizontalVideoWrapper.setHorizontalRecyclerItemClickListener(mHorizontalRecyclerViewItemClickListener);
                instanceWrapper = matchHorizontalVideoWrapper;
                // The wrapper also serves as the video listener. Creating a second horizontal
                // video row replaces the earlier reference, so getPlayerVideoListener reports only
                // the newest one.
                mPlayerVideoListener = matchHorizontalVideoWrapper;
            }
            break;
            case CHILD_TYPE_GUESS_CAT_ARTICLES_HEADER: {
                instanceWrapper = new MatchGuessCatHeaderWrapper(mContext);
            }
            break;
            case CHILD_TYPE_OLYMPIC_COMPETITOR_TYPE: {
                instanceWrapper = new OlympicCompetitorWrapper(mContext);
            }
            break;
            case CHILD_TYPE_OLYMPIC_COMPETITOR_HEADER_TYPE: {
                instanceWrapper = new OlympicCompetitorHeaderWrapper(mContext);
            }
            break;
            case CHILD_TYPE_GUESS_CAT_ARTICLES: {
                MatchGuessCatArticlesWrapper instance = new MatchGuessCatArticlesWrapper(mContext);
                // Uses the same horizontal item click listener as the video strip.
                instance.setHorizontalRecyclerItemClickListener(mHorizontalRecyclerViewItemClickListener);
                instanceWrapper = instance;
            }
            break;
            case CHILD_TYPE_NEWS_PURE_TEXT: {
                instanceWrapper = new NewsTextWrapper(mContext);
            }
            break;
            case CHILD_TYPE_NEWS_TEXT_VIDEO: {
                instanceWrapper = new NewsVideoWrapper(mContext);
            }
            break;
            case CHILD_TYPE_NEWS_GROUP_IMG: {
                instanceWrapper = new NewsGroupImgWrapper(mContext);
            }
            break;
            case CHILD_TYPE_NEWS_TEXT_IMG: {
                instanceWrapper = new NewsImgWrapper(mContext);
            }
            break;
            case GROUP_TYPE_TITLE_HEADER: {
                instanceWrapper = new MatchTitleHeaderWrapper(mContext);
            }
            break;
            case GROUP_TYPE_JUMP_TO_SPORTS_HEADER: {
                instanceWrapper = new MatchDoubleTitlesHeaderWrapper(mContext);
            }
            break;
            case CHILD_TYPE_VS_MATCH: {
                MatchVsWrapper matchVsWrapper = new MatchVsWrapper(mContext);
                // The VS score row gets both the detail click listener and the live source
                // listener; the none-VS row below gets only the live source listener.
                matchVsWrapper.setMatchDetailClickListener(mMatchDetailClickListener);
                matchVsWrapper.setShowLiveSourceListener(mShowLiveSourceListener);
                instanceWrapper = matchVsWrapper;
            }

            break;
            case CHILD_TYPE_NONE_VS_MATCH: {
                MatchNoneVsWrapper noneVsWrapper = new MatchNoneVsWrapper(mContext);
                noneVsWrapper.setShowLiveSourceListener(mShowLiveSourceListener);
                instanceWrapper = noneVsWrapper;
            }
            break;
            case CHILD_TYPE_RECENT_VS_DATA: {
                RecentVSDataWrapper recentVSDataWrapper = new RecentVSDataWrapper(mContext);
                instanceWrapper = recentVSDataWrapper;
                // Recent head-to-head data reports detail clicks through the same listener as the
                // VS row.
                recentVSDataWrapper.setMatchDetailClickListener(mMatchDetailClickListener);
            }
            break;
            case CHILD_TYPE_BBS_FANS: {
                instanceWrapper = new SportsBbsFansWrapper(mContext);
            }
            break;
            case CHILD_TYPE_FOOTBALL_STAT: {
                instanceWrapper = new MatchStatDataListViewWrapper(mContext);
            }
            break;
            case CHILD_TYPE_BASKETBALL_BEST_PAYER: {
                instanceWrapper = new MatchStatBestPlayerViewWrapper(mContext);
            }
            break;
            case CHILD_TYPE_JUMP_LINK: {
                instanceWrapper = new MatchDetailJumpLinkWrapper(mContext);
            }break;
            case CHILD_TYPE_FUTURE_MATCH: {
                instanceWrapper = new FutureMatchWrapper(mContext);
            }break;
            case CHILD_TYPE_VIP_GUIDE_BAR: {
                instanceWrapper = new MatchDetailVipGuideWrapper(mContext);
            }break;
            case CHILD_TYPE_H5_ENTRANCE: {
                // The H5 entrance type reuses the section header wrapper.
                instanceWrapper = new MatchSectionHeaderWrapper(mContext);
            }break;
            default:
                break;
        }
        // Null for any view type not matched above.
        return instanceWrapper;
    }


    @Override
    public boolean isNeedBackground(int position) {//普通控件需要分割条背景
        // The background depends only on the view type, except for the double-title header, which
        // also depends on its data item.
        int type = getViewType(position);
        Object dataItem = getBeanItemData(position);
        // Example: a type 20 news row always gets the background. A type 105 header gets it only
        // when its item is a GroupTitleBeanData whose isHasMore() is true, and a type 100 title
        // header never gets it.
        return (type == CHILD_TYPE_NEWS_PURE_TEXT) || (type == CHILD_TYPE_NEWS_GROUP_IMG) || (type == CHILD_TYPE_NEWS_TEXT_IMG) ||
                (type == CHILD_TYPE_NEWS_TEXT_VIDEO) || (type == CHILD_TYPE_FUTURE_MATCH) || (type == CHILD_TYPE_BBS_FANS) || (type==CHILD_TYPE_VIP_GUIDE_BAR)||
                (type == CHILD_TYPE_H5_ENTRANCE) || ((type == GROUP_TYPE_JUMP_TO_SPORTS_HEADER)
                && (dataItem instanceof GroupTitleBeanData )
                && (((GroupTitleBeanData)dataItem).isHasMore()));
    }

    /**
     * Reaches only horizontal video and guess-cat article wrappers created after this call.
     */
    public void setHorizontalRecyclerViewItemClickListener(IHorizontalRecyclerViewItemClickListener listener) {
        mHorizontalRecyclerViewItemClickListener = listener;
    }

    /**
     * Reaches only VS and recent-data rows created after this call.
     */
    public void setMatchDetailClickListener(IMatchDetailClickListener listener) {
        mMatchDetailClickListener = listener;
    }

    /**
     * Returns null until a horizontal video wrapper has been created.
     */
    public IMatchPlayerVideoListener getPlayerVideoListener() {
        return mPlayerVideoListener;
    }

    /**
     * Page info shared by all rows; it is null until setMatchDetailPageInfo is called.
     */
    private MatchDetailPageInfo mMatchDetailPageInfo;

    public void setMatchDetailPageInfo(MatchDetailPageInfo pageInfo) {
        mMatchDetailPageInfo = pageInfo;
    }

    @Override
    protected Object getBindGroup(int position) {
        // Every position receives this same page info object.
        return mMatchDetailPageInfo;
    }

    /**
     * Reaches only VS and none-VS rows created after this call.
     */
    public void setShowLiveSourceListener(IShowLiveSourceListener showLiveSourceListener) {
        mShowLiveSourceListener = showLiveSourceListener;
    }
}
