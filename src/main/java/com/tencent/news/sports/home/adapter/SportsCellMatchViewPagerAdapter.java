/*
 * Pager adapter that shows one match card per page. instantiateItem builds a wrapper (vs, non-vs,
 * or an empty placeholder), adds its view to the container and caches it in cacheViews by
 * position; destroyItem removes both. The wrapper itself is the page key returned to the pager and
 * is matched to its view by isViewFromObject. getItemPosition finds a wrapper's data in the
 * current list so pages survive notifyDataSetChanged, and refreshView refills every live page in
 * place.
 */
package com.tencent.news.sports.home.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ObjectUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.home.wrapper.LRScheduleBaseWrapper;
import com.tencent.news.sports.home.wrapper.LRStyleScheduleNonViewWrapper;
import com.tencent.news.sports.home.wrapper.LRStyleScheduleVsViewWrapper;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事卡片ViewPager Adapter (左右滑动比分)
 */
public class SportsCellMatchViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "SportsCellMatchViewPagerAdapter";
    private static final int MATCH_VS_TYPE = 1;
    private static final int MATCH_NON_VS_TYPE = 2;

    private Context mContext;
    private List<HomeHotMatchInfo> dataList;
    private String mChannelId;

    /**
     * Wrappers of the pages currently instantiated, keyed by position; getLastView and refreshView
     * read from it.
     */
    private SparseArray<ListViewBaseWrapper> cacheViews = new SparseArray<>();

    public SportsCellMatchViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof ListViewBaseWrapper
                && view == ((ListViewBaseWrapper) object).getConvertView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Loger.d(TAG, "instantiateItem, position = " + position);
        Object view = null;
        HomeHotMatchInfo item = getItemData(position);
        // A null item or one without matchInfo gets a placeholder with no data filled. It is not
        // an LRScheduleBaseWrapper, so getItemPosition returns POSITION_NONE for it and it is
        // rebuilt after each data change.
        if (item == null || item.matchInfo == null) {
            ListViewBaseWrapper wrapper = new NoneViewWrapper(mContext);
            wrapper.inflateConvertView(LayoutInflater.from(mContext), position, 0, false, false,
                    container);
            view = wrapper;
        } else {
            MatchInfo matchInfo = item.matchInfo;
            ListViewBaseWrapper wrapper;
            if (matchInfo.isVsMatch()) {
                // The channel id is set before inflating and filling so that the wrapper has it
                // when drawing.
                wrapper = createWrapper(MATCH_VS_TYPE);
                ((LRScheduleBaseWrapper)wrapper).setChannelType(mChannelId);
            } else {
                wrapper = createWrapper(MATCH_NON_VS_TYPE);
                ((LRScheduleBaseWrapper)wrapper).setChannelType(mChannelId);
            }
            wrapper.inflateConvertView(LayoutInflater.from(mContext), position, 0, false, false,
                    container);
            wrapper.fillDataToView(null, item, position, 0, false, false);
            view = wrapper;
        }
        container.addView(((ListViewBaseWrapper) view).getConvertView());
        cacheViews.put(position, (ListViewBaseWrapper) view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Loger.d(TAG, "destroyItem, position = " + position);
        if (object instanceof ListViewBaseWrapper) {
            container.removeView(((ListViewBaseWrapper) object).getConvertView());
            // The cache entry is removed only if one exists for this position.
            if (cacheViews != null && cacheViews.get(position) != null) {
                cacheViews.remove(position);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Matches by identity or ObjectUtils.equals, and the first match wins. For example, a card
        // whose data moved to index 2 returns 2. With no match, POSITION_NONE makes the pager
        // destroy and recreate that page.
        if (object instanceof LRScheduleBaseWrapper) {
            HomeHotMatchInfo info = ((LRScheduleBaseWrapper)object).getmHomeHotMatchInfo();
            if (info != null) {
                for (int i = 0; i < getCount(); i++) {
                    HomeHotMatchInfo itemData = getItemData(i);
                    if (info == getItemData(i) || ObjectUtils.equals(info, itemData)) {
                        return i;
                    }
                }
            }
        }
        Loger.d(TAG, "getItemPosition, cannot find postion ");
        return POSITION_NONE;
    }

    /**
     * Returns the last page's view only while that page is instantiated. With an empty list the
     * key is -1 and the result is null.
     */
    public View getLastView() {
        if (cacheViews != null && cacheViews.get(getCount() - 1) != null) {
            ListViewBaseWrapper wrapper = cacheViews.get(getCount() - 1);
            if (wrapper != null) {
                return wrapper.getConvertView();
            }
        }
        return null;
    }

    /**
     * Copies the entries into the adapter's own list. With empty input the list is cleared.
     */
    public void setDatas(List<HomeHotMatchInfo> matchInfoList, String channelId) {
        mChannelId = channelId;
        // The list is created on the first call and reused after that, so references held by
        // callers stay valid.
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (!CollectionUtils.isEmpty(matchInfoList)) {
            dataList.addAll(matchInfoList);
        }
        notifyDataSetChanged();
    }

    public HomeHotMatchInfo getItemData(int position) {
        if (dataList != null && position >= 0 && position < getCount()) {
            return dataList.get(position);
        }
        return null;
    }

    private ListViewBaseWrapper createWrapper(int type) {
        ListViewBaseWrapper wrapper = null;
        switch (type) {
            case MATCH_VS_TYPE:
                wrapper = new LRStyleScheduleVsViewWrapper(mContext);
                break;
            case MATCH_NON_VS_TYPE:
                wrapper = new LRStyleScheduleNonViewWrapper(mContext);
                break;
            default:
                wrapper = new NoneViewWrapper(mContext);
                break;
        }
        return wrapper;
    }

    /**
     * Refills each live page with the data now at its key. If the list has shrunk, getItemData
     * returns null for a stale key and that null is passed to fillDataToView.
     */
    public void refreshView() {
        int size = cacheViews.size();
        for (int i = 0; i < size; i++) {
            int key = cacheViews.keyAt(i);
            if (cacheViews.get(key) != null) {
                cacheViews.get(key).fillDataToView(null, getItemData(key), key, 0, false, false);
            }
        }
    }
}
