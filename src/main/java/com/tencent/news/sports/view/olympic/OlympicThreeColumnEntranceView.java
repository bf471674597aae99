/*
 * A vertical strip that inflates a container with three item views and a top divider, then fills
 * the items from a list of exactly three infos in left, middle, right order. Every constructor
 * chains down to initViews, which looks up the children and applies the theme once. Callers can
 * call applyTheme again later to recolor the items and the divider. They can also show or collapse
 * the divider on its own.
 */
package com.tencent.news.sports.view.olympic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.olympic.OlympicThreeColumnItemInfo;

import java.util.List;

/**
 * 三列入口view
 */

public class OlympicThreeColumnEntranceView extends LinearLayout {
    private OlympicThreeColumnItemView leftItem;
    private OlympicThreeColumnItemView middleItem;
    private OlympicThreeColumnItemView rightItem;
    private View topDivider;

    /**
     * Kept so that applyTheme can resolve theme colors after construction.
     */
    private Context context;

    public OlympicThreeColumnEntranceView(Context context) {
        this(context, null);
    }

    public OlympicThreeColumnEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlympicThreeColumnEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // With attachToRoot set to true, the inflated children become direct children of this
        // layout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.olympic_three_column_container_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);

        leftItem = (OlympicThreeColumnItemView) findViewById(R.id.left_item);
        middleItem = (OlympicThreeColumnItemView) findViewById(R.id.middle_item);
        rightItem = (OlympicThreeColumnItemView) findViewById(R.id.right_item);
        topDivider = findViewById(R.id.top_divider);

        // This must come after the lookups above, because applyTheme uses all four fields
        // directly.
        applyTheme();
    }

    public void setItems(List<OlympicThreeColumnItemInfo> infos) {
        // A null list, or a list of any other size, changes nothing. For example, passing two
        // infos leaves all three items showing their earlier data.
        if (infos != null && infos.size() == 3) {
            leftItem.setData(infos.get(0));
            middleItem.setData(infos.get(1));
            rightItem.setData(infos.get(2));
        }
    }

    public void applyTheme() {
        leftItem.applyTheme();
        middleItem.applyTheme();
        rightItem.applyTheme();
        topDivider.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.divider));
    }

    /**
     * False uses GONE rather than INVISIBLE, so a hidden divider takes up no space.
     */
    public void setTopDividerVisibility(boolean visibility) {
        if (topDivider != null) {
            topDivider.setVisibility(visibility ? VISIBLE : GONE);
        }
    }
}
