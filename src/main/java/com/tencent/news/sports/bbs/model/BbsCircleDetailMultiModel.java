/*
 * Combines two sub-requests for a circle detail page and flattens them into one list of view
 * items. The header model is registered as the main model and the paged topic model as the
 * prev/next model. setCircleId must be called first; it creates and registers each sub-model once,
 * and later calls only change their id. Each completed sub-model stores its response here, and
 * onProcessDataToRefreshUi rebuilds mDataList in this order: header card, pk, bulletin, pinned
 * topics, then the topic list. Follow state, module name and share data are all read from the
 * stored header.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.BbsCircleDetailContract;
import com.tencent.news.sports.bbs.pojo.BbsCircleDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.MultiDataModel;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class BbsCircleDetailMultiModel extends MultiDataModel<IBeanItem> implements BbsCircleDetailContract.Model {

    private static final String TAG = "BbsCircleDetailMultiModel";
    /**
     * Latest header response; null until the header sub-model completes, which hides the header
     * card and the pk, bulletin and pinned sections.
     */
    private BbsCircleDetailDataPO mHeaderPO;
    /**
     * Latest topic page data; null until the topic sub-model completes, and then the target of
     * insertNewTopic.
     */
    private BbsTopicListDataPO    mTopicsPO;
    private BbsCircleDetailHeaderModel mDetailHeaderModel;
    private BbsCircleTopicModel mCircleTopicModel;

    @Override
    public void onDataCancel(BaseDataModel dataModel, String dataType) {

    }

    @Override
    protected void onProcessDataToRefreshUi() {
        convert2DataList();
    }

    @Override
    public void onDataModelComplete(BaseDataModel dataModel, String dataType) {
        Loger.d(TAG, "dataModel: " + dataModel + ", dataType: " + dataType);
        // The source is told apart by its type, and the response is read from the stored sub-model
        // field.
        if (dataModel instanceof BbsCircleDetailHeaderModel) {
            mHeaderPO = mDetailHeaderModel.getResponseData();
        } else if (dataModel instanceof BbsCircleTopicModel) {
            mTopicsPO = mCircleTopicModel.getResponseData();
        }
    }

    /**
     * Rebuilds the whole list from the stored responses each time, reusing the list instance.
     */
    private void convert2DataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        // Sections that come from the header appear only once the header has loaded, while topics
        // can show without it.
        if (mHeaderPO != null) {
            convertHeader();
            covertPk();
            covertBulletin();
            covertTop();
        }
        if (mTopicsPO != null) {
            covertTopic();
        }
    }

    private void covertTopic() {
        // Returns early on null or empty topics; getTopics is only read once isEmpty is false.
        if (mTopicsPO == null || mTopicsPO.isEmpty()) {
            return;
        }
        List<BbsTopicPO> topicList = mTopicsPO.getTopics();
        int size = topicList.size();
        for (int i = 0; i < size; i++) {
            BbsTopicPO top = topicList.get(i);
            if (top == null) {
                continue;
            }
            // Marks each topic as shown inside a circle before it is wrapped.
            top.isLocationInCircle = true;

            mDataList.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(top), top));
            // Dividers go only between topics, so 3 topics give 5 items: topic, divider, topic,
            // divider, topic.
            if (i < size - 1) {
                mDataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                        .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                        .colorRes(R.color.gray_div)
                        .build()));
            }
        }
    }

    /**
     * Pinned topics are flagged like list topics, but every one is followed by a divider,
     * including the last, so 2 pinned topics add 4 items.
     */
    private void covertTop() {
        ArrayList<BbsTopicPO> topicList = mHeaderPO.top;
        if (topicList == null || topicList.size() <= 0) {
            return;
        }

        int size = topicList.size();
        for (int i = 0; i < size; i++) {
            BbsTopicPO top = topicList.get(i);
            top.isLocationInCircle = true;
            mDataList.add(CommonBeanItem.newInstance(ViewTypeManager.getCommonViewType(top), top));
            mDataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                    .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                    .colorRes(R.color.gray_div)
                    .build()));
        }
    }

    /**
     * Bulletin entries use fixed view type 2, not a per-topic type, and are not flagged
     * isLocationInCircle; each is followed by a divider.
     */
    private void covertBulletin() {
        ArrayList<BbsTopicPO> topicList = mHeaderPO.bulletin;
        if (topicList == null || topicList.size() <= 0) {
            return;
        }

        int size = topicList.size();
        for (int i = 0; i < size; i++) {
            BbsTopicPO top = topicList.get(i);
            mDataList.add(CommonBeanItem.newInstance(2, top));
            mDataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                    .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                    .colorRes(R.color.gray_div)
                    .build()));
        }
    }

    /**
     * PK entries share view type 2 with bulletins and are placed before them.
     */
    private void covertPk() {
        ArrayList<BbsTopicPO> topicList = mHeaderPO.pk;
        if (topicList == null || topicList.size() <= 0) {
            return;
        }

        int size = topicList.size();
        for (int i = 0; i < size; i++) {
            BbsTopicPO top = topicList.get(i);
            mDataList.add(CommonBeanItem.newInstance(2, top));
            mDataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                    .paddingHorizontal(SystemUtil.dpToPx(14), SystemUtil.dpToPx(14))
                    .colorRes(R.color.gray_div)
                    .build()));
        }
    }

    /**
     * The header card uses view type 3 and is always the first item when present.
     */
    private void convertHeader() {
        if (mHeaderPO != null) {
            mDataList.add(CommonBeanItem.newInstance(3, mHeaderPO));
        }
    }

    /**
     * Sub-models are created and registered lazily, so repeated calls with a new id reuse the same
     * instances instead of registering duplicates.
     */
    public void setCircleId(String circleId) {
        if (mDetailHeaderModel == null) {
            mDetailHeaderModel = new BbsCircleDetailHeaderModel(this);
            addMainDataModel(mDetailHeaderModel);
        }
        mDetailHeaderModel.setCircleId(circleId);

        if (mCircleTopicModel == null) {
            mCircleTopicModel = new BbsCircleTopicModel(this);
            addPrevNextModel(mCircleTopicModel);
        }
        mCircleTopicModel.setCircleId(circleId);
    }

    @Override
    public void setIsInfoFollowed(boolean newFollowStatus) {
        // Does nothing before the header loads.
        if (mHeaderPO != null) {
            mHeaderPO.setFollowed(newFollowStatus);
        }
    }

    @Override
    public String getModuleName() {
        return mHeaderPO != null ? mHeaderPO.getModuleName() : "";
    }

    @Override
    public void insertNewTopic(BbsTopicPO newTopicPO) {
        // The new topic goes to position 0 of the topic list; if topics have not loaded yet it is
        // dropped, but the list is rebuilt either way.
        if (newTopicPO != null && mTopicsPO != null) {
            mTopicsPO.append(newTopicPO, 0);
        }
        convert2DataList();
    }

    @Override
    public boolean isFollowed() {
        return mHeaderPO != null && mHeaderPO.isFollowed();
    }

    @Override
    public long getLastRefreshTime() {
        // Returns 0 until the topic list has loaded.
        return mTopicsPO != null ? mTopicsPO.getLastUpdateTime() : 0;
    }

    @Override
    public H5SharePO getBbsListH5SharePo() {
        return mHeaderPO != null ? mHeaderPO.getH5Share() : null;
    }


}
