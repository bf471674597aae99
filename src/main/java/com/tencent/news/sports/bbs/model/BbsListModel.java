/*
 * Loads a paged forum topic list from the BBS server and flattens it into an ordered list of typed
 * row items for a recycler view. A full response replaces mDataPo and rebuilds every row through
 * the convert methods. A load-more response is merged into the previous data, and only its topics
 * are appended as rows. mDataPo and mDataList are shared state: rows are built from mDataPo, and
 * getUrl reads mDataPo's last id to ask for the next page.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.BbsListContract;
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

public class BbsListModel extends BaseDataModel<BbsTopicDataPO> implements BbsListContract.Model {
    /**
     * Latest response, replaced on every response including load-more pages; its last id drives
     * the next page request and its parts drive the rows.
     */
    private BbsTopicDataPO mDataPo;
    /**
     * Rows in display order; null until a full response or a login change first builds it.
     */
    private List<IBeanItem> mDataList;

    public BbsListModel(IDataListener iDataListener) {
        super(iDataListener);

    }

    /**
     * A page counts as having more when it carries a non-empty topic list; a null page ends
     * paging.
     */
    @Override
    protected boolean isHasMoreData(BbsTopicDataPO data) {
        if (data == null) {
            return false;
        }
        return !data.isTopicsEmpty();
    }

    @Override
    protected void onAppendMoreData(BbsTopicDataPO lastData, BbsTopicDataPO newData) {
        // Merges the new page's topics into lastData through appendMoreTopics, then appends rows
        // for the new topics only.
        super.onAppendMoreData(lastData, newData);
        if (lastData != null) {
            lastData.appendMoreTopics(newData);
        }
        addTopicPart(newData);
    }

    private void addTopicPart(BbsTopicDataPO data) {
        // Does nothing until a full list has been built, so a load-more page that arrives before
        // the first page adds no rows.
        if (data == null || mDataList == null || mDataList.isEmpty()) {
            return;
        }
        List<BbsTopicPO> topics = data.topics;
        if (!CollectionUtils.isEmpty(topics)) {
            for (BbsTopicPO item : topics) {
                mDataList.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(item), item));
                // Each appended topic is followed by a divider row inset 14dp on both sides, the
                // same pattern convertTopicPart uses, so paged rows match the first page.
                mDataList.add(CommonBeanItem.newInstance(
                        2003,
                        new LayoutLineBeanData.Builder().paddingHorizontal(
                                SystemUtil.dpToPx(14), SystemUtil.dpToPx(14)
                        ).colorRes(R.color.gray_div).build()
                ));
            }
        }
    }

    @Override
    protected void onGetResponse(BbsTopicDataPO data, String openForRefresh) {
        super.onGetResponse(data, openForRefresh);
        mDataPo = data;
        // Load-more pages skip the full rebuild, which keeps the rows already shown; their rows
        // are added in onAppendMoreData instead.
        if (!isFromLoadMore(openForRefresh)) {
            convertToDataList();
        }
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicDataPO.class;
    }

    @Override
    protected String getUrl(String openForRefresh) {
        String lastId;

        // A refresh restarts from lastId 0. Otherwise the held data's last id asks for the
        // following page, and an empty id is used when nothing has loaded yet, giving a query
        // ending in lastId=.
        if (isFromRefresh(openForRefresh)) {
            lastId = "0";
        } else {
            lastId = mDataPo != null ? mDataPo.getLastId() : "";
        }

        return URLConstants.getBBSUrl() + "topic/newsVertivalSummary?lastId=" + lastId;
    }


    @Override
    public H5SharePO getBbsListH5SharePo() {
        return mDataPo != null ? mDataPo.h5Share : null;
    }

    @Override
    protected String getCacheName() {
        // Appends the user id so each logged-in user has a separate cache of this list.
        return super.getCacheName() + "_" + LoginManager.getInstance().getUserId();
    }

    @Override
    public List<IBeanItem> getDataList() {
        return mDataList;
    }

    @Override
    public void onLoginStatusChange() {
        // Rebuilds the rows from the held data without a new request, since the login prompt and
        // the module section depend on login state; nothing happens before the first response.
        if (mDataPo != null) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            } else {
                mDataList.clear();
            }
            convertBannerPart();
            convertLoginPart();
            convertModulePart();
            convertActTopicPart();
            convertTopicPart();
        }
    }

    @Override
    public String getMyBbsUrl() {
        // Reads the base class's response field rather than mDataPo, and returns an empty string
        // when none is held.
        return mResponseData != null ? mResponseData.getH5user() : "";
    }

    private void convertToDataList() {
        if (mDataPo == null) {
            return;
        }
        // Hands the old rows to BeanItemFactory for recycling and continues with the list it
        // returns, then adds the sections in a fixed order: banners, login prompt, modules, pinned
        // topics, topics. Each convert method dereferences mDataPo, so the null check above must
        // come first.
        mDataList = BeanItemFactory.getInstance().recycleAndGetBeanItems(mDataList);

        convertBannerPart();
        convertLoginPart();
        convertModulePart();
        convertActTopicPart();
        convertTopicPart();
    }


    private void convertBannerPart() {
        if (!CollectionUtils.isListEmpty(mDataPo.banners)) {
            mDataList.add(CommonBeanItem.newInstance(8, mDataPo.banners));
        }
    }

    private void convertLoginPart() {
        // Added only when isQQOrWxLogined is false: a prompt row followed by a 5dp separator.
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            mDataList.add(CommonBeanItem.newInstance(1, null));
            mDataList.add(CommonBeanItem.newInstance(2002,
                    new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5))
                            .colorRes(R.color.bbs_spe_space_color)
                            .build()));
        }
    }

    private void convertModulePart() {
        // A non-empty bzSubTitle overrides the title in both branches; otherwise a string resource
        // is chosen by login state. Logged-in users get a header and myModules, others a header
        // and hotModules.
        String title = mDataPo.bzSubTitle;

        if (LoginManager.getInstance().isQQOrWxLogined()) {
            title = TextUtils.isEmpty(title) ? Application.getInstance().getResources().getString(R.string.bbs_group_my_circle) : title;
            mDataList.add(CommonBeanItem.newInstance(4, title));
            mDataList.add(CommonBeanItem.newInstance(3, mDataPo.myModules));
        } else {
            title = TextUtils.isEmpty(title) ? Application.getInstance().getResources().getString(R.string.bbs_group_hot_circle) : title;
            mDataList.add(CommonBeanItem.newInstance(4, title));
            mDataList.add(CommonBeanItem.newInstance(3, mDataPo.hotModules));
        }
        mDataList.add(CommonBeanItem.newInstance(2002,
                new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5))
                        .colorRes(R.color.bbs_spe_space_color)
                        .build()));
    }

    private void convertActTopicPart() {
        List<BbsTopicPO> hotTopics = mDataPo.getTopTopics();
        if (!CollectionUtils.isEmpty(hotTopics)) {
            String title = Application.getStringFromRes(R.string.bbs_topic_zhiding);
            String moreText = Application.getStringFromRes(R.string.bbs_topic_more);
            // A non-empty title from the data replaces the default pinned-topics title; the more
            // text always comes from resources.
            if (!TextUtils.isEmpty(mDataPo.getTopTopicsTitle())) {
                title = mDataPo.getTopTopicsTitle();
            }
            mDataList.add(CommonBeanItem.newInstance(2004, title, moreText, false,
                    new LayoutLineBeanData.Builder().paddingVertical(SystemUtil.dpToPx(15), 0).build()));

            if (!CollectionUtils.isEmpty(hotTopics)) {
                int size = hotTopics.size();
                for (int i = 0; i < size; i++) {
                    BbsTopicPO item = hotTopics.get(i);
                    if (item != null) {
                        item.setHotTopicItem(true);
                        mDataList.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(item), item));

                        // Dividers go only between pinned items: three items give item, divider,
                        // item, divider, item, with no divider after the last.
                        if (i < (size - 1)) {
                            mDataList.add(CommonBeanItem.newInstance(
                                    2003,
                                    new LayoutLineBeanData.Builder().paddingHorizontal(
                                            SystemUtil.dpToPx(14), SystemUtil.dpToPx(14)
                                    ).colorRes(R.color.gray_div).build()));
                        }
                    }
                }
            }
        }
    }

    private void convertTopicPart() {
        // The whole section is skipped when topics is empty. Otherwise a 5dp separator and a
        // header come first, and the header falls back to a fixed title when topicsType is empty.
        if (!CollectionUtils.isListEmpty(mDataPo.topics)) {
            mDataList.add(CommonBeanItem.newInstance(2002,
                    new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5))
                            .colorRes(R.color.bbs_spe_space_color)
                            .build()));

            mDataList.add(CommonBeanItem.newInstance(
                    2004, TextUtils.isEmpty(mDataPo.topicsType) ? "热帖" : mDataPo.topicsType, null, false,
                    new LayoutLineBeanData.Builder().paddingVertical(SystemUtil.dpToPx(15), 0).build()
            ));

            List<BbsTopicPO> topics = mDataPo.topics;
            if (!CollectionUtils.isEmpty(topics)) {
                for (BbsTopicPO item : topics) {
                    // Null topics are skipped. Each other topic is flagged as not pinned and gets
                    // its row plus a trailing divider, including the last one.
                    if (item != null) {
                        item.setHotTopicItem(false);
                        mDataList.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(item), item));
                        mDataList.add(CommonBeanItem.newInstance(
                                2003,
                                new LayoutLineBeanData.Builder().paddingHorizontal(
                                        SystemUtil.dpToPx(14), SystemUtil.dpToPx(14)
                                ).colorRes(R.color.gray_div).build()));
                    }
                }
            }
        }
    }
}
