/*
 * Binds one guess competition into a list row whose layout a subclass supplies through
 * getLayoutRes. inflateConvertView inflates that layout and looks up the title, participant count
 * and attended flag that every guess row shares. fillDataToView then passes a BaseGuessCompetition
 * from cacheData to bindCompetition. Subclasses such as OptionScoreWrapper extend bindCompetition
 * after calling super, and read the stored competition and listener when they handle clicks. Views
 * are looked up only in inflateConvertView, so binding must come after inflation.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO.BaseGuessCompetition;

public abstract class BaseGuessWrapper extends ListViewBaseWrapper {
    
    /**
     * Set on every bind, and read by subclasses when a choice is tapped.
     */
    protected BaseGuessCompetition competition;
    protected TextView titleView = null;
    protected TextView attendCountView = null;
    protected View attendedFlag = null;
    
    /**
     * Receives choice selections; it is stored here for subclasses and is not called in this
     * class.
     */
    protected OnGuessChoiceListener listener;

    public BaseGuessWrapper(Context context, OnGuessChoiceListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid, boolean isLeaf, boolean isExpanded, ViewGroup parent) {
        convertView = inflater.inflate(getLayoutRes(), parent, false);
        titleView = (TextView) convertView.findViewById(R.id.live_guess_title);
        attendCountView = (TextView) convertView.findViewById(R.id.live_guess_attend_count);
        attendedFlag = convertView.findViewById(R.id.attended_flag);
        
        return convertView;
    }
    
    @Override
    public void fillDataToView(Object groupData, Object cacheData, int index, int count, boolean isLeaf, boolean isExpanded) {
        if (cacheData != null && cacheData instanceof BaseGuessCompetition) {
            bindCompetition((BaseGuessCompetition) cacheData);
        }
    }
    
    protected void bindCompetition(BaseGuessCompetition competition) {
        this.competition = competition;
        if (this.competition != null) {
            titleView.setText(competition.title);
            // The count arrives as text: "12" shows "12人参与", while "0", a negative number, an
            // unparsable value or an empty string hides the count.
            if (!TextUtils.isEmpty(competition.participatorCnt)) {
                attendCountView.setVisibility(View.VISIBLE);
                try {
                    int participatorCnt = Integer.parseInt(competition.participatorCnt);
                    attendCountView.setText(participatorCnt + "人参与");
                    attendCountView.setVisibility(participatorCnt > 0 ? View.VISIBLE : View.GONE);
                } catch (NumberFormatException e) {
                    attendCountView.setVisibility(View.GONE);
                }
            } else {
                attendCountView.setVisibility(View.GONE);
            }
            // Inactive competitions show the attended flag and switch both texts to the hint
            // color. These colors replace the ones applyTheme sets, so whichever of the two runs
            // last decides the color.
            attendedFlag.setVisibility(competition.isActive() ? View.GONE : View.VISIBLE);
            titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, competition.isActive() ? R.color.black_primary : R.color.gray_hint));
            attendCountView.setTextColor(themeSettingsHelper.getThemeColor(mContext, competition.isActive() ? R.color.black_secondary : R.color.gray_hint));
        }
    }

    @Override
    public void applyTheme() {
        if (titleView != null) {
            titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_color));
            attendCountView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_hint_color));
        }
        
    }
    
    protected abstract int getLayoutRes();

}
