/*
 * Shows the user's followed circles in a horizontal RecyclerView row, followed by one trailing
 * item that opens the full circle list. fillDataToView stores the list in mBbsFollowData and
 * notifies a single CircleRecyclerAdapter, which is created once and reused across inflations.
 * Each CircleViewHolder reads the shared list through getDataAt both at bind time and at click
 * time. Positions below the list size show a circle and report its id through
 * OnMyCircleClickListener; the last position shows an add icon and calls showALlCircle. applyTheme
 * works by rebinding all holders, because each bind ends by theming its views.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

import java.util.List;

/**
 * banner下面一行的模块， 我的大专圈列表
 */

public class BbsTopicListCircleWrapper extends ListViewBaseWrapper {

    private static final String TAG = "BbsTopicListCircleWrapper";
    private CircleRecyclerAdapter mAdapter;
    /**
     * Shared by the adapter and every holder. It holds the caller's list object itself, so later
     * changes to that list show up on the next bind.
     */
    private List<BbsCirclePO> mBbsFollowData;
    private OnMyCircleClickListener listener;

    public BbsTopicListCircleWrapper(Context context, OnMyCircleClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Inner class so that it can read mBbsFollowData and mContext from the enclosing wrapper.
     */
    public class CircleRecyclerAdapter extends RecyclerView.Adapter<CircleViewHolder> {

        @Override
        public CircleViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
            Loger.d("BbsTopicListCircleWrapper", "onCreateViewHolder, viewType: " + viewType);
            View view = LayoutInflater.from(mContext).inflate(R.layout.bbs_ex_my_circle_layout, parent, false);
            CircleViewHolder viewHolder = new CircleViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder (CircleViewHolder holder, final int position){
            Loger.d("BbsTopicListCircleWrapper", "onBindViewHolder, pos : " + position);

            if (holder != null) {
                holder.fillDataToView(position);
            }

        }

        @Override
        public int getItemCount () {
            // One slot is always reserved for the trailing add item, so a null or empty list still
            // yields one item, and three circles yield four.
            int count = 1;
            if (mBbsFollowData != null && mBbsFollowData.size() > 0) {
                count = 1 + mBbsFollowData.size();
            }

            Loger.d(TAG, "getItemCount: " + count);

            return count;
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        private int mPos;
        private View clickTriggerView = null;//点击事件

        private TextView circleDescView = null;
        private View mBeforeBg;

        private ImageView mCircleAvatar;
        private AsyncImageViewWrapper mCircleAvatarProxy;



        CircleViewHolder(View itemView) {
            super(itemView);
            clickTriggerView = itemView.findViewById(R.id.logo_container);
            circleDescView = (TextView) itemView.findViewById(R.id.cicle_item_name);
            mBeforeBg = itemView.findViewById(R.id.before_bg);


            mCircleAvatar = (ImageView) itemView.findViewById(R.id.circle_item_avatar);
            RoundingParams roundingParams = new RoundingParams.Builder()
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCornerRadius(SystemUtil.dpToPx(2) * 1.0f)
                    .setBorderWidth(SystemUtil.dpToPx(0.5f) * 1.0f).build();
            mCircleAvatarProxy = new AsyncImageViewWrapper(mCircleAvatar, roundingParams);

            clickTriggerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, clicks are dropped.
                    if (listener == null) {
                        return;
                    }

                    // The position is read at click time rather than taken from mPos, so it
                    // follows the holder's current adapter position.
                    int pos = getAdapterPosition();
                    // RecyclerView reports NO_POSITION when the holder is not currently tied to an
                    // adapter item.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // For a list of three, pos 3 passes this check, but getDataAt returns null for
                    // it, so it also reaches showALlCircle below; pos 0 to 2 report that circle's
                    // id. A null list sends every click to showALlCircle.
                    if (mBbsFollowData == null || mBbsFollowData.size() < pos) {
                        listener.showALlCircle();
                        return;
                    }

                    BbsCirclePO data = getDataAt(pos);
                    if (data != null) {
                        listener.circleClickListener(data.id);
                    } else {
                        listener.showALlCircle();
                    }

                }
            });
        }

        /**
         * Turns the holder into the trailing add item: the name is cleared, the framed background
         * is hidden, the image becomes the add drawable and the background goes transparent. This
         * undoes what an earlier circle bind set on this reused holder.
         */
        private void setDefaultAddPicBtn() {
            circleDescView.setText("");
            mBeforeBg.setVisibility(View.GONE);
            setImageProxyUrl(mCircleAvatarProxy, null, R.drawable.sports_community_add);
            mCircleAvatar.setBackgroundResource(R.color.transparent);

        }

        public void applyTheme(){

            setViewBackground(mBeforeBg, R.drawable.bbs_circle_icon_rect_gray4_bg);


            setTextColor(circleDescView, R.color.img_txt_quote_username_color);

        }

        /**
         * Rebinds using the position stored by the last fillDataToView(int) call.
         */
        public void fillDataToView() {
            fillDataToView(mPos);
        }

        /**
         * Every bind passes through here and ends in applyTheme, which is why the wrapper's
         * applyTheme only needs to notify the adapter.
         */
        public void fillDataToView(int pos) {

            mPos = pos;

            BbsCirclePO data = getDataAt(pos);

            if (data != null) {
                Loger.d(TAG, "fillDataToView, circleName: " + data.name);

                circleDescView.setText(data.name);
                setImageProxyUrl(mCircleAvatarProxy, data.icon2,
                        R.color.bbs_topic_detail_img_default_place_holder);

                mBeforeBg.setVisibility(View.VISIBLE);

            } else {

               setDefaultAddPicBtn();
            }

            applyTheme();
        }

    }


    /**
     * Returns null when the list is null or pos is not below its size; that null is what marks the
     * trailing add item for both binding and clicks.
     */
    private BbsCirclePO getDataAt(int pos) {

        BbsCirclePO data = null;
        if (mBbsFollowData != null && mBbsFollowData.size() > pos) {
            data = mBbsFollowData.get(pos);
        }

        Loger.d(TAG, "pos: " + pos + ", data: " + (data == null ? "null" : data.name));
        return data;
    }




    @Override
    public void applyTheme() {

        RecyclerView.Adapter mAdapter = this.mAdapter;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void fillDataToView(Object headDataHolder, Object dataHolder, int groupPos, int pos, boolean isLastGroup, boolean isLastChild) {
        if (dataHolder != null && dataHolder instanceof List) {
            // Unchecked cast: the elements are taken to be BbsCirclePO, and a wrong type would
            // only fail when an element is read.
            mBbsFollowData = (List<BbsCirclePO>) dataHolder;

            RecyclerView.Adapter mAdapter = this.mAdapter;
            // The adapter exists only after inflateConvertView has run; data bound earlier is
            // still shown once the adapter is attached, because it reads mBbsFollowData at that
            // point.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int pos, boolean allGroupLoaded, boolean allChildrenLoaded, ViewGroup parent) {

        if (inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_list_circle, parent, false);
            RecyclerViewEx mRecyclerView = (RecyclerViewEx) convertView.findViewById(R.id.recyle_view);

            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager);

            // Reusing the adapter keeps it reading the same shared list when the row is inflated
            // again.
            if (mAdapter == null) {
                mAdapter = new CircleRecyclerAdapter();
            }
            mRecyclerView.setAdapter(mAdapter);

        }
        return convertView;
    }

    public interface OnMyCircleClickListener {
        public void showALlCircle();

        /**
         * Receives the id field of the clicked circle.
         */
        public void circleClickListener(String url);
    }
}
