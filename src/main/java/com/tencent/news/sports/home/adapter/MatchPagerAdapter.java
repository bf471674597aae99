/*
 * Feeds a ViewPager of hot-match cards. setData copies the caller's list, and instantiateItem
 * builds one wrapper per page: a VS card or a non-VS card according to the match's isVsMatch flag,
 * or an empty wrapper when the item or its matchInfo is null. Each wrapper's view is added to the
 * container, and the wrapper itself is returned as the page key, which isViewFromObject and
 * getItemPosition rely on. Live wrappers are also kept in a position-keyed SparseArray, so
 * refreshAllWrappers can rebind pages in place and getLastItemView can reach the last page;
 * destroyItem clears both the view and the cache entry.
 */
package com.tencent.news.sports.home.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ObjectUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.home.cell.MatchCellView;
import com.tencent.news.sports.home.cell.NonVsMatchCellView;
import com.tencent.news.sports.home.cell.MatchVsCard;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchPagerAdapter extends PagerAdapter{

    private Context context;
    private List<HomeHotMatchInfo> matchList;
    /**
     * Holds the wrappers of pages that are currently instantiated, keyed by pager position;
     * instantiateItem adds entries and destroyItem drops them.
     */
    private SparseArray<ListViewBaseWrapper> wrapperCache = new SparseArray<ListViewBaseWrapper>();
    private String channelId;

    public MatchPagerAdapter(Context context){
        this.context = context;
    }

    public void setData(List<HomeHotMatchInfo> matchList, String channelId){
        this.channelId = channelId;
        // The items are copied into a list this adapter owns, so later changes to the caller's
        // list don't reach the pager until setData runs again; null or empty input leaves an empty
        // list.
        if(null == this.matchList){
            this.matchList = new ArrayList<HomeHotMatchInfo>();
        }else{
            this.matchList.clear();
        }
        if(!CollectionUtils.isEmpty(matchList)){
            this.matchList.addAll(matchList);
        }
        // This makes the pager call getItemPosition for every existing page to decide which to
        // keep.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != matchList ?matchList.size() :0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its wrapper, so a view matches only the convert view of that same
        // wrapper.
        return (object instanceof ListViewBaseWrapper) && view == ((ListViewBaseWrapper)object).getConvertView();
    }

    public HomeHotMatchInfo getItem(int position){
        HomeHotMatchInfo matchInfo = null;
        // Before the first setData, or for a position out of range, the result is null, and
        // instantiateItem then builds an empty wrapper.
        if (null != matchList && (position >= 0) && (position < getCount())) {
            matchInfo = matchList.get(position);
        }
        return matchInfo;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Loger.d("SportsCellMatchViewPagerAdapter", "instantiateItem, position = " + position);
        ListViewBaseWrapper wrapper = null;
        HomeHotMatchInfo info = getItem(position);
        if(null != info && null != info.matchInfo){
            if(info.matchInfo.isVsMatch()){
                // Type codes follow createWrapper: 1 builds a MatchVsCard, 2 a NonVsMatchCellView.
                wrapper = this.createWrapper(1);
                ((MatchCellView)wrapper).setChannelId(this.channelId);
            }else{
                wrapper = this.createWrapper(2);
                ((MatchCellView)wrapper).setChannelId(this.channelId);
            }
            // Inflation must come before filling, because filling writes into views found during
            // inflation; the pager position is passed as the child position, which MatchCellView
            // later reports as the click position.
            wrapper.inflateConvertView(LayoutInflater.from(context), position, 0, false, false, container);
            wrapper.fillDataToView(null, info, position, 0, false, false);
        }else{
            wrapper = new NoneViewWrapper(context);
            wrapper.inflateConvertView(LayoutInflater.from(context), position, 0, false, false, container);
        }
        container.addView(wrapper.getConvertView());
        wrapperCache.put(position, wrapper);
        return wrapper;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Loger.d("SportsCellMatchViewPagerAdapter", "destroyItem, position = " + position);
        if (object instanceof ListViewBaseWrapper) {
            container.removeView(((ListViewBaseWrapper) object).getConvertView());
            if(null != wrapperCache && null != wrapperCache.get(position)){
                wrapperCache.remove(position);
            }
        }
    }

    /**
     * A MatchCellView page keeps a slot only if its match is still in the list, by identity or
     * ObjectUtils.equals, and it moves to the first such index. For example, if its match moved
     * from index 0 to 2, the result is 2. Any other page, including empty wrappers, gets
     * POSITION_NONE, so the pager destroys and rebuilds it.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof MatchCellView) {
            HomeHotMatchInfo homeHotMatchInfo = ((MatchCellView) object).getMatchData();
            if (null != homeHotMatchInfo) {
                for (int i = 0; i < this.getCount(); i++) {
                    HomeHotMatchInfo info = getItem(i);
                    if (homeHotMatchInfo == getItem(i)
                            || ObjectUtils.equals(homeHotMatchInfo, info)) {
                        return i;
                    }
                }
            }
        }
        Loger.d("SportsCellMatchViewPagerAdapter", "getItemPosition, cannot find postion ");
        return POSITION_NONE;
    }

    /**
     * Any code other than 1 or 2 falls back to an empty wrapper.
     */
    private ListViewBaseWrapper createWrapper(int type){
        ListViewBaseWrapper result;
        switch (type){
            case 1:
                result = new MatchVsCard(this.context);
                break;
            case 2:
                result = new NonVsMatchCellView(this.context);
                break;
            default:
                result = new NoneViewWrapper(this.context);
                break;
        }
        return result;
    }

    /**
     * Rebinds each cached wrapper with the item now at its key, without inflating new views, so
     * changed match data reaches pages already on screen.
     */
    public void refreshAllWrappers(){
        for(int i = 0; i < wrapperCache.size(); i++){
            int key = wrapperCache.keyAt(i);
            if(null != wrapperCache.get(key)){
                wrapperCache.get(key).fillDataToView(null, getItem(key), key, 0, false, false);
            }
        }
    }

    /**
     * Returns null unless the last position is currently instantiated; with an empty list the key
     * is -1, which never has an entry.
     */
    public View getLastItemView(){
        if(null != wrapperCache && null != wrapperCache.get(getCount() -1)){
            ListViewBaseWrapper wrapper = wrapperCache.get(getCount() -1);
            if(null != wrapper){
                return wrapper.getConvertView();
            }
        }
        return null;
    }

}
