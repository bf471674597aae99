/*
 * Shows the medal entrance card: a header with an optional icon and title, plus either the leading
 * entry's name, gold count and medal icon, or a placeholder text. fillMedalInfo2 chooses between
 * these two states from the entrance info and fills the header through
 * ItemHeaderWithIconView.updateInfo2. updateTheme recolors the header and the three text views.
 * The whole card answers clicks through a listener built before the layout is inflated.
 */
package com.tencent.news.sports.view.olympic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.olympic.MedalEntranceInfo;
import com.tencent.news.sports.data.olympic.MedalListItem;
import com.tencent.news.sports.utils.SportLog;

public class OlympicMedalItemView extends LinearLayout {
    Context context;
    MedalEntranceInfo medalInfo;
    private RelativeLayout medalInfoContainer;
    private ItemHeaderWithIconView headerView;
    private TextView placeholderView;
    private TextView attendeeNameView;
    private TextView medalNumView;
    private DLImageView medalIconView;
    private DLThemeSettingsHelper themeHelper;
    private OnClickListener clickListener;

    public OlympicMedalItemView(Context context) {
        this(context, null);
    }

    public OlympicMedalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlympicMedalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before initView because initView registers it with setOnClickListener.
        this.clickListener = new MedalItemClickListener(this);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.olympic_medal_item_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        this.medalInfoContainer = ((RelativeLayout) findViewById(R.id.medal_info_container));
        this.attendeeNameView = ((TextView) findViewById(R.id.attendee_name));
        this.medalNumView = ((TextView) findViewById(R.id.medal_num));
        this.medalIconView = ((DLImageView) findViewById(R.id.medal_icon));
        this.headerView = ((ItemHeaderWithIconView) findViewById(R.id.item_header));
        this.placeholderView = ((TextView) findViewById(R.id.medal_entrance_place_holder_view));
        this.themeHelper = DLThemeSettingsHelper.getInstance();
        setOnClickListener(this.clickListener);
    }

    /**
     * A null argument changes nothing, so the previous content and medalInfo stay in place.
     */
    public void fillMedalInfo2(MedalEntranceInfo medalListInfo) {
        SportLog.logDebug("OlympicMedalItemView", "-->fillMedalInfo(), medalListInfo=" + medalListInfo);
        if (medalListInfo != null) {
            // The medal row appears only when there is at least one item and the gold count is
            // above zero. Otherwise, for example with a gold count of 0, the placeholder shows
            // desc instead.
            if ((medalListInfo.getMedalItemCnt() > 0) && (medalListInfo.getGoldCnt() > 0)) {
                this.placeholderView.setVisibility(GONE);
                this.medalInfoContainer.setVisibility(VISIBLE);
                MedalListItem firstMedalItem = medalListInfo.getFirstMedalItem();
                if (firstMedalItem != null) {
                    StringBuilder nameBuilder = new StringBuilder();
                    // A positive serial adds a rank prefix: serial 3 and org name X give "NO.3 X",
                    // while a serial of 0 or less gives just the org name.
                    if (firstMedalItem.serial > 0) {
                        nameBuilder.append("NO.").append(firstMedalItem.serial).append(" ");
                    }
                    nameBuilder.append(firstMedalItem.getOrgName());
                    if (this.attendeeNameView != null) {
                        this.attendeeNameView.setText(nameBuilder.toString());
                    }
                    if (this.medalNumView != null) {
                        this.medalNumView.setText(String.valueOf(firstMedalItem.gold));
                    }
                    if (this.medalIconView != null) {
                        int medalIconResId = firstMedalItem.getMedalIconRes();
                        // A resource id of zero or less means there is no icon, so the image view
                        // is hidden rather than left showing an old image.
                        if (medalIconResId > 0) {
                            this.medalIconView.setVisibility(VISIBLE);
                            this.medalIconView.setImageResource(medalIconResId);
                        } else {
                            this.medalIconView.setVisibility(GONE);
                        }
                    }
                }
            } else {
                this.placeholderView.setVisibility(VISIBLE);
                this.medalInfoContainer.setVisibility(GONE);
                this.placeholderView.setText(medalListInfo.desc);
            }
            if (this.headerView != null) {
                // The header is updated in both states; an empty ad picture URL hides its icon and
                // an empty title hides its text.
                this.headerView.updateInfo2(medalListInfo.getAdPicUrl(), medalListInfo.getAdWhRatio(), medalListInfo.title);
            }
            // Stored only after the views are filled, and only for non-null input.
            this.medalInfo = medalListInfo;
        }
    }

    /**
     * The header recolors its own title, while the three text views here take the theme color for
     * black_primary.
     */
    public void updateTheme() {
        if (this.headerView != null) {
            this.headerView.updateTheme();
        }
        if (this.attendeeNameView != null) {
            this.attendeeNameView.setTextColor(this.themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
        }
        if (this.medalNumView != null) {
            this.medalNumView.setTextColor(this.themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
        }
        if (this.placeholderView != null) {
            this.placeholderView.setTextColor(this.themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
        }
    }
}
