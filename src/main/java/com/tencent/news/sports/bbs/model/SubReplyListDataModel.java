/*
 * Loads one reply's sub-reply thread page by page and flattens it into the bean item list that a
 * recycler view shows. Responses arrive through onGetResponse, which stores them in subReplyData
 * and calls rebuildItems. rebuildItems lays out the parent reply, a spacer, a header with the
 * total count, every loaded reply, an empty marker when the total is zero, and then the locally
 * sent replies. getReplyIndex inserts a just-sent reply into the data, stores it to cache and
 * rebuilds, so the list keeps following subReplyData. Results are cached per topic, reply and
 * logged-in user for one hour.
 */
package com.tencent.news.sports.bbs.model;

import androidx.annotation.ColorRes;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.ReplyContracts;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicSubReplyDataPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.function.Predicate;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class SubReplyListDataModel extends BaseDataModel implements ReplyContracts.ReplyItemView {
    /**
     * Pixel sizes are computed once per instance. itemGap separates pieces inside a reply,
     * largeGap pads above and below each reply, and the two margins inset the dividers between
     * replies.
     */
    private final int itemGap = SystemUtil.dpToPx(9);
    private final int largeGap = SystemUtil.dpToPx(20);
    private final int horizontalMargin = Application.getDimensionPixelSize(R.dimen.bbs_margin_12);
    private final int childLeftMargin = Application.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin);

    private String topicId;
    private String replyId;
    private BbsTopicSubReplyDataPO subReplyData;
    /**
     * Refilled from scratch on each rebuildItems call and returned directly by getDataList, so
     * anyone holding the list sees it change in place.
     */
    private List<IBeanItem> beanItems = new ArrayList<>();

    @Override
    protected boolean isHasMoreData(Object responseData) {
        return hasMoreReplies((BbsTopicSubReplyDataPO) responseData);
    }

    @Override
    protected void onAppendMoreData(Object responseData, Object append) {
        appendReplies((BbsTopicSubReplyDataPO) responseData, (BbsTopicSubReplyDataPO) append);
    }

    @Override
    protected void onGetResponse(Object responseData, String loadType) {
        setSubReplyData((BbsTopicSubReplyDataPO) responseData, loadType);
    }

    public SubReplyListDataModel(IDataListener listener) {
        super(listener);
    }

    /**
     * Must be set before loading, because getUrl and getCacheName both embed these ids.
     */
    public void setIds(String topicId, String replyId) {
        this.topicId = topicId;
        this.replyId = replyId;
    }

    @Override
    public long getLastRefreshTime() {
        return subReplyData != null ? subReplyData.getLastUpdateTime() : 0;
    }

    /**
     * Appending topicId, replyId and the user id keeps cached pages of different threads and
     * different logins apart.
     */
    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_" + topicId + "_" + replyId + "_" + LoginManager.getInstance().getUserId();
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicSubReplyDataPO.class;
    }

    /**
     * Only a load-more request pages from the last loaded id. A refresh, or a load-more before any
     * data exists, starts from "0".
     */
    private String getLastReplyId(String loadType) {
        return isFromLoadMore(loadType) ? (subReplyData != null ? subReplyData.lastId : "0") : "0";
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.getBBSUrl() + "reply/subList?tid=" + topicId + "&rid=" + replyId + "&lastId=" + getLastReplyId(loadType);
    }

    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
     */
    @Override
    protected long getCacheTime() {
        return 1000 * 60 * 60;
    }

    /**
     * A page of 20 or more entries is taken to mean more may follow, while a page of 19 ends
     * paging. getListSize decides what counts toward the 20.
     */
    protected boolean hasMoreReplies(BbsTopicSubReplyDataPO responseData) {
        return responseData != null && responseData.getListSize() >= 20;
    }


    /**
     * The base class is told first, then the new page is merged into the existing data object.
     * Items are not rebuilt in this method.
     */
    protected void appendReplies(BbsTopicSubReplyDataPO oldResponseData, BbsTopicSubReplyDataPO append) {
        super.onAppendMoreData(oldResponseData, append);
        if (oldResponseData != null) {
            oldResponseData.appendList(append);
        }
    }

    /**
     * Reads the base class's mResponseData rather than subReplyData, and returns null until a
     * response has arrived.
     */
    public BbsTopicReplyListPO getPreplyData(){
        return mResponseData != null ? ((BbsTopicSubReplyDataPO)mResponseData).preply : null;
    }

    /**
     * Every response, load-more ones included, rebuilds the whole item list from subReplyData.
     */
    protected void setSubReplyData(BbsTopicSubReplyDataPO responseData, String loadType) {
        super.onGetResponse(responseData, loadType);
        this.subReplyData = responseData;
        rebuildItems();
    }

    /**
     * The order of sections matters to getReplyIndex, which searches this list for the new reply's
     * position after a rebuild.
     */
    private void rebuildItems() {
        if (beanItems == null) {
            beanItems = new ArrayList<>();
        } else {
            beanItems.clear();
        }
        addParentReply();//弹出来的回复内容
        addColoredSpace(SystemUtil.dpToPx(5), R.color.white_bg);//占位条
        addReplies();//全部回复
        // The empty marker sits after the header and the loaded replies, and before any newly sent
        // replies.
        if(getTotalReplyCount() == 0){//显示无评论
            beanItems.add(CommonBeanItem.newInstance(108, null));
        }
        addNewSendReplies();//新回复
    }

    /**
     * Sent replies follow the loaded ones, with dividers only between them and never after the
     * last. Null entries are skipped and get no divider.
     */
    private void addNewSendReplies() {
        if(subReplyData != null) {
            List<BbsTopicReplyListPO> newSendReplies = subReplyData.getNewSendReplyList();
            if (newSendReplies != null && newSendReplies.size() > 0) {
                int newReplySize = newSendReplies.size();
                BbsTopicReplyListPO replyItem;
                for (int j = 0; j < newReplySize; j++) {
                    replyItem = newSendReplies.get(j);
                    if (replyItem != null) {
                        addReplyItem(replyItem, 112);
                        if (j != newReplySize - 1) {
                            addLineDivider(childLeftMargin, horizontalMargin);
                        }
                    }
                }
            }
        }
    }

    /**
     * The header text is "全部回复" plus the total from getTotalReplyText, for example 全部回复15, or the
     * bare label when the count is 0. The header is added even when the list is empty.
     */
    private void addReplies() {
        if(subReplyData != null) {
            String allReply = String.format("全部回复%s", getTotalReplyText());
            beanItems.add(CommonBeanItem.newInstance(101, allReply));
            List<BbsTopicReplyListPO> replies = subReplyData.list;
            if (replies != null && replies.size() > 0) {
                int replySize = replies.size();
                BbsTopicReplyListPO repliesItem;
                for (int i = 0; i < replySize; i++) {
                    repliesItem = replies.get(i);
                    if (repliesItem != null) {
                        addReplyItem(repliesItem, 112);
                        // A divider follows each reply except the last, unless sent replies come
                        // after it. For example, 3 replies with none sent give 2 dividers, and
                        // with one sent reply they give 3.
                        if (i != replySize - 1 || subReplyData.getNewSendReplyListSize() > 0) {
                            addLineDivider(childLeftMargin, horizontalMargin);
                        }
                    }
                }
            }
        }
    }

    private void addParentReply() {
        if (subReplyData != null && subReplyData.getParentReply() != null) {
            addReplyItem(subReplyData.getParentReply(), 102);
        }
    }

    /**
     * Each reply becomes a block: a largeGap spacer, the user row with the given type, one spaced
     * item per displayable content piece, and a closing largeGap spacer. Content pieces of an
     * unknown type, or without text, image URL, link or video, are dropped.
     */
    private void addReplyItem(BbsTopicReplyListPO reply, int type) {
        if (reply != null) {
            addSpace(largeGap);
            beanItems.add(CommonBeanItem.newInstance(type, reply));//第一部分：用户数据
            List<BbsTopicDetailContentPO> contents = reply.getContent();
            if (contents != null && contents.size() > 0) {
                int contentIndex = 0;
                BbsTopicDetailContentPO content;
                for (; contentIndex < contents.size(); ++contentIndex) {
                    content = contents.get(contentIndex);
                    if (content != null) {
                        int itemType = content.getType();
                        boolean needshowParent;
                        // The parent marker is wanted only for the first content piece of a
                        // non-root reply whose pid and ppid differ. If that first piece is null or
                        // dropped, no later piece carries the marker.
                        if (contentIndex == 0 && !reply.isRootReply() && !TextUtils.equals(reply.getPid(), reply.getPpid())) {
                            needshowParent = true;
                        } else {
                            needshowParent = false;
                        }
                        switch (itemType) {
                            case 0://回复文本类型
                                if (!TextUtils.isEmpty(content.getInfo())) {
                                    addSpace(itemGap);//第二部分：回复内容数据
                                    // Text pieces carry the marker by switching item type, whereas
                                    // image, link and video pieces get an extra item placed before
                                    // them.
                                    beanItems.add(CommonBeanItem.newInstance(needshowParent ? 110 : 103, content, reply));
                                }
                                break;
                            case 1://回复图片类型
                                if (!TextUtils.isEmpty(content.getImgUrl())) {//有图片内容才显示
                                    if (needshowParent) {//该回复是二级回复 且为第一条内容 则显示父回复
                                        addSpace(itemGap);//占位
                                        beanItems.add(CommonBeanItem.newInstance(111, content, reply));
                                    }
                                    addSpace(itemGap);//占位
                                    beanItems.add(CommonBeanItem.newInstance(104, content, reply));
                                }
                                break;
                            case 2://外链类型
                                if (content.getLink() != null) {//有外链链接才显示
                                    if (needshowParent) {//该回复是二级回复 且为第一条内容 则显示父回复
                                        addSpace(itemGap);//占位
                                        beanItems.add(CommonBeanItem.newInstance(111, content, reply));
                                    }
                                    addSpace(itemGap);//占位
                                    beanItems.add(CommonBeanItem.newInstance(105, content));
                                }
                                break;
                            case 3://回复视频类型
                                if (content.getVideoInfo() != null) {//有视频信息才显示
                                    if (needshowParent) {//该回复是二级回复 且为第一条内容 则显示父回复
                                        addSpace(itemGap);//占位
                                        beanItems.add(CommonBeanItem.newInstance(111, content, reply));
                                    }
                                    addSpace(itemGap);//占位
                                    beanItems.add(CommonBeanItem.newInstance(106, content));
                                }
                                break;
                        }
                    }
                }
            }
            addSpace(largeGap);//占位
        }
    }

    /**
     * Divider row, inset by the given left and right padding, with no vertical padding, drawn on
     * the page background colour.
     */
    private void addLineDivider(int paddingLeft, int paddingRight) {
        beanItems.add(CommonBeanItem.newInstance(2003,
                new LayoutLineBeanData.Builder()
                        .paddingHorizontal(paddingLeft, paddingRight)
                        .paddingVertical(0, 0)
                        .colorRes(R.color.gray_div)
                        .bgColorRes(R.color.bbs_topic_detail_page_color)
                        .build()));
    }

    /**
     * Spacer row in the page background colour. addColoredSpace below does the same with a colour
     * the caller chooses.
     */
    private void addSpace(int height) {
        beanItems.add(CommonBeanItem.newInstance(2002,
                new LayoutSepBeanData.Builder()
                        .height(height)
                        .colorRes(R.color.bbs_topic_detail_page_color)
                        .build()));
    }

    private void addColoredSpace(int height, @ColorRes int colorRes) {
        beanItems.add(CommonBeanItem.newInstance(2002,
                new LayoutSepBeanData.Builder()
                        .height(height)
                        .colorRes(colorRes)
                        .build()));
    }

    @Override
    public List<IBeanItem> getDataList() {
        return beanItems;
    }

    /**
     * Stores the whole current subReplyData, including locally inserted replies, through the base
     * class's asynchronous cache store.
     */
    private void saveCache() {
       super.asyncStoreCache(subReplyData);
    }

    private int getTotalReplyCount(){
        return subReplyData != null ? subReplyData.getTotalListSize() : 0;
    }

    /**
     * Returns the count as text, or an empty string when the count is 0 or there is no data, so
     * the header then shows no number.
     */
    private String getTotalReplyText(){
        long count = subReplyData != null ? subReplyData.getTotalReplyNum() : 0;
        return count > 0 ? Long.toString(count) : "";
    }

    /**
     * Besides the lookup, this inserts the reply into subReplyData, caches the data and rebuilds
     * the list. It then returns the index of the type 112 item that holds this very object,
     * compared by identity. With a null reply or no data yet, it returns -1 and changes nothing.
     */
    @Override
    public int getReplyIndex(final BbsTopicReplyListPO reply) {
        if(reply != null && this.subReplyData != null) {
            subReplyData.insertNewSendReply(reply);
            saveCache();
            rebuildItems();
            // Matching by reference means an equal but different reply object is not found.
            return CollectionUtils.indexOf(beanItems, new Predicate() {
                @Override
                public boolean test(Object item) {
                    IBeanItem iBeanItem = (IBeanItem) item;
                    return iBeanItem != null && iBeanItem.getItemType() == 112 &&
                            iBeanItem.getItemData() instanceof BbsTopicReplyListPO &&
                            iBeanItem.getItemData() == reply;
                }
            }, false);
        }
        return -1;
    }

    /**
     * Replies in this list are always reported as not liked.
     */
    @Override
    public boolean isReplyLiked(BbsTopicReplyListPO reply) {
        return false;
    }
}
