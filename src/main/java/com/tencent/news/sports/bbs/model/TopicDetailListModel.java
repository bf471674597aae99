/*
 * Builds the flat item list for a topic detail page from two child models: TopicDetailDataModel
 * for the topic and TopicReplyModel for its replies. When MultiDataModel asks for a UI refresh,
 * rebuildDataList clears mDataList and rebuilds it from the latest detailData and replyData.
 * Mutating calls such as a new reply or a vote result therefore edit those objects and then
 * rebuild. loadTopic must run first, because it creates and registers both child models, which
 * later methods null-check. The DetailView methods update counts, votes, likes and the child
 * caches in place, or reload replies under a new filter.
 */
package com.tencent.news.sports.bbs.model;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.bbs.contract.DetailContracts;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.BbsVoteInfo;
import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.MultiDataModel;
import com.tencent.news.sports.common.function.Predicate;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 主题帖子详情页多数据Model
 */
@SuppressWarnings("unchecked")
public class TopicDetailListModel extends MultiDataModel<IBeanItem>
        implements DetailContracts.DetailView {

    /**
     * Resolved to pixels once, when the class is loaded. Vote dividers use this value and twice
     * this value.
     */
    private static final int defaultMargin = Application.getDimensionPixelSize(R.dimen.bbs_margin_12);

    private TopicDetailDataModel mainModel;

    private TopicReplyModel prevNextModel;
    private BbsTopicDetailDataPO detailData;
    private BbsTopicReplyDataPO replyData;

    /**
     * Pushed into the reply model by loadTopic and setTabIndex, and read back from it in
     * onDataModelComplete after every reply load.
     */
    private boolean isAscOrder = true;
    /**
     * Values 0, 1 and 2 select the filter titles in addReplyFilterItem. Any other value falls back
     * to the title used for 0.
     */
    private int replyFilter = 0;

    /**
     * Set only during a rebuild in which replyData is present, so it keeps its previous value when
     * replies are missing.
     */
    private int replyStartIndex;

    private Context context;
    /**
     * Launch extras used for reporting the result code. They are dropped after a successful
     * report, while failure reports leave them in place.
     */
    private Bundle extras;

    public TopicDetailListModel(Context context) {
        this.context = context;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * A repeated call reuses the existing child models and only changes their topic id. The
     * current sort order and filter are then pushed into the reply model.
     */
    public void loadTopic(String topicId) {
        if (mainModel == null) {
            mainModel = new TopicDetailDataModel(this);
            addMainDataModel(mainModel);
        }
        if (prevNextModel == null) {
            prevNextModel = new TopicReplyModel(this);
            addPrevNextModel(prevNextModel);
        }
        mainModel.setTopicId(topicId);
        prevNextModel.setTopicId(topicId);
        updateRefreshState(isAscOrder, replyFilter);
    }

    @Override
    public void onDataModelComplete(BaseDataModel dataModel, String tag) {
        if (dataModel instanceof TopicDetailDataModel) {
            detailData = mainModel.getDetailData();
            if (BaseDataModel.isFromRefresh(tag)) {
                String retCode = dataModel.getRetCode();
                sendResultCode(retCode, true);
            }
        } else if (dataModel instanceof TopicReplyModel) {
            replyData = prevNextModel.getmReplyData();
            isAscOrder = prevNextModel.isAcsSort();
            replyFilter = prevNextModel.getListType();
        }

    }

    @Override
    protected void onDataModelError(BaseDataModel dataModel, int retCode, String errMsg, String tag) {
        // Only refresh errors from the detail model are reported, and the extras are kept. Ret
        // code 2001 goes straight to notifyDataError and skips the superclass handling; every
        // other case falls through to it.
        if (dataModel instanceof TopicDetailDataModel && BaseDataModel.isFromRefresh(tag)) {
            // 第一次请求出错，进行上报
            String strRetCode = dataModel.getRetCode();
            sendResultCode(strRetCode, false);
            if (retCode == 2001) {
                notifyDataError(retCode, errMsg, tag);
                return;
            }
        }
        super.onDataModelError(dataModel, retCode, errMsg, tag);
    }

    /**
     * Stores the code under result_code and reports it through SportsPageRouter. With needClean
     * set the extras are nulled, so later calls report nothing until setExtras runs again.
     */
    private void sendResultCode(String retCode, boolean needClean) {
        if (extras != null) {
            extras.putString("result_code", retCode);
            SportsPageRouter.reportPluginPageResult(context, extras);
            if (needClean) {
                extras = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Context only after the parent's teardown has run.
        context = null;
    }

    @Override
    protected void onProcessDataToRefreshUi() {
        rebuildDataList();
    }

    private boolean isTopicViewable() {
        return getTopic() != null && !getTopic().isTopicAuditing();
    }

    private BbsTopicPO getTopic() {
        return detailData != null ? detailData.getTopic() : null;
    }

    /**
     * A viewable topic gives this order: headline (if any), topic header, content blocks, topic
     * item, detail item, module item, then the reply section and the footer. A missing or auditing
     * topic shows only the content, the module and a 15dp spacer, with no replies or footer. If
     * detailData is null the list stays empty.
     */
    private void rebuildDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        if (isTopicViewable()) {
            if (detailData != null) {
                addTopicContentItems();
                addTopicItem();
                addDetailItem();
                addModuleItem();
            }
            if (replyData != null) {
                // Recorded before the elite header is added, so the index points at the first
                // spacer when elite replies exist, or otherwise at the filter item.
                replyStartIndex = mDataList.size();
                // 精彩回帖
                boolean hasElite = replyData.getEliteListSize() > 0;
                if (hasElite) {
                    addSpacer(mDataList, SystemUtil.dpToPx(23));
                    mDataList.add(CommonBeanItem.newInstance(101, "精彩回帖"));
                    addSpacer(mDataList, SystemUtil.dpToPx(10));
                    // Elite replies get isElite set to true here, while the regular and new lists
                    // pass false.
                    addReplies(replyData.eliteList, true);
                }
                addReplyFilterItem();
                // 回帖
                addReplyItems();
            }
            // Added whether or not replyData exists; addFooterItem decides from hasMoreData
            // whether anything is appended.
            addFooterItem();
        } else {
            if (detailData != null) {
                // 只显示Topic
                addTopicContentItems();
                addModuleItem();
                addSpacer(mDataList, SystemUtil.dpToPx(15));
            }
        }
    }

    private void addModuleItem() {
        addSpacer(mDataList, SystemUtil.dpToPx(10));
        // Dereferences detailData without a check; both callers add it only when detailData is
        // non-null.
        mDataList.add(CommonBeanItem.newInstance(13, detailData.getModule()));
    }

    /**
     * Emits type 11 only when a headline exists, then always type 12, then one item per content
     * block chosen by the block's type. Null blocks, blocks without their payload and unknown
     * types are skipped.
     */
    private void addTopicContentItems() {
        BbsTopicPO topic = detailData.topic;
        if (topic != null) {
            if (!TextUtils.isEmpty(topic.getHeadLine())) {
                mDataList.add(CommonBeanItem.newInstance(11, topic));
            }
            mDataList.add(CommonBeanItem.newInstance(12, topic));
            ArrayList<BbsTopicDetailContentPO> content = topic.content;
            if (content != null && content.size() > 0) {
                for (int i = 0, size = content.size(); i < size; i++) {
                    BbsTopicDetailContentPO data = content.get(i);
                    if (data == null) {
                        continue;
                    }
                    switch (data.getType()) {
                        case 0:
                            if (!TextUtils.isEmpty(data.getInfo())) {
                                mDataList.add(CommonBeanItem.newInstance(1, data));
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(data.getImgUrl())) {
                                mDataList.add(CommonBeanItem.newInstance(2, data, topic));
                            }
                            break;
                        case 2:
                            if (data.getLink() != null) {
                                mDataList.add(CommonBeanItem.newInstance(3, data));
                            }
                            break;
                        case 3:
                            if (data.getVideoInfo() != null) {
                                mDataList.add(CommonBeanItem.newInstance(4, data));
                            }
                            break;
                        case 4:
                            // A vote with N questions becomes one divider with single margins,
                            // then N question items separated by N−1 dividers with double margins,
                            // then one type 9 item. For N = 3 that is divider, q0, divider, q1,
                            // divider, q2, item 9, seven items in all.
                            BbsVoteInfo voteInfo = data.getVoteInfo();
                            if (voteInfo != null && !CollectionUtils.isEmpty(voteInfo.getQuestions())) {
                                int defaultPadding = defaultMargin;
                                int voteLineMarginHor = 2 * defaultPadding;
                                for (int count = 0, voteSize = voteInfo.getQuestions().size(); count < voteSize; count++) {
                                    if (count == 0) {
                                        addStyledDividerLine(mDataList, defaultPadding, defaultPadding, R.color.bbs_divide_line_color);
                                    }
                                    mDataList.add(CommonBeanItem.newInstance(8, voteInfo, count));
                                    if (count != voteSize - 1) {
                                        addStyledDividerLine(mDataList, voteLineMarginHor, voteLineMarginHor, R.color
                                                .bbs_divide_line_color);
                                    }
                                }
                                mDataList.add(CommonBeanItem.newInstance(9, voteInfo));
                            }
                            break;
                        case 5:
                            if (data.getShareInfo() != null) {
                                mDataList.add(CommonBeanItem.newInstance(10, data));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }

    /**
     * Takes the target list as a parameter so that buildReplyItems can fill its own list before
     * the items are merged into mDataList.
     */
    private void addSpacer(@NonNull List<IBeanItem> dataList, int height) {
        dataList.add(CommonBeanItem.newInstance(2002, new LayoutSepBeanData.Builder()
                .height(height)
                .colorRes(R.color.bbs_topic_detail_page_color)
                .build()));
    }

    private void addDividerLine(@NonNull List<IBeanItem> dataList, int marginStart, int marginEnd) {
        addStyledDividerLine(dataList, marginStart, marginEnd, R.color.gray_div);
    }

    /**
     * Horizontal padding comes from the arguments, vertical padding is zero, and the page
     * background color sits behind the line.
     */
    private void addStyledDividerLine(@NonNull List<IBeanItem> dataList, int marginStart, int marginEnd, int lineColor) {
        dataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                .paddingHorizontal(marginStart, marginEnd)
                .paddingVertical(0, 0)
                .colorRes(lineColor)
                .bgColorRes(R.color.bbs_topic_detail_page_color)
                .build()));
    }

    private void addTopicItem() {
        if (detailData.topic != null) {
            mDataList.add(CommonBeanItem.newInstance(5, detailData.topic));
        }
    }

    private void addDetailItem() {
        mDataList.add(CommonBeanItem.newInstance(6, detailData));
    }

    private void addReplyFilterItem() {
        String filterTitle;
        switch (replyFilter) {
            case 0:
                // 全部
                filterTitle = "全部回帖";
                break;

            case 1:
                // 我的
                filterTitle = "只看我的";
                break;

            case 2:
                // 楼主
                filterTitle = "只看楼主";
                break;

            default:
                filterTitle = "全部回帖";
                break;
        }
        // The header item carries the reply data together with the chosen title.
        mDataList.add(CommonBeanItem.newInstance(7, replyData, filterTitle));
    }

    /**
     * New replies inserted by getReplyIndex are placed at the newest end. In descending order they
     * go above the loaded list, and in ascending order they go below it.
     */
    private void addReplyItems() {
        // desc情况下最新回帖在消息最上方
        if (!isAscOrder && replyData != null && replyData.getNewSendReplyListSize() > 0) {
            addReplies(replyData.getNewSendReplyList(), false);
        }
        // 之前的回帖
        if (replyData != null && replyData.getListSize() > 0) {
            addReplies(replyData.list, false);
        }
        // asc情况下最新回帖在消息最下方
        if (isAscOrder && replyData != null && replyData.getNewSendReplyListSize() > 0) {
            addReplies(replyData.getNewSendReplyList(), false);
        }
    }

    /**
     * Nothing is appended while more data can load. Otherwise the footer says either that all
     * comments are shown or that there are none, based on getTotalReplyCount.
     */
    private void addFooterItem() {
        boolean hasReply = getTotalReplyCount() > 0;
        boolean hasMore = hasMoreData();
        if (!hasMore) {
            String footText = hasReply ? Application.getStringFromRes(R.string.bbs_topic_detail_comment_all_show) :
                    Application.getStringFromRes(R.string.bbs_topic_detail_no_comment);
            mDataList.add(CommonBeanItem.newInstance(108, footText));
        }
    }

    /**
     * Adds the elite, regular and newly sent reply counts; the result is 0 when replyData is null.
     */
    private int getTotalReplyCount() {
        return (replyData != null ? replyData.getEliteListSize() : 0) +
                (replyData != null ? replyData.getListSize() : 0) +
                (replyData != null ? replyData.getNewSendReplyListSize() : 0);
    }

    /**
     * Null entries are skipped. Each reply expands into several items, appended in order.
     */
    private void addReplies(List<BbsTopicReplyListPO> bbsReplies, boolean isElite) {
        if (bbsReplies == null || bbsReplies.size() <= 0) return;
        for (int i = 0; i < bbsReplies.size(); i++) {
            BbsTopicReplyListPO replyPO = bbsReplies.get(i);
            if (replyPO == null) continue;
            replyPO.isElite = isElite;
            mDataList.addAll(buildReplyItems(replyPO));
        }
    }

    /**
     * Produces a type 102 header, an optional 107 item for the parent reply, and one item for each
     * non-empty text, image, link or video block. It then adds an optional sub-reply item, an 11dp
     * spacer and a divider. Example: a root reply with 2 sub-replies and one text block gives 102,
     * 103, spacer, 109, spacer, divider.
     */
    private List<IBeanItem> buildReplyItems(@NonNull BbsTopicReplyListPO reply) {
        List<IBeanItem> replyItemList = new ArrayList<>();
        // reply基础信息
        replyItemList.add(CommonBeanItem.newInstance(102, reply));
        // reply被回复
        BbsTopicReplyListPO parentReply = reply.getParentReply();
        if (parentReply != null) {
            replyItemList.add(CommonBeanItem.newInstance(107, parentReply));
        }
        List<BbsTopicDetailContentPO> replyContent = reply.getContent();
        if (replyContent != null && replyContent.size() > 0) {
            for (int i = 0; i < replyContent.size(); i++) {
                BbsTopicDetailContentPO data = replyContent.get(i);
                if (data == null) continue;
                switch (data.getType()) {
                    case 0:
                        if (!TextUtils.isEmpty(data.getInfo())) {
                            replyItemList.add(CommonBeanItem.newInstance(103, data, reply));
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(data.getImgUrl())) {
                            replyItemList.add(CommonBeanItem.newInstance(104, data, reply));
                        }
                        break;
                    case 2:
                        if (data.getLink() != null) {
                            replyItemList.add(CommonBeanItem.newInstance(105, data));
                        }
                        break;
                    case 3:
                        if (data.getVideoInfo() != null) {
                            replyItemList.add(CommonBeanItem.newInstance(106, data));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        long replyCount = reply.getSubReplyNum();
        // The sub-reply entry appears only on root replies whose sub-reply count is positive.
        if (reply.isRootReply() && replyCount > 0) {
            addSpacer(replyItemList, SystemUtil.dpToPx(11));
            replyItemList.add(CommonBeanItem.newInstance(109, reply));
        }
        addSpacer(replyItemList, SystemUtil.dpToPx(11));
        addDividerLine(replyItemList, Application.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin),
                Application.getDimensionPixelSize(R.dimen.bbs_padding));
        return replyItemList;
    }

    @Override
    public long getLastRefreshTime() {
        // Returns 0 until loadTopic has created the reply model.
        return prevNextModel != null ? prevNextModel.getLastRefreshTime() : 0;
    }

    @Override
    public void onRefresh() {
        if (detailData != null) {
            detailData.onUserClickSupport();
        }
    }

    @Override
    public boolean isReplyAllowed(boolean result) {
        if (result) {
            if (mainModel != null) {
                mainModel.asyncStoreCache(detailData);
            }
        } else {
            if (detailData != null) {
                detailData.onUserSupportFail();
                return true;
            }
        }
        return false;
    }

    /**
     * Assumes prevNextModel is non-null; loadTopic creates it before calling.
     */
    private void updateRefreshState(boolean isAscOrder, int replyFilter) {
        prevNextModel.setAcsSort(isAscOrder);
        prevNextModel.setListType(replyFilter);
    }

    public void setReportInfo(Map<String, String> reportInfo) {
        if (mainModel != null) {
            mainModel.setmReportInfo(reportInfo);
        }
    }

    @Override
    public BbsTopicDetailDataPO getDetailData() {
        return mainModel != null ? mainModel.getDetailData() : null;
    }

    @Override
    public void setTabIndex(int tabIndex) {
        if (prevNextModel != null) {
            resetModel(prevNextModel);
            prevNextModel.setAcsSort(isAscOrder);
            prevNextModel.setListType(tabIndex);
            setWaitAll(false);
            prevNextModel.loadData();
        }
    }

    @Override
    public void showVoteResult(BbsVoteResultRetPO voteResult, String voteId) {
        if (voteResult == null || detailData == null || detailData.getTopic() == null) return;
        ArrayList<BbsTopicDetailContentPO> content = detailData.getTopic().getTopicContent();
        if (CollectionUtils.isEmpty(content)) return;
        for (int i = 0, size = content.size(); i < size; i++) {
            BbsVoteInfo voteData = content.get(i) != null ? content.get(i).getVoteInfo() : null;
            if (voteData != null && content.get(i).getType() == 4) {
                if (TextUtils.equals(voteId, voteData.getVoteId())) {
                    if (voteResult.isHasFinished()) {
                        voteData.setIsFinished("1");
                        voteData.setShowAnimation(true);
                    } else if (voteResult.isHasVoted()) {
                        voteData.setIsVoted("1");
                        voteData.setShowAnimation(true);
                    } else if (voteResult.isSuccess()) {
                        BbsVoteInfo resultData = voteResult.getData();
                        resultData.setShowAnimation(true);
                        content.get(i).setVoteInfo(resultData);
                        rebuildDataList();
                    }
                }
            }
        }
    }

    @Override
    public int getTabIndex() {
        // Returns the reply section start recorded by the last rebuild.
        return replyStartIndex;
    }

    @Override
    public int getReplyIndex(final BbsTopicReplyListPO reply) {
        int replyIndex = -1;
        if (reply == null || detailData == null || replyData == null || prevNextModel == null) {
            return replyIndex;
        }
        detailData.incReplyNum();
        replyData.insertNewSendReply(reply, isAscOrder);
        replyData.incTotalReplyNum();
        prevNextModel.asyncStoreCache(replyData);
        rebuildDataList();
        return replyIndex = CollectionUtils.indexOf(mDataList, new Predicate<IBeanItem>() {
            @Override
            public boolean test(IBeanItem beanData) {
                return beanData != null && beanData.getItemType() == 102 &&
                        beanData.getItemData() instanceof BbsTopicReplyListPO && beanData.getItemData() == reply;
            }
        }, !isAscOrder);
    }

    @Override
    public boolean isReplyLiked(BbsTopicReplyListPO topicReply) {
        if (topicReply == null || prevNextModel == null || replyData == null) {
            return false;
        }
        // The reply data is cached and true is returned only when insertPraiseNum reports success.
        if (replyData.insertPraiseNum(topicReply)) {
            prevNextModel.asyncStoreCache(replyData);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasVoted(String id) {
        // Empty ids return false without reaching setUserFollowed, whose result is otherwise
        // passed through as is.
        if (TextUtils.isEmpty(id)) return false;
        return detailData != null && detailData.setUserFollowed(id);
    }

    @Override
    public boolean isLoading() {
        // True while there is no topic or while it is under audit, which is exactly when
        // isTopicViewable is false.
        return getTopic() == null || getTopic().isTopicAuditing();
    }

    @Override
    public H5SharePO getShareInfo() {
        // Reads the share info through the main model's current data rather than the detailData
        // field.
        return getDetailData() != null ? getDetailData().h5Share : null;
    }

}
