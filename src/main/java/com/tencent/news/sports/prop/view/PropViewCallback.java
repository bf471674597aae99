/*
 * Gets each prop view transition with its data and a type code from 0 to 3.
 */
package com.tencent.news.sports.prop.view;

import android.view.View;

/**
 * Told when a prop message view starts or ends appearing (0, 1) or disappearing (2, 3).
 */
public interface PropViewCallback {
    void onTransition(View view, Object data, int type);
}
