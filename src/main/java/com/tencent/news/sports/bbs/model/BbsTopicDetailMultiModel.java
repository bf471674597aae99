/*
 * Builds the flat list of typed row items for a forum topic detail page out of two sub-models: a
 * topic-detail model registered as main data and a reply model registered for paging. setTopicId
 * must be called first, because it creates and registers both sub-models. When a sub-model
 * finishes, onDataModelComplete copies its data, sort order and list type into fields.
 * onProcessDataToRefreshUi then rebuilds mDataList through convert2List. Local actions such as
 * inserting a reply or applying a vote result change those same cached objects, may persist them
 * with asyncStoreCache, and some of them rebuild the list.
 */
package com.tencent.news.sports.bbs.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.BbsTopicDetailContract;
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
 * 话题详情页MultiModel
 */
public class BbsTopicDetailMultiModel extends MultiDataModel<IBeanItem> implements BbsTopicDetailContract.Model {

    /**
     * Resolved once when the class loads; used as the base horizontal padding for vote-option
     * divider lines.
     */
    private static final int padding12dp = Application.getDimensionPixelSize(R.dimen.bbs_margin_12);
    /**
     * Released in onDestroy; reportBBSHttpStatus passes it to the host report call.
     */
    private Context         mContext;
    /**
     * 话题中，计算列表的位置用到
     */
    private int             mReplyHeaderPos;
    /**
     * 回复数据
     */
    private BbsTopicReplyDataPO mTopicReplyDataPO;
    /**
     * 默认升序，true代表升序 false代表降序
     */
    private boolean isAcsSort = true;

    /**
     * Selects the reply header label in addCommentHeader: 2 gives the poster-only label, 1 the
     * own-replies label, and any other value the all-replies label; it is refreshed from
     * mReplyModel on each reply load.
     */
    @TopicReplyModel.ListType
    private int mListType = 0;

    /**
     * Created once in setTopicId and registered as the main data model; most accessors return a
     * fallback value while it is null.
     */
    private TopicDetailModel mTopicModel;

    /**
     * Created once in setTopicId and registered as the prev/next paging model; carries the sort
     * order and list type that are sent with requests.
     */
    private TopicReplyModel mReplyModel;

    /**
     * Copied from mTopicModel in onDataModelComplete and then mutated locally (follow, support,
     * reply count, votes); getTopicData reads the model directly instead.
     */
    private BbsTopicDetailDataPO mTopicData;

    /**
     * Parameters for page reporting; cleared after a successful refresh report, so a bundle is
     * reported on success at most once, while errors leave it in place.
     */
    private Bundle mExtraBundle;

    public BbsTopicDetailMultiModel(Context context) {
        mContext = context;
    }

    /**
     * 相关圈子入口
     */
    private void addCircleEntranceGrp() {
        // Callers only reach this after checking mTopicData is non-null; adds a 10dp spacer before
        // the circle module row (type 13).
        addSpaceCell(mDataList, SystemUtil.dpToPx(10));
        mDataList.add(CommonBeanItem.newInstance(13,
                mTopicData.getModule()));
    }

    /**
     * 回复评论头，包含文字
     * Description:回复评论头，包含文字
     */
    private void addCommentHeader() {

        String tagText = "全部回帖";
        // Row 7 receives both the reply data and the label chosen here.
        switch (mListType) {
            case 2:
                tagText = "只看楼主";
                break;

            case 1:
                tagText = "只看我的";
                break;
            default:
                tagText = "全部回帖";
                break;
        }

        mDataList.add(CommonBeanItem.newInstance(7,
                mTopicReplyDataPO, tagText));
    }

    /**
     * 底部“全部显示/暂无评论” 占位布局
     * Description:以下是“全部显示/暂无评论” 的placeHolder
     */
    private void addCommentPlaceHolder() {

        // Counts elite, normal and newly sent replies together; e.g. 0 elite, 0 listed and 1 just
        // sent gives 1, so the "all shown" text is used rather than "no comment". Nothing is added
        // while more pages remain.
        boolean shouCommentList = getReplyListSize() > 0;

        if (!hasMoreData()) {
            String title;
            if (shouCommentList) {
                title = Application.getStringFromRes(R.string.bbs_topic_detail_comment_all_show);
            } else {
                title = Application.getStringFromRes(R.string.bbs_topic_detail_no_comment);
            }

            mDataList.add(CommonBeanItem.newInstance(108,
                    title));
        }
    }

