// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's image view, an ImageView
// that DLAsyncImageViewProxy loads URLs into.
package com.tencent.news.dynamicload.bridge.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DLImageView extends ImageView {

    public DLImageView(Context context) {
        super(context);
    }

    public DLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
