/*
 * Loads the paged forum summary feed and turns it into bean items for a recycler view: banners, a
 * login guide, the circle modules block, pinned topics and the hot topic list. A refresh or first
 * load replaces topicData and rebuilds all items. A load-more merges the new page into the
 * existing data and appends only its topics to the current list. showShare repeats the full build
 * by clearing the list in place, and cached data is kept per logged-in user.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.ShareViewContracts;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.BeanItemFactory;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class TopicSummaryDataModel extends BaseDataModel implements ShareViewContracts.ShareInfoView {
    private BbsTopicDataPO topicData;
    private List<IBeanItem> beanItems;

    /**
     * Paging continues as long as a page contains any topics; an empty page stops it.
     */
    @Override
    protected boolean isHasMoreData(Object responseData) {
        return hasTopics((BbsTopicDataPO) responseData);
    }

    @Override
    protected void onAppendMoreData(Object oldResponseData, Object append) {
        appendTopics((BbsTopicDataPO) oldResponseData, (BbsTopicDataPO) append);
    }

    @Override
    protected void onGetResponse(Object responseData, String loadType) {
        setTopicData((BbsTopicDataPO) responseData, loadType);
    }

    public TopicSummaryDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    public List<IBeanItem> getDataList() {
        return beanItems;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicDataPO.class;
    }

    @Override
    protected String getUrl(String loadType) {
        // A refresh asks from lastId=0. Other loads continue from the last id of the current data,
        // or send an empty lastId when nothing has loaded yet.
        return URLConstants.getBBSUrl() + "topic/newsVertivalSummary?lastId=" + (isFromRefresh(loadType) ? "0" : (topicData != null ? topicData.getLastId() : ""));
    }

    /**
     * The user id suffix keeps each login's cached feed separate.
     */
    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_" + LoginManager.getInstance().getUserId();
    }

    protected boolean hasTopics(BbsTopicDataPO responseData) {
        return responseData != null && !responseData.isTopicsEmpty();
    }

    /**
     * Merges into the stored data first, then appends rows for the new page only, so earlier rows
     * keep their positions.
     */
    protected void appendTopics(BbsTopicDataPO oldResponseData, BbsTopicDataPO append) {
        super.onAppendMoreData(oldResponseData, append);
        if (oldResponseData != null) {
            oldResponseData.appendMoreTopics(append);
        }
        addTopicItems(append);
    }

    private void addTopicItems(BbsTopicDataPO topicData) {
        // Appending is skipped when no list has been built yet, so a page that arrives before any
        // full build gets no rows. Each topic gets its own row followed by a divider, matching the
        // hot topic layout.
        if (topicData == null || beanItems == null || beanItems.isEmpty()) return;
        List<BbsTopicPO> normalTopics = topicData.topics;
        if (!CollectionUtils.isEmpty(normalTopics)) {
            for (BbsTopicPO topic : normalTopics) {
                beanItems.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(topic), topic));
                beanItems.add(CommonBeanItem.newInstance(2003,
                        new LayoutLineBeanData.Builder()
                                .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                                .colorRes(R.color.gray_div)
                                .build()));
            }
        }
    }


    /**
     * A load-more response only updates topicData, since appendTopics has already added its rows.
     * Any other response rebuilds the whole list.
     */
    protected void setTopicData(BbsTopicDataPO responseData, String loadType) {
        super.onGetResponse(responseData, loadType);
        this.topicData = responseData;
        if (!isFromLoadMore(loadType)) {
            rebuildItems();
        }
    }

    /**
     * Builds the same sections as rebuildItems. When a list already exists, it clears that list in
     * place instead of recycling it through BeanItemFactory, so holders keep the same list object.
     */
    @Override
    public void showShare() {
        if (topicData != null) {
            if (beanItems == null) {
                beanItems = new ArrayList<>();
            } else {
                beanItems.clear();
            }
            addBanners();
            addGuideItems();
            addCircleModules();
            addTopTopics();
            addHotTopics();
        }
    }

    @Override
    public String getTopicId() {
        // Reads the H5 user field of the base class's response, or returns an empty string before
        // any response.
        return mResponseData != null ? ((BbsTopicDataPO) mResponseData).getH5user() : "";
    }

    /**
     * The old items are handed to BeanItemFactory, and beanItems becomes the list it returns.
     * Sections are then added in a fixed order that the page layout follows.
     */
    private void rebuildItems() {
        if (topicData != null) {
            beanItems = BeanItemFactory.getInstance().recycleAndGetBeanItems(beanItems);
            addBanners();
            addGuideItems();
            addCircleModules();
            addTopTopics();
            addHotTopics();
        }
    }

    /**
     * The add methods below read topicData without a null check and rely on their callers having
     * checked it.
     */
    private void addBanners() {
        if (!CollectionUtils.isListEmpty(topicData.banners)) {
            beanItems.add(CommonBeanItem.newInstance(8, topicData.banners));
        }
    }

    /**
     * The guide row and its spacer are added only when isQQOrWxLogined is false.
     */
    private void addGuideItems() {
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            beanItems.add(CommonBeanItem.newInstance(1, null));
            beanItems.add(CommonBeanItem.newInstance(2002,
                    new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5)).colorRes(R.color.bbs_spe_space_color).build()));
        }
    }


    /**
     * When logged in, myModules is shown under a title that falls back to the my-circle string;
     * otherwise hotModules is shown under the hot-circle fallback. A non-empty bzSubTitle
     * overrides either fallback.
     */
    private void addCircleModules() {
        String title = topicData.bzSubTitle;
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            title = TextUtils.isEmpty(title) ? Application.getInstance().getResources().getString(R.string.bbs_group_my_circle) : title;
            beanItems.add(CommonBeanItem.newInstance(4, title));
            beanItems.add(CommonBeanItem.newInstance(3, topicData.myModules));
        } else {
            title = TextUtils.isEmpty(title) ? Application.getInstance().getResources().getString(R.string.bbs_group_hot_circle) : title;
            beanItems.add(CommonBeanItem.newInstance(4, title));
            beanItems.add(CommonBeanItem.newInstance(3, topicData.hotModules));
        }
        beanItems.add(CommonBeanItem.newInstance(2002,
                new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5)).colorRes(R.color.bbs_spe_space_color).build()));
    }

    /**
     * Pinned topics get a header with a fallback title and a more label, and are flagged as hot
     * topic items. Dividers go only between them, so 3 topics get 2 dividers.
     */
    private void addTopTopics() {
        List<BbsTopicPO> topTopics = topicData.getTopTopics();
        if (!CollectionUtils.isEmpty(topTopics)) {
            beanItems.add(CommonBeanItem.newInstance(2004, !TextUtils.isEmpty(topicData.getTopTopicsTitle()) ? topicData.getTopTopicsTitle() : Application.getStringFromRes(R.string.bbs_topic_zhiding),
                    Application.getStringFromRes(R.string.bbs_topic_more), false,
                    new LayoutLineBeanData.Builder()
                            .paddingVertical(SystemUtil.dpToPx(15), 0)
                            .build()
            ));
            if (!CollectionUtils.isEmpty(topTopics)) {
                int length = topTopics.size();
                for (int i = 0; i < length; ++i) {
                    BbsTopicPO topic = topTopics.get(i);
                    if (topic != null) {
                        topic.setHotTopicItem(true);
                        beanItems.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(topic), topic));
                        if (i < length - 1) {
                            beanItems.add(CommonBeanItem.newInstance(2003,
                                    new LayoutLineBeanData.Builder()
                                            .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                                            .colorRes(R.color.gray_div)
                                            .build()));
                        }
                    }
                }
            }
        }
    }

    /**
     * The hot section starts with a spacer and a header titled topicsType, or "热帖" when that is
     * empty. Each topic is flagged as not hot and followed by a divider, the last one included, so
     * 3 topics give 3 dividers.
     */
    private void addHotTopics() {
        if (!CollectionUtils.isListEmpty(topicData.topics)) {
            beanItems.add(CommonBeanItem.newInstance(2002, new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5)).colorRes(R.color.bbs_spe_space_color).build()));
            beanItems.add(CommonBeanItem.newInstance(2004, !TextUtils.isEmpty(topicData.topicsType) ? topicData.topicsType : "热帖", null, false,
                    new LayoutLineBeanData.Builder()
                            .paddingVertical(SystemUtil.dpToPx(15), 0)
                            .build()
            ));
            List<BbsTopicPO> normalTopics = topicData.topics;
            if (!CollectionUtils.isEmpty(normalTopics)) {
                for (BbsTopicPO topic : normalTopics) {
                    if (topic != null) {
                        topic.setHotTopicItem(false);
                        beanItems.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(topic), topic));
                        beanItems.add(CommonBeanItem.newInstance(2003,
                                new LayoutLineBeanData.Builder()
                                        .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                                        .colorRes(R.color.gray_div)
                                        .build()));
                    }
                }
            }
        }
    }

    /**
     * Null until data has loaded.
     */
    @Override
    public H5SharePO getShareInfo() {
        return topicData != null ? topicData.h5Share : null;
    }
}
