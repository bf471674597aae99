/*
 * Shows the live source row: a label, the current source's title and a button for entering that
 * source. Data and actions come from an IImgTxtLiveSourceInterface given through
 * setLiveSourceInterface; without it the row still inflates and themes, but binding leaves the
 * title unchanged and clicks do nothing. Tapping the current source asks the host to pick a
 * source, tapping the button asks it to enter the current one, and fast repeat taps are dropped.
 * applyTheme adds a drop-down arrow only when the host reports more than one source.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.match.pojo.LiveSource;

/**
 * 图文直播直播源条目
 */
public class ImgTxtLiveSourceWrapper extends ImgTxtBaseWrapper implements View.OnClickListener {

    private TextView mLiveSourceLabelTv;
    private View mCurrentSourceContainer;
    private TextView mCurrentSourceTv;
    private View mEnterLiveSourceView;
    private IImgTxtLiveSourceInterface mLiveSourceInterface;

    public ImgTxtLiveSourceWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The null checks let applyTheme run before inflateConvertView has cached the views.
        if (mLiveSourceLabelTv != null) {
            mLiveSourceLabelTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_live_source_label_text_color)));
        }

        if (mCurrentSourceTv != null) {
            mCurrentSourceTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_live_source_text_color)));
            // The source count is read only here, so the arrow reflects the count at theme time
            // and fillDataToView does not update it.
            int liveSourceInfoCount = mLiveSourceInterface == null ? 0 : mLiveSourceInterface.getLiveSourceCnt();
            Drawable drawable = null;
            if (liveSourceInfoCount > 1) {
                drawable = ThemeUtils.getThemeDrawable(mContext, R.drawable.drop_down_arrow_icon_black);
                int width = SystemUtil.dpToPx(6);
                // The arrow is 6 dp wide and its height keeps the drawable's aspect ratio; e.g.
                // with a width of 18 px and a 20x10 intrinsic size, height = 18 * 10 / 20 = 9.
                int height = (int) (width * 1.0F * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                drawable.setBounds(0, 0, width, height);
            }
            // A null drawable, for a count of one or zero, removes any arrow set by an earlier
            // applyTheme.
            mCurrentSourceTv.setCompoundDrawables(null, null, drawable, null);
        }

        if (mEnterLiveSourceView != null) {
            mEnterLiveSourceView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.img_txt_live_source_red_bg));
        }
    }

    @Override
    public void fillDataToView(Object position, Object data, int positionInList, int viewType, boolean hasHeader, boolean hasFooter) {
        if (mLiveSourceInterface != null) {
            LiveSource currentLiveSource = mLiveSourceInterface.getCurrentLiveSource();
            mCurrentSourceTv.setText(currentLiveSource == null ? "" : currentLiveSource.title);
            // A custom view event is reported on every bind that has a host, so rebinding the row
            // reports it again.
            PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livesource_View");
        }
    }


    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean hasHeader, boolean hasFooter, ViewGroup rootView) {
        convertView = layoutInflater.inflate(R.layout.img_txt_live_source_item, rootView, false);
        mLiveSourceLabelTv = (TextView) convertView.findViewById(R.id.live_source_label_tv);
        mCurrentSourceContainer = convertView.findViewById(R.id.current_source_container);
        mCurrentSourceTv = (TextView) convertView.findViewById(R.id.current_source_tv);
        mEnterLiveSourceView = convertView.findViewById(R.id.enter_live_source_view);
        mCurrentSourceContainer.setOnClickListener(this);
        mEnterLiveSourceView.setOnClickListener(this);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Clicks that SystemUtil judges to be a fast double click are dropped before any dispatch.
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }
        if (mLiveSourceInterface != null) {
            int id = v.getId();
            // Dispatch is by view id: the source container asks the host to choose a source, the
            // red button asks it to enter the current one.
            if (id == R.id.current_source_container) {
                mLiveSourceInterface.onSelectLiveSource();
            } else if (id == R.id.enter_live_source_view) {
                mLiveSourceInterface.onEnterCurrentLiveSource();
            }
        }
    }

    public void setLiveSourceInterface(IImgTxtLiveSourceInterface liveSourceInterface) {
        mLiveSourceInterface = liveSourceInterface;
    }

    /**
     * Host contract: the two callbacks handle the taps, getLiveSourceCnt controls the arrow, and
     * getCurrentLiveSource supplies the title and may return null.
     */
    public interface IImgTxtLiveSourceInterface {

        public void onEnterCurrentLiveSource();

        public void onSelectLiveSource();

        public int getLiveSourceCnt();

        public LiveSource getCurrentLiveSource();
    }
}
