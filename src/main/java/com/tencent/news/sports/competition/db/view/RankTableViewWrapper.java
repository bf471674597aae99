/*
 * Renders one ranking table row whose cells follow a header. The child data is a TwoArgBeanData
 * pairing a RankGroupData.RankRowPo with the RankGroupData.RankInfoData that describes the
 * columns. fillDataToView sets the row background, rank number, logo and name, then walks the
 * header columns. At each child index it fills and weights the text cell, creates cells that don't
 * exist, and hides extras. applyTheme replays the last fill, so a theme change repaints every
 * color.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.ResizeData;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.competition.db.RankHelper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;
import com.tencent.news.sports.utils.DimenUtil;

import java.util.List;

public class RankTableViewWrapper extends ListViewBaseWrapper {

    private LinearLayout mLeftContainer;
    private TextView txtRanking;
    private ImageView mImgLogo;
    private TextView mNameView;

    private AsyncImageViewWrapper mLogoProxy;

    /**
     * Arguments of the latest fillDataToView call, kept so applyTheme can replay it. Before any
     * fill, childData is null and the replay does nothing.
     */
    private int chdPos, grpPos;
    private Object grpData, childData;
    private boolean isLastChild, isExpanded;


    public RankTableViewWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        fillDataToView(grpData, childData, chdPos, grpPos, isLastChild, isExpanded);
    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        this.grpData = grpData;
        this.childData = childData;
        this.chdPos = chdPos;
        this.grpPos = grpPos;
        this.isLastChild = isLastChild;
        this.isExpanded = isExpand;
        // Both halves must have the expected types; anything else leaves the row untouched.
        if (childData instanceof TwoArgBeanData) {
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData) childData;
            Object rowObj = twoArgBeanData.getFstObj();
            Object headInfoObj = twoArgBeanData.getSecObj();
            if (rowObj instanceof RankGroupData.RankRowPo && headInfoObj instanceof RankGroupData.RankInfoData) {
                RankGroupData.RankRowPo rankRowPo = (RankGroupData.RankRowPo) rowObj;
                RankGroupData.RankInfoData headInfo = (RankGroupData.RankInfoData) headInfoObj;
                List<RankGroupData.RankHeadPo> headList = headInfo.head;
                // 设置背景色
                convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, RankHelper.getColorResId(rankRowPo.getBgColorType(), R.color.white_bg))));

                // An empty serial hides the rank and clears its text, so a recycled row shows no
                // stale number. The label color falls back to black_primary.
                if (!TextUtils.isEmpty(rankRowPo.getSerial())) {
                    txtRanking.setVisibility(View.VISIBLE);
                    txtRanking.setText(rankRowPo.getSerial());
                    txtRanking.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, RankHelper.getColorResId(rankRowPo.getLabelColorType(), R.color.black_primary))));
                } else {
                    txtRanking.setVisibility(View.GONE);
                    txtRanking.setText("");
                }

                // Row type 2 gets the team placeholder image. Any other type gets the themed
                // header placeholder.
                if (!TextUtils.isEmpty(rankRowPo.getIcon())) {
                    mImgLogo.setVisibility(View.VISIBLE);
                    mLogoProxy.setUrl(rankRowPo.getIcon(), rankRowPo.getType() == 2 ? R.drawable.default_image_team : ThemeUtils.getThemeResourceID(mContext, R.drawable.header_default));
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous row's
                    // logo.
                    mImgLogo.setImageDrawable(null);
                    mImgLogo.setVisibility(View.GONE);
                }

                mNameView.setText(rankRowPo.getName());
                mNameView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.comp_db_rank_name_txt_color)));
                if (null != headList) {
                    ViewGroup viewGroup = (ViewGroup) convertView;
                    int headSize = headList.size();
                    // Child index i of convertView serves column i. When that child is the left
                    // container, only its weight is set, since its content was filled above.
                    for (int i = 0; i < headSize; i++) {
                        View childView = viewGroup.getChildAt(i);
                        final Object colData = rankRowPo.getColDataAtIdx(i, headList);
                        if (null != childView) {
                            if (childView == mLeftContainer) {
                                // The weight for column i comes from headInfo, the same object the
                                // header row is filled from.
                                setLayoutWeight(childView, headInfo.getLayoutWeight(i));
                            } else if (childView instanceof TextView) {
                                TextView txtView = (TextView) childView;
                                if (colData instanceof String) {
                                    txtView.setText((String) colData);
                                    txtView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_grp_txt_color)));
                                }
                                txtView.setVisibility(View.VISIBLE);
                                setLayoutWeight(txtView, headInfo.getLayoutWeight(i));
                            }
                        } else {
                            // A missing child means the row has fewer views than columns. The new
                            // cell is appended at the end, which is index i because all earlier
                            // indices already exist.
                            TextView txtItemView = createTxtItemView();
                            if (null != txtItemView) {
                                txtItemView.setVisibility(View.VISIBLE);
                                setLayoutWeight(txtItemView, headInfo.getLayoutWeight(i));
                                if (colData instanceof String) {
                                    txtItemView.setText((String) colData);
                                    txtItemView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_grp_txt_color)));
                                }
                            }
                        }
                    }

                    int childSize = viewGroup.getChildCount();
                    // Example: with 4 header columns and 6 children, children 4 and 5 are hidden
                    // but kept for rows with more columns.
                    for (int i = headSize; i < childSize; i++) {
                        View childView = viewGroup.getChildAt(i);
                        if (null != childView) {
                            childView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.rank_table_view_layout, parent, false);
        mLeftContainer = (LinearLayout) convertView.findViewById(R.id.left_view);
        txtRanking = (TextView) convertView.findViewById(R.id.ranking);
        mImgLogo = (ImageView) convertView.findViewById(R.id.rank_logo);
        mNameView = (TextView) convertView.findViewById(R.id.rank_name);
        // Logo images are requested at a square size taken from rank_team_logo_size.
        int logoSize = (int) DimenUtil.getDimen(R.dimen.rank_team_logo_size);
        ResizeData resizeData = new ResizeData(logoSize, logoSize);
        // mLogoProxy loads each row's icon URL into mImgLogo at that size.
        mLogoProxy = new AsyncImageViewWrapper(mImgLogo, resizeData);
        return convertView;
    }

    /**
     * Inflates one rank_text_item_layout cell and appends it to convertView. Passing convertView
     * as the parent with attach set to false gives the cell layout params generated by
     * convertView, which setLayoutWeight then casts. Returns null when no context or inflater is
     * available, and the caller then skips that column.
     */
    private TextView createTxtItemView() {
        if (null != mContext) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null != layoutInflater) {
                TextView txtView = (TextView) layoutInflater.inflate(R.layout.rank_text_item_layout, (ViewGroup) convertView, false);
                ((ViewGroup) convertView).addView(txtView);
                return txtView;
            }
        }
        return null;
    }

    /**
     * Unlike RankHeaderView's helper, only the weight changes here; the width stays as the layout
     * set it.
     */
    private void setLayoutWeight(View childView, int weight) {
        if (null != childView) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            if (null != linearLayoutParams) {
                linearLayoutParams.weight = weight;
                childView.setLayoutParams(linearLayoutParams);
            }
        }

    }
}