    /**
     * 添加水平分隔线
     *
     * @param list        数据集合
     * @param paddingFrom 左padding
     * @param paddingTo   右padding
     */
    private void addLineCell(List<IBeanItem> list, int paddingFrom, int paddingTo) {
        // Same as the four-argument overload, using the default gray divider color.
        addLineCell(list, paddingFrom, paddingTo, R.color.gray_div);
    }

    /**
     * 添加点赞组
     */
    private void addPraiseGrp() {
        // The praise row is skipped when the topic object is missing.
        BbsTopicPO topic = mTopicData.topic;
        if (topic != null) {
            mDataList.add(CommonBeanItem.newInstance(5, topic));
        }
    }

    /**
     * 添加回复列表
     */
    private void addReplyGrp() {
        // 降序时新发送的回复在上，升序时在底部
        if (!isAcsSort && mTopicReplyDataPO != null && mTopicReplyDataPO.getNewSendReplyListSize() > 0) {
            // Descending order shows just-sent replies above the loaded list; the ascending branch
            // below appends them after it. Passing false clears any elite flag left on these
            // objects.
            addReplyGrp(mTopicReplyDataPO.getNewSendReplyList(), false);
        }

        if (mTopicReplyDataPO != null && mTopicReplyDataPO.getListSize() > 0) {
            addReplyGrp(mTopicReplyDataPO.list, false);
        }

        if (isAcsSort && mTopicReplyDataPO != null && mTopicReplyDataPO.getNewSendReplyListSize() > 0) {
            addReplyGrp(mTopicReplyDataPO.getNewSendReplyList(), false);
        }
    }

    /**
     * Description:增加一行分隔View
     */
    private void addSpaceCell(List<IBeanItem> list, int height) {
        // Spacer row type 2002; height is already in pixels and the background uses the page
        // color.
        list.add(CommonBeanItem.newInstance(2002, new LayoutSepBeanData.Builder()
                .height(height)
                .colorRes(R.color.bbs_topic_detail_page_color)
                .build()));
    }

    /**
     * 添加助威组
     */
    private void addSupporterGrp() {
        // Added without a null check on topic; convert2List only reaches this branch when a
        // non-auditing topic exists.
        mDataList.add(CommonBeanItem.newInstance(6, mTopicData));
    }

