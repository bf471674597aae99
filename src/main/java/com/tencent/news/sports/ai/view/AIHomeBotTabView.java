/*
 * One question tab in the chat bar's bottom row; it inflates an icon layout into itself and, when
 * bound, loads either a local drawable or a remote icon.
 */
package com.tencent.news.sports.ai.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ai.data.pojo.AIChatQuestionItem;
import com.tencent.news.sports.common.widget.image.RecyclingImageView;

public class AIHomeBotTabView extends LinearLayout {

    private RecyclingImageView iconView;

    public AIHomeBotTabView(Context context) {
        super(context);
        initView(context);
    }

    public AIHomeBotTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AIHomeBotTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_home_bottom_tab_layout, this, true);
        iconView = (RecyclingImageView) findViewById(R.id.question_img);
    }

    public void bindQuestion(AIChatQuestionItem item){
        // Binding is skipped for a null item or when the icon view was not found.
        if (iconView != null && item != null) {
            // A nonzero local resource takes priority; otherwise the icon URL is loaded with the
            // easter-egg default image as a placeholder.
            if (item.localResId != 0){
                iconView.loadLocalImgRes(item.localResId);
            } else {
                iconView.loadImage(item.icon, R.drawable.ai_easter_egg_default_icon);
            }
        }
    }
}
