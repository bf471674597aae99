/*
 * Subclasses MatchAfterVideoItemWrapper only to center the title text, by returning Gravity.CENTER
 * from the title-gravity hook.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.Gravity;

public class CenterGravityView extends MatchAfterVideoItemWrapper {
    public CenterGravityView(Context context) {
        super(context);
    }

    @Override
    protected int getTitleTvGravity() {
        return Gravity.CENTER;
    }
}