    /**
     * 添加话题内容组
     */
    private void addTopicGrp() {
        // Without a topic no content rows are produced at all.
        BbsTopicPO topic = mTopicData.topic;
        if (topic == null) {
            return;
        }

        // The headline row (11) is optional, but row 12 for the topic is always added.
        if (!TextUtils.isEmpty(topic.getHeadLine())) {
            mDataList.add(CommonBeanItem.newInstance(11, topic));
        }
        mDataList.add(CommonBeanItem.newInstance(12, topic));
        ArrayList<BbsTopicDetailContentPO> content = topic.content;
        if (content != null && content.size() > 0) {
            int count = content.size();
            for (int i = 0; i < count; i++) {
                BbsTopicDetailContentPO contentPO = content.get(i);
                if (contentPO == null) {
                    continue;
                }
                // Content type maps to row type: 0 text → 1, 1 image → 2, 2 link → 3, 3 video → 4,
                // 4 vote → option rows plus 9, 5 share → 10; an entry with a missing payload or an
                // unknown type adds nothing.
                switch (contentPO.getType()) {
                    case 0: {
                        if (!TextUtils.isEmpty(contentPO.getInfo())) {
                            mDataList.add(CommonBeanItem.newInstance(1,
                                    contentPO));
                        }
                    }
                    break;
                    case 1: {
                        if (!TextUtils.isEmpty(contentPO.getImgUrl())) {
                            mDataList.add(CommonBeanItem.newInstance(2,
                                    contentPO, topic));
                        }
                    }
                    break;
                    case 2: {
                        if (contentPO.getLink() != null) {
                            mDataList.add(CommonBeanItem.newInstance(3,
                                    contentPO));
                        }
                    }
                    break;
                    case 3: {
                        if (contentPO.getVideoInfo() != null) {
                            mDataList.add(CommonBeanItem.newInstance(4,
                                    contentPO));
                        }
                    }
                    break;
                    case 4: {
                        BbsVoteInfo info = contentPO.getVoteInfo();
                        if (info == null || CollectionUtils.isEmpty(info.getQuestions())) {
                            break;
                        }

                        // 选项之间的分隔线左右padding 为 两倍12dp
                        int leftPadding = padding12dp * 2;
                        int rightPadding = padding12dp * 2;

                        int size = info.getQuestions().size();
                        // For 3 questions this yields: line(12dp), option 0, line(24dp), option 1,
                        // line(24dp), option 2; the 24dp divider is skipped after the last option.
                        for (int j = 0; j < size; j++) {
                            if (j == 0) {
                                addLineCell(mDataList, padding12dp, padding12dp, R.color.bbs_divide_line_color);
                            }

                            mDataList.add(
                                    CommonBeanItem.newInstance(8,
                                            info, j));

                            if (j != size - 1) {
                                addLineCell(mDataList, leftPadding, rightPadding, R.color.bbs_divide_line_color);
                            }
                        }

                        // One vote footer row per vote, placed after all of its option rows.
                        mDataList.add(CommonBeanItem.newInstance(9, info));
                    }
                    break;
                    case 5: {
                        if (contentPO.getShareInfo() != null) {
                            mDataList.add(CommonBeanItem.newInstance(10,
                                    contentPO));
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 从集合包装转换到普通集合
     */
    private void convert2List() {
        // mDataList is reused when present, so positions reported earlier become stale after each
        // rebuild.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        // Normal topics get content, praise, supporters, circle, replies and the placeholder;
        // auditing topics, or data with no topic, get only content, circle entry and a 15dp
        // spacer, with no reply section.
        if (isNotAuditingTopic()) {
            // 添加话题内容组
            if (mTopicData != null) {
                addTopicGrp();
                addPraiseGrp();
                addSupporterGrp();
                addCircleEntranceGrp();
            }

            // 添加回复列表
            if (mTopicReplyDataPO != null) {
                // Index of the first reply-section row: the 23dp spacer when elite replies exist,
                // otherwise the comment header; exposed by getReplyHeaderPos.
                mReplyHeaderPos = mDataList.size();
                boolean brightSpotReplyExist = mTopicReplyDataPO.getEliteListSize() > 0;

                // 添加精彩回帖有关信息
                if (brightSpotReplyExist) {
                    addSpaceCell(mDataList, SystemUtil.dpToPx(23));// 23dp

                    mDataList.add(CommonBeanItem.newInstance(101,
                            "精彩回帖"));
                    addSpaceCell(mDataList, SystemUtil.dpToPx(10));// 10dp
                    // Elite replies are flagged true here; the same objects are reset to false if
                    // they are rendered again through the normal lists.
                    addReplyGrp(mTopicReplyDataPO.eliteList, true);
                }

                // 添加评论头
                addCommentHeader();
                // 添加回复列表
                addReplyGrp();
            }

            // 添加评论占位布局
            addCommentPlaceHolder();

        } else {
            // 添加话题内容组
            if (mTopicData != null) {
                addTopicGrp();
                addCircleEntranceGrp();
                addSpaceCell(mDataList, SystemUtil.dpToPx(15));
            }
        }
    }

    /**
     * 评论数据集合
     */
    private List<IBeanItem> getReply(BbsTopicReplyListPO tReplyListPo) {
        // Rows for one reply in order: header 102, optional quoted parent 107, content rows
        // 103–106 for types 0–3 (other types ignored), an optional sub-reply row 109, then an 11dp
        // spacer and a divider.
        List<IBeanItem> replyList = new ArrayList<>();
        replyList.add(CommonBeanItem.newInstance(102, tReplyListPo));

        // 被回复的对象不为空时添加引用
        BbsTopicReplyListPO parentReply = tReplyListPo.getParentReply();
        if (parentReply != null) {
          replyList.add(CommonBeanItem.newInstance(107, parentReply));
        }

        List<BbsTopicDetailContentPO> list = tReplyListPo.getContent();
        if (list != null && list.size() > 0) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                BbsTopicDetailContentPO contentPO = list.get(i);
                if (contentPO == null) {
                    continue;
                }
                switch (contentPO.getType()) {
                    case 0: {
                        if (!TextUtils.isEmpty(contentPO.getInfo())) {
                            replyList.add(CommonBeanItem.newInstance(103,
                                    contentPO, tReplyListPo));
                        }
                    }
                    break;
                    case 1: {
                        if (!TextUtils.isEmpty(contentPO.getImgUrl())) {
                            replyList.add(CommonBeanItem.newInstance(104,
                                    contentPO, tReplyListPo));
                        }
                    }
                    break;
                    case 2: {
                        if (contentPO.getLink() != null) {
                            replyList.add(CommonBeanItem.newInstance(105,
                                    contentPO));
                        }
                    }
                    break;
                    case 3: {
                        if (contentPO.getVideoInfo() != null) {
                            replyList.add(CommonBeanItem.newInstance(106,
                                    contentPO));
                        }
                    }
                    break;
                }
            }
        }
        long size = tReplyListPo.getSubReplyNum();
        // The sub-reply entry appears only for root replies with at least one sub-reply, preceded
        // by its own 11dp spacer.
        if (tReplyListPo.isRootReply() && size > 0) {
            addSpaceCell(replyList, SystemUtil.dpToPx(11));//11dp

            replyList.add(CommonBeanItem.newInstance(109, tReplyListPo));
        }
        // Every reply ends with a spacer and an indented divider, whatever its content.
        addSpaceCell(replyList, SystemUtil.dpToPx(11));//11dp

        addLineCell(replyList, Application.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin),
                Application.getDimensionPixelSize(R.dimen.bbs_padding));
        return replyList;
    }

    private int getReplyListSize() {
        // Each count is 0 while no reply data has loaded.
        int brightSpotSize = mTopicReplyDataPO != null ? mTopicReplyDataPO.getEliteListSize() : 0;
        int listSize = mTopicReplyDataPO != null ? mTopicReplyDataPO.getListSize() : 0;
        int newSendSize = mTopicReplyDataPO != null ? mTopicReplyDataPO.getNewSendReplyListSize() : 0;

        return brightSpotSize + listSize + newSendSize;
    }

    private BbsTopicPO getTopic() {
        return mTopicData != null ? mTopicData.getTopic() : null;
    }

    private boolean isNotAuditingTopic() {
        // Exact negation of isTopicAuditing, so a missing topic counts as auditing.
        return getTopic() != null && !getTopic().isTopicAuditing();
    }

    /**
     * Writes the return code into the bundle and reports it; isComplete drops the bundle so later
     * completions do not report again.
     */
    private void reportBBSHttpStatus(String retcode, boolean isComplete) {
        if (mExtraBundle != null) {
            mExtraBundle.putString("result_code", retcode);
            DLHostCaller.reportBbsPageParams(mContext, mExtraBundle);
            if (isComplete) {
                mExtraBundle = null;
            }
        }
    }

    /**
     * Pushes the sort order and list type into the reply model before its first load.
     */
    private void setReplyParams(boolean isAsSort, @TopicReplyModel.ListType int listType) {
        mReplyModel.setAcsSort(isAsSort);
        mReplyModel.setListType(listType);
    }

    /**
     * 切换查看回复的列表
     * Description:切换查看回复的列表
     */
    @Override
    public void changeReplyListSort(@TopicReplyModel.ListType int listType) {
        // Does nothing when the type is unchanged; otherwise resets the reply model, keeps the
        // current sort order and reloads only reply data.
        if (mReplyModel != null && mReplyModel.getListType() != listType) {
            resetModel(mReplyModel);
            mReplyModel.setAcsSort(isAcsSort);
            mReplyModel.setListType(listType);
            setWaitAll(false);
            mReplyModel.loadData();
        }
    }

    /**
     * 改变话题已关注状态
     */
    @Override
    public boolean changeTopicFollowedStatus(String topicId) {
        // Returns true only when the topic data accepts the follow change for this id.
        if (!TextUtils.isEmpty(topicId) && mTopicData != null) {
            if (mTopicData.setUserFollowed(topicId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 执行支持帖子动作
     * Description:执行支持帖子动作
     */
    @Override
    public void doSupportTopic() {
        if (mTopicData != null) {
            // Updates local support state only; onSupportTopicResponse later persists it or rolls
            // it back.
            mTopicData.onUserClickSupport();
        }
    }

    /**
     * 圈子模块
     */
    public String getCircleId() {
        // Empty string before setTopicId has created the model.
        return mTopicModel != null ? mTopicModel.getCircleId() : "";
    }

    /**
     * 获得话题详情中 对应类型 item的在list中的位置
     * Description:获得话题详情中 对应的 item的在list中的位置
     *
     * @param predicate 条件接口
     * @return 位置
     */
    @Override
    public int getItemPos(Predicate<IBeanItem> predicate) {
        // Searches the list from the latest convert2List, so the result matches only until the
        // next rebuild.
        return CollectionUtils.indexOf(mDataList, predicate);
    }

    /**
     * get 最后刷新的时间
     */
    @Override
    public long getLastRefreshTime() {
        // 0 before the reply model exists.
        return mReplyModel != null ? mReplyModel.getLastRefreshTime() : 0;
    }

    public String getMatchId() {
        return mTopicData != null ? mTopicData.getBindMatchId() : null;
    }

    /**
     * 获取评论头的位置
     * Description:获取评论头的位置
     */
    @Override
    public int getReplyHeaderPos() {
        // Set during the last convert2List; it is not updated for auditing topics or when no reply
        // data is present.
        return mReplyHeaderPos;
    }

    /**
     * 获得h5Share数据
     */
    @Override
    public H5SharePO getSharePO() {
        // Reads through the model rather than the mTopicData snapshot.
        return getTopicData() != null ? getTopicData().h5Share : null;
    }

    @Override
    public BbsTopicDetailDataPO getTopicData() {
        return mTopicModel != null ? mTopicModel.getmTopicDetail() : null;
    }

    /**
     * 插入点赞评论
     * Description:插入点赞评论，暂时没有插入动画
     */
    @Override
    public boolean insertPraiseReply(BbsTopicReplyListPO po) {
        // Changes the counts and caches them but does not rebuild mDataList, so the list rows are
        // not updated here.
        if (po == null || mReplyModel == null || mTopicReplyDataPO == null) {
            return false;
        }

        if (!mTopicReplyDataPO.insertPraiseNum(po)) {
            return false;
        }

        mReplyModel.asyncStoreCache(mTopicReplyDataPO);
        return true;
    }

    /**
     * 插入一条回复评论
     * Description:插入一条回复评论，暂时没有插入动画
     */
    @Override
    public int insertReply(BbsTopicReplyListPO tReplyListPo) {
        if (tReplyListPo == null || mTopicData == null || mTopicReplyDataPO == null || mReplyModel == null) {
            return -1;
        }

        // Increments both the topic's reply count and the reply total, stores the cache and
        // rebuilds, then finds the new reply's header row (type 102) by reference equality;
        // !isAcsSort is passed to the search.
        mTopicData.incReplyNum();

        mTopicReplyDataPO.insertNewSendReply(tReplyListPo, isAcsSort);
        // 回复总数加一
        mTopicReplyDataPO.incTotalReplyNum();

        mReplyModel.asyncStoreCache(mTopicReplyDataPO);
        convert2List();

        return CollectionUtils.indexOf(mDataList, new Predicate<IBeanItem>() {
            @Override
            public boolean test(IBeanItem item) {
                return item != null && item.getItemType() == 102
                        && item.getItemData() instanceof BbsTopicReplyListPO
                        && item.getItemData() == tReplyListPo;
            }
        }, !isAcsSort);
    }

    @Override
    public boolean isTopicAuditing() {
        // True also when no topic is loaded.
        return getTopic() == null || getTopic().isTopicAuditing();
    }

    @Override
    public void onDataModelComplete(BaseDataModel dataModel, String requestFrom) {
        // A detail result replaces the snapshot and reports only for refresh requests; a reply
        // result also updates sort and list type so the header label and ordering follow what was
        // loaded.
        if (dataModel instanceof TopicDetailModel) {
            mTopicData = mTopicModel.getmTopicDetail();
            if (BaseDataModel.isFromRefresh(requestFrom)) {
                reportBBSHttpStatus(dataModel.getRetCode(), true);
            }
        } else if (dataModel instanceof TopicReplyModel) {
            mTopicReplyDataPO = mReplyModel.getmReplyData();
            isAcsSort = mReplyModel.isAcsSort();
            mListType = mReplyModel.getListType();
        }
    }

    @Override
    protected void onDataModelError(BaseDataModel dataModel, int errorCode, String msg, String fromRefresh) {
        // A failed detail refresh reports its code but keeps the bundle; code 2001 goes straight
        // to notifyDataError and skips the base error handling.
        if (dataModel instanceof TopicDetailModel && BaseDataModel.isFromRefresh(fromRefresh)) {
            reportBBSHttpStatus(dataModel.getRetCode(), false);
            if (errorCode == 2001) {
                notifyDataError(errorCode, msg, fromRefresh);
                return;
            }
        }
        super.onDataModelError(dataModel, errorCode, msg, fromRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The context is dropped only after the base class has finished its own teardown.
        mContext = null;
    }

    @Override
    protected void onProcessDataToRefreshUi() {
        // Every UI refresh rebuilds the whole row list from the cached objects.
        convert2List();
    }

    /**
     * 支持话题返回后
     * Description:支持话题返回后
     */
    @Override
    public boolean onSupportTopicResponse(boolean responseSuccess) {
        // Success persists the support already applied by doSupportTopic; failure rolls it back
        // and is the only case returning true.
        if (responseSuccess) {
            if (mTopicModel != null) {
                // 话题对象数据，进行异步存储
                mTopicModel.asyncStoreCache(mTopicData);
            }
        } else if (mTopicData != null) {
            mTopicData.onUserSupportFail();
            return true;
        }
        return false;
    }

    /**
     * 投票返回后
     * Description:投票返回后
     */
    @Override
    public void onVoteTopicResponse(BbsVoteResultRetPO responsePO, String voteId) {
        // 投票数据更新后，同步更新话题详情中的投票数据
        if (responsePO == null || mTopicData == null || mTopicData.getTopic() == null) {
            return;
        }

        // Only content entries of type 4 whose vote id equals voteId are updated.
        ArrayList<BbsTopicDetailContentPO> voteContentPO = mTopicData.getTopic().getTopicContent();
        if (CollectionUtils.isEmpty(voteContentPO)) {
            return;
        }

        for (int i = 0, count = voteContentPO.size(); i < count; i++) {
            BbsVoteInfo voteInfo = voteContentPO.get(i) != null ? voteContentPO.get(i).getVoteInfo() : null;
            if (voteInfo == null || voteContentPO.get(i).getType() != 4 || !TextUtils.equals(voteId, voteInfo
                    .getVoteId
                            ())) {
                continue;
            }
            // Finished and already-voted results only set flags on the existing vote info without
            // rebuilding; a successful vote replaces the vote info with the response data and
            // rebuilds the list.
            if (responsePO.isHasFinished()) { //已经到期
                voteInfo.setIsFinished("1");
                voteInfo.setShowAnimation(true);
            } else if (responsePO.isHasVoted()) { //已经投票
                voteInfo.setIsVoted("1");
                voteInfo.setShowAnimation(true);
            } else if (responsePO.isSuccess()) {
                BbsVoteInfo voteData = responsePO.getData();
                voteData.setShowAnimation(true);
                voteContentPO.get(i).setVoteInfo(voteData);
                convert2List();
            }
        }

    }

    public void setExtraBundle(Bundle extraBundle) {
        // Consumed by reportBBSHttpStatus on the next refresh result.
        mExtraBundle = extraBundle;
    }

    public void setReportInfo(Map<String, String> reportInfo) {
        // Ignored if setTopicId has not yet created the topic model.
        if (mTopicModel != null) {
            mTopicModel.setmReportInfo(reportInfo);
        }
    }

    public void setTopicId(String topicId) {
        // Sub-models are created and registered only on the first call; later calls only change
        // the topic id.
        if (mTopicModel == null) {
            mTopicModel = new TopicDetailModel(this);
            addMainDataModel(mTopicModel);
        }

        if (mReplyModel == null) {
            mReplyModel = new TopicReplyModel(this);
            addPrevNextModel(mReplyModel);
        }

        mTopicModel.setmTopicId(topicId);
        mReplyModel.setTopicId(topicId);
        // Carries the current sort order and list type over to the reply model.
        setReplyParams(isAcsSort, mListType);
    }

    /**
     * 添加水平分隔线
     *
     * @param list         数据集合
     * @param paddingFrom  左padding
     * @param paddingTo    右padding
     * @param lineColorRes 线条颜色
     */
    private void addLineCell(List<IBeanItem> list, int paddingFrom, int paddingTo, int lineColorRes) {
        // Divider row type 2003 with zero vertical padding, drawn over the page background color.
        list.add(CommonBeanItem.newInstance(2003,
                new LayoutLineBeanData.Builder().paddingHorizontal(paddingFrom, paddingTo)
                        .paddingVertical(0, 0)
                        .colorRes(lineColorRes)
                        .bgColorRes(R.color.bbs_topic_detail_page_color).build()));
    }

    /**
     * Null or empty lists add nothing; null entries are skipped, and each reply's isElite flag is
     * overwritten with showBrightSpotTag.
     */
    private void addReplyGrp(List<BbsTopicReplyListPO> replyList, boolean showBrightSpotTag) {
        if (replyList == null || replyList.size() <= 0) {
            return;
        }


        int count = replyList.size();
        for (int i = 0; i < count; i++) {
            BbsTopicReplyListPO po = replyList.get(i);
            if (po != null) {
                po.isElite = showBrightSpotTag;
                mDataList.addAll(getReply(po));
            }
        }

    }
}
