/*
 * Renders the guess entrance row with three tappable areas, for the wallet, the season rank and
 * the user's own guesses, and forwards taps to a GuessEntranceListener. inflateConvertView finds
 * the three layouts and registers this object as the click listener of each, and onClick tells
 * them apart by view id. fillDataToView shows or hides each area from the flags of a
 * LiveGuessEntranceInfo. applyTheme sets ripple backgrounds and text colors.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.guess.pojo.LiveGuessEntranceInfo;

/**
 * 竞猜入口
 */
public class GuessEntranceWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    /**
     * The log tag is taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();
    private View historyLayout;
    private View rankLayout;
    private View wealthLayout;
    private TextView historyText;
    private TextView rankText;
    private TextView wealthText;
    /**
     * May be null, in which case onClick ignores every tap.
     */
    private GuessEntranceListener listener;

    public GuessEntranceWrapper(Context context, GuessEntranceListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid, boolean isLeaf, boolean isExpanded, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.live_guess_entrance_view, parent, false);
        wealthLayout = convertView.findViewById(R.id.kb_wealth_layout);
        rankLayout = convertView.findViewById(R.id.guess_rank_layout);
        historyLayout = convertView.findViewById(R.id.guess_history_layout);

        wealthText = (TextView)convertView.findViewById(R.id.kb_wealth_text);
        rankText = (TextView)convertView.findViewById(R.id.guess_rank_text);
        historyText = (TextView)convertView.findViewById(R.id.guess_history_text);

        // 季榜
        rankLayout.setOnClickListener(this);
        // 我的竞猜
        historyLayout.setOnClickListener(this);
        // 增加钱包
        wealthLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object cacheData, int groupIndex, int groupCount, boolean isLeaf, boolean groupExpand) {
        // Data of any other type leaves the visibility from the previous binding unchanged.
        if (cacheData instanceof LiveGuessEntranceInfo) {
            LiveGuessEntranceInfo info = (LiveGuessEntranceInfo)cacheData;
            boolean showHistory = info.hasRecord();
            boolean showRank = info.hasRank();
            boolean showWealth = info.hasKbWealth();
            // Hidden areas use GONE rather than INVISIBLE, so they take no layout space.
            wealthLayout.setVisibility(showWealth ? View.VISIBLE : View.GONE);
            rankLayout.setVisibility(showRank ? View.VISIBLE : View.GONE);
            historyLayout.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        }
        // Logged on every fill, whatever the data type; before the first layout pass the height
        // reads 0.
        Loger.d(tag, "height = " + convertView.getHeight());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the three registered layouts map to callbacks; any other id is ignored.
            switch (v.getId()) {
            case R.id.kb_wealth_layout:
                listener.onWealthClick();
                break;
            case R.id.guess_history_layout:
                listener.onHistoryClick();
                break;
            case R.id.guess_rank_layout:
                listener.onRankClick();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void applyTheme() {
        // The three areas get ripple backgrounds each time the theme is applied, together with the
        // text colors below.
        ViewUtils.setRippleBg(mContext, wealthLayout);
        ViewUtils.setRippleBg(mContext, rankLayout);
        ViewUtils.setRippleBg(mContext, historyLayout);

        if (wealthText != null) {
            wealthText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_color));
        }
        if (rankText != null) {
            rankText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_color));
        }
        if (historyText != null) {
            historyText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_color));
        }
    }
}
