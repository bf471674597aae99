/*
 * Turns the circle-list response into two parallel display lists. titleItems holds a group header
 * and contentItems holds the matching list of circles at the same index, so title i labels content
 * i. A refresh goes through buildRefreshData, which stores the new response and rebuilds both
 * lists. The first pair is either the recommended circles or the user's own circles, depending on
 * showFollow and on which lists are non-empty, and it is followed by one pair for each server
 * group that has modules. updateFollowState and selectCircle change the BbsCirclePO objects inside
 * those lists in place.
 */
package com.tencent.news.sports.bbs.model;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsCircleListDataPO;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bbs首页的圈子列表数据模型
 */
public class BbsCircleListModel extends BaseDataModel {
    /**
     * The two lists always have the same size, because buildItems adds to them only in pairs.
     */
    private List<IBeanItem> titleItems;       //圈子列表子项标题的列表
    private List<IBeanItem> contentItems;     //圈子列表子项内容的列表
    private boolean showFollow = true;        //为true时请求带showFollow=1参数

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return buildRefreshData((BbsCircleListDataPO)oldData, (BbsCircleListDataPO)newData);
    }

    /**
     * showFollow is fixed for the life of the instance. It decides both the request parameter and
     * which leading list buildItems shows.
     */
    public BbsCircleListModel(IDataListener dataListener, boolean showFollow) {
        super(dataListener);
        this.showFollow = showFollow;
    }

    public List<IBeanItem> getTitleItems() {
        return titleItems;
    }

    public int getTitleCount() {
        return titleItems == null ? 0 : titleItems.size();
    }

    public List<IBeanItem> getContentItems() {
        return contentItems;
    }

    /**
     * 修改指定id的圈子的关注状态
     * @return true：修改了关注状态；false：状态未改变，如已经是同一状态
     */
    public boolean updateFollowState(String circleId, boolean followed) {
        // result is only ever set to true, so one changed match is enough to return true. The scan
        // does not stop at the first match, so a circle that appears in both the leading list and
        // a group is updated in every place.
        boolean result = false;
        if (contentItems != null && contentItems.size() > 0) {
            int count = contentItems.size();
            for (int i = 0; i < count; i++) {
                IBeanItem beanItem = contentItems.get(i);
                // Only content items whose data is a List are scanned, and entries that are not
                // BbsCirclePO are skipped.
                if (beanItem.getItemData() instanceof List) {
                    List subItem = (List) beanItem.getItemData();
                    if (subItem != null && subItem.size() > 0) {
                        for (int ii = 0; ii < subItem.size(); ii++) {
                            Object item = subItem.get(ii);
                            if (item instanceof BbsCirclePO) {
                                // A match whose state is already the requested one is left alone.
                                // An unknown id, or a request such as followed=true on a circle
                                // already followed, returns false.
                                if (TextUtils.equals(((BbsCirclePO) item).id, circleId)
                                        && ((BbsCirclePO) item).followed != followed) {
                                    ((BbsCirclePO) item).followed = followed;
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 设置指定圈子被选中，其他为未选中状态
     */
    public void selectCircle(String circleId, boolean selected) {
        // Every BbsCirclePO is written, not only the match: a matching id gets the value of
        // selected, and every other circle gets false. Calling with selected false therefore
        // clears all selections.
        if (contentItems != null && contentItems.size() > 0) {
            int count = contentItems.size();
            for (int i = 0; i < count; i++) {
                IBeanItem beanItem = contentItems.get(i);
                if (beanItem.getItemData() instanceof List) {
                    List subItem = (List) beanItem.getItemData();
                    if (subItem != null && subItem.size() > 0) {
                        for (int ii = 0; ii < subItem.size(); ii++) {
                            Object item = subItem.get(ii);
                            if (item instanceof BbsCirclePO) {
                                //设置选中的图标
                                ((BbsCirclePO) item).isSelected = TextUtils.equals(((BbsCirclePO) item).id, circleId) && selected;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getUrl(String extraUrl) {
        // Without showFollow, the URL ends at "module/list?" with no parameter.
        return URLConstants.getBBSUrl() + "module/list?" + (showFollow ? "showFollow=1" : "");
    }

    @Override
    protected Class<?> getClazz() {
        return BbsCircleListDataPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }


    /**
     * oldData is ignored. The new response replaces mResponseData, and both display lists are
     * rebuilt from it before it is returned as the refresh result.
     */
    protected BbsCircleListDataPO buildRefreshData(BbsCircleListDataPO oldData, BbsCircleListDataPO newData) {
        //旧数据未使用
        this.mResponseData = newData;
        buildItems();

        return (BbsCircleListDataPO) this.mResponseData;
    }

    /**
     * 将数据转成圈子列表的显示项
     */
    private void buildItems() {
        // A null response leaves the previous titleItems and contentItems unchanged.
        if (mResponseData == null) return;

        // Existing lists are cleared and reused rather than replaced, so list references already
        // returned by getTitleItems or getContentItems show the rebuilt contents.
        if (titleItems == null) {
            titleItems = new ArrayList<>();
        } else {
            titleItems.clear();
        }
        if (contentItems == null) {
            contentItems = new ArrayList<>();
        } else {
            contentItems.clear();
        }

        //showFollow时显示推荐列表；否则优先显示我的圈子，没有时显示推荐列表
        if (showFollow) {
            if (((BbsCircleListDataPO) mResponseData).recmd != null && ((BbsCircleListDataPO) mResponseData).recmd.size() > 0) {
                // The leading section's header has an empty title, while group headers take the
                // group name.
                BbsCircleListDataPO.BbsGroupItem titleItem = newGroupHeader("");
                titleItems.add(CommonBeanItem.newInstance(1, titleItem));
                contentItems.add(CommonBeanItem.newInstance(1, ((BbsCircleListDataPO) mResponseData).recmd));
            }
        } else {
            if (((BbsCircleListDataPO) mResponseData).mine != null && ((BbsCircleListDataPO) mResponseData).mine.size() > 0) {
                BbsCircleListDataPO.BbsGroupItem titleItem = newGroupHeader("");
                titleItems.add(CommonBeanItem.newInstance(1, titleItem));
                contentItems.add(CommonBeanItem.newInstance(1, ((BbsCircleListDataPO) mResponseData).mine));
            } else if (((BbsCircleListDataPO) mResponseData).recmd != null && ((BbsCircleListDataPO) mResponseData).recmd.size() > 0) {
                BbsCircleListDataPO.BbsGroupItem titleItem = newGroupHeader("");
                titleItems.add(CommonBeanItem.newInstance(1, titleItem));
                contentItems.add(CommonBeanItem.newInstance(1, ((BbsCircleListDataPO) mResponseData).recmd));
            }
        }

        //全部列表分组
        List<BbsCircleListDataPO.BbsCircleListGroupPO> groups = ((BbsCircleListDataPO) mResponseData).getList();
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                BbsCircleListDataPO.BbsCircleListGroupPO group = groups.get(i);

                //分组内的数据
                final List<BbsCirclePO> circlePos = group.getModules();
                // A group with a null or empty module list gets no header, which keeps the two
                // lists aligned.
                if (circlePos != null && circlePos.size() > 0) {
                    BbsCircleListDataPO.BbsGroupItem titleItem = newGroupHeader(group.getGroup());
                    titleItems.add(CommonBeanItem.newInstance(1, titleItem));
                    contentItems.add(CommonBeanItem.newInstance(1, circlePos));
                }
            }
        }

    }

    private BbsCircleListDataPO.BbsGroupItem newGroupHeader(@NonNull String title) {
        BbsCircleListDataPO.BbsGroupItem titleItem = new BbsCircleListDataPO.BbsGroupItem();
        titleItem.title = title;

        return titleItem;
    }

}
