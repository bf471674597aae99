/*
 * Draws one row of a ranking table from a TwoArgBeanData pairing a RankRowPo with the table's
 * RankInfoData. fillDataToView colors the row by the row's color types through RankHelper, shows
 * the rank number and logo when present, sets the name, and then walks the head columns, matching
 * child i of the row to column i, creating missing cells and hiding extra ones. Every argument is
 * stored so that applyTheme can rerun fillDataToView with the same data, since all colors are set
 * during binding.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.ui.pojo.RankGroupData;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

import java.util.List;

/**
 * [TAG]排名表格tableView的展示包装类 </p>
 *
 * 这里只处理RankRowPo类型的对象，行的颜色与RankCommentItemWrapper一样通过RankHelper取得
 * 
 * 数据类型 TwoArgBeanData fstObj:RankRowPo 组数据取决于RankInfoData.head描述列信息</p>
 *          secObj:RankInfoData
 *
 * @see BaseItemViewWrapper
 */
public class RankTableViewWrapper extends BaseItemViewWrapper{

    /**
     * Left block of the row; in the column loop it only gets a weight, never column text.
     */
    private LinearLayout mLeftContainer = null;
    private DLImageView mImgLogo = null;
    private TextView mNameView = null;
    private TextView txtRanking = null;
    private DLAsyncImageViewProxy mLogoProxy = null;

    /**
     * Arguments of the last fillDataToView call, replayed by applyTheme.
     */
    private Object grpData = null;
    private Object childData = null;
    private int chdPos = 0;
    private int grpPos = 0;
    private boolean isLastChild = false;
    private boolean isExpanded = false;

    public RankTableViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int chdPos, int grpPos, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.rank_table_view_layout, parent, false);

        mLeftContainer = (LinearLayout)convertView.findViewById(R.id.left_view);
        txtRanking = (TextView)convertView.findViewById(R.id.ranking);
        mImgLogo = (DLImageView)convertView.findViewById(R.id.rank_logo);
        mNameView = (TextView)convertView.findViewById(R.id.rank_name);
        mLogoProxy = new DLAsyncImageViewProxy(mContext, mImgLogo, null);
        return convertView;

    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        // Stored before any type check, so applyTheme replays even data this method ignores.
        this.grpData = grpData;
        this.childData = childData;
        this.chdPos = chdPos;
        this.grpPos = grpPos;
        this.isLastChild = isLastChild;
        this.isExpanded = isExpand;
        if(childData instanceof TwoArgBeanData) {
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData)childData;
            Object rawRowData = twoArgBeanData.getFstObj();
            Object rawRankInfoData = twoArgBeanData.getSecObj();
            // Both halves must have the expected types; otherwise the row keeps whatever a
            // recycled view showed before.
            if(rawRowData instanceof RankGroupData.RankRowPo && rawRankInfoData instanceof RankGroupData.RankInfoData) {
                RankGroupData.RankRowPo rowPo = (RankGroupData.RankRowPo)rawRowData;
                RankGroupData.RankInfoData infoData = (RankGroupData.RankInfoData)rawRankInfoData;
                List<RankGroupData.RankHeadPo> head = infoData.head;
                // Unmapped or empty background codes fall back to white_bg; for example code "9"
                // gives rank_color_type_9.
                convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, RankHelper.getColorResId(rowPo.getBgColorType(), R.color.white_bg)));
                // An empty serial hides the rank number and clears its text, so a recycled row
                // does not show a stale rank.
                if(!TextUtils.isEmpty(rowPo.getSerial())) {
                    txtRanking.setVisibility(View.VISIBLE);
                    txtRanking.setText(rowPo.getSerial());
                    txtRanking.setTextColor(themeSettingsHelper.getThemeColor(mContext, RankHelper.getColorResId(rowPo.getLabelColorType(), R.color.black_primary)));
                } else {
                    txtRanking.setVisibility(View.GONE);
                    txtRanking.setText("");
                }
                if(!TextUtils.isEmpty(rowPo.getIcon())) {
                    mImgLogo.setVisibility(View.VISIBLE);
                    // Type 2 rows use the team placeholder image, every other type the user-head
                    // placeholder.
                    int defImg = rowPo.getType() == 2 ? R.drawable.default_image_team : R.drawable.default_image_userhead;
                    mLogoProxy.setUrl(rowPo.getIcon(), ImageType.SMALL_IMAGE, defImg);
                } else {
                    // Clearing the drawable stops a recycled row from keeping the previous row's
                    // logo.
                    mImgLogo.setImageDrawable(null);
                    mImgLogo.setVisibility(View.GONE);
                }
                mNameView.setText(rowPo.getName());
                mNameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));

                if(head != null) {
                    ViewGroup parent = (ViewGroup)convertView;
                    int cols = head.size();
                    for(int i=0; i<cols; i++) {
                        // Column i is drawn by child i of the row, so the layout's own children
                        // come first and extra cells are appended after them.
                        View child = parent.getChildAt(i);
                        Object colData = rowPo.getColDataAtIdx(i, head);
                        if(child != null) {
                            // The left block only gets its column weight; its content was set
                            // above.
                            if(child == mLeftContainer) {
                                setLayoutWeight(child, infoData.getLayoutWeight(i));
                            } else {
                                if(child instanceof TextView) {
                                    TextView textView = (TextView)child;
                                    // Column data that is not a String leaves the cell's previous
                                    // text in place.
                                    if(colData instanceof String) {
                                        textView.setText((String)colData);
                                        textView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_grp_txt_color));
                                    }
                                    textView.setVisibility(View.VISIBLE);
                                    setLayoutWeight(textView, infoData.getLayoutWeight(i));
                                }
                            }
                        } else {
                            // Example: a 5-column head on a row with 3 children creates cells for
                            // columns 3 and 4; they are appended in order, so each lands at index
                            // i and is found there on the next bind.
                            TextView textView = createTxtItemView();
                            if(textView != null) {
                                textView.setVisibility(View.VISIBLE);
                                setLayoutWeight(textView, infoData.getLayoutWeight(i));
                                if (colData instanceof String) {
                                    textView.setText((String) colData);
                                    textView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_grp_txt_color));
                                }
                            }
                        }
                    }

                    int childNum = parent.getChildCount();
                    // Cells beyond the head size stay attached but GONE; for example 5 children
                    // with a 3-column head hide children 3 and 4.
                    for(int i=cols; i<childNum; i++) {
                        View child = parent.getChildAt(i);
                        if(child != null) {
                            child.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates a cell with the row as parent so it gets LinearLayout params, then adds it to the
     * row explicitly because attachToRoot is false; returns null when no context or inflater is
     * available.
     */
    private TextView createTxtItemView() {
        TextView textView = null;
        if(mContext != null) {
            LayoutInflater layoutInflater =  (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(layoutInflater != null) {
                textView = (TextView)layoutInflater.inflate(R.layout.rank_text_item_layout, (ViewGroup)convertView, false);
                ((ViewGroup)convertView).addView(textView);

            }
        }

        return textView;
    }

    private void setLayoutWeight(View view, int weight) {
        if(view != null) {
            // Only the weight changes here; the cell's width comes from its layout, and the cast
            // requires the view to sit in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.weight = (float) weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void applyTheme() {
        // Rebinding with the stored arguments recomputes every color under the current theme;
        // before the first bind childData is null and nothing changes.
        fillDataToView(this.grpData, this.childData, chdPos, this.grpPos, this.isLastChild, this.isExpanded);
    }
}
