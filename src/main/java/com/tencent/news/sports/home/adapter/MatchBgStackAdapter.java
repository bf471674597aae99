/*
 * Supplies background image URLs to a stack pager. Each holder wraps a new ImageView sized to the
 * fixed child dimensions given at construction, and binding passes the URL for that position to
 * the holder. Until setData is called the list is null, so the adapter reports zero items.
 */
package com.tencent.news.sports.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.stackpager.BaseStackAdapter;
import com.tencent.news.sports.home.view.MatchBgViewHolder;

import java.util.List;

/**
 * 赛事背景图StackAdapter
 */
public class MatchBgStackAdapter extends BaseStackAdapter<MatchBgViewHolder> {

    private static final String TAG = "MatchBgStackAdapter";

    private int childWidth;
    private int childHeight;
    private Context mContext;
    private List<String> mDataList;

    public MatchBgStackAdapter(Context context, int childWidth, int childHeight) {
        mContext = context;
        this.childWidth = childWidth;
        this.childHeight = childHeight;
    }

    @Override
    protected int getChildWidth() {
        return childWidth;
    }

    @Override
    protected int getChildHeight() {
        return childHeight;
    }

    @Override
    protected int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    /**
     * Returns an empty string rather than throwing for a negative index, an index at or past the
     * end (position 3 of a 3-item list), or a null list.
     */
    public String getItem(int position) {
        if (position >= 0 && mDataList != null && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return "";
    }

    @Override
    protected void bindViewHolder(MatchBgViewHolder holder, int position) {
        Loger.d(TAG, "bindViewholder, position = " + position);
        if (holder != null) {
            String url = getItem(position);
            Loger.d(TAG,"bindViewholder, position = " + position + " url : " + url);
            holder.fillData(url);
        }
    }

    @Override
    protected MatchBgViewHolder createViewHolder() {
        ImageView imageView = new ImageView(mContext);
        // Uses the same width and height that getChildWidth and getChildHeight report.
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(childWidth, childHeight));
        MatchBgViewHolder holder = new MatchBgViewHolder(imageView);
        return holder;
    }

    public void setData(List<String> dataList) {
        Loger.d(TAG,"setData....size = " + CollectionUtils.sizeOf(dataList));
        // Keeps the caller's list reference without copying it, so later changes the caller makes
        // to that list are seen here.
        mDataList = dataList;
        notifyDataSetChanged();
    }
}
