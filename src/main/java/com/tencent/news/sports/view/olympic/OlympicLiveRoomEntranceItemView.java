/*
 * Shows one live-room entrance as a parallelogram prompt label beside a title, inflated from a
 * layout into this RelativeLayout. bindItem stores the item and its index and copies their text
 * and style into the child views, and updateTheme recolors them. The whole view answers clicks
 * through a listener that is given this view.
 */
package com.tencent.news.sports.view.olympic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.olympic.OlympicLiveRoomEntranceInfo;
import com.tencent.news.sports.view.ParallelogramTextView;

public class OlympicLiveRoomEntranceItemView extends RelativeLayout {
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    Context context;
    OlympicLiveRoomEntranceInfo.EntranceItemInfo itemInfo;
    int entranceIndex = 0;
    private ParallelogramTextView promptLabelView;
    private TextView contentView;
    private OnClickListener clickListener;

    public OlympicLiveRoomEntranceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener must exist before initView, which registers it as this view's click
        // listener.
        this.clickListener = new EntranceItemClickListener(this);
        initView(context);
    }

    public OlympicLiveRoomEntranceItemView(Context context) {
        this(context, null);
    }

    public OlympicLiveRoomEntranceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.olympic_live_room_entrance_item_layout, this, true);
        this.promptLabelView = ((ParallelogramTextView) findViewById(R.id.prompt_label_view));
        this.contentView = ((TextView) findViewById(R.id.content_view));
        setOnClickListener(this.clickListener);
    }

    /**
     * itemInfo must be non-null because its fields are read whenever the prompt label exists. The
     * same promptType is passed as both style arguments.
     */
    public void bindItem(OlympicLiveRoomEntranceInfo.EntranceItemInfo AdImage, int entranceIndex) {
        this.itemInfo = AdImage;
        this.entranceIndex = entranceIndex;
        if (this.promptLabelView != null) {
            this.promptLabelView.setText(this.itemInfo.promptTitle);
            this.promptLabelView.setStyleType(this.itemInfo.promptType, this.itemInfo.promptType);
        }
        if (this.contentView != null) {
            this.contentView.setText(this.itemInfo.title);
        }
    }

    /**
     * Colors are looked up from the theme helper on each call, so calling again after a theme
     * change picks up the new color.
     */
    public void updateTheme() {
        if (this.contentView != null) {
            this.contentView.setTextColor(this.themeHelper.getThemeColor(this.context, R.color.black_primary).intValue());
        }
        if (this.promptLabelView != null) {
            this.promptLabelView.refreshTheme();
        }
    }
}
