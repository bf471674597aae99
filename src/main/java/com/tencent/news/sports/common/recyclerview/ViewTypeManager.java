/*
 * Holds the shared view type numbers for list rows and builds the row wrapper for the common
 * types. Header types start at 1101 and footer types at 1201, both ending by 1299, while the
 * common types lie at 2001 to 2004, outside that band.
 */
package com.tencent.news.sports.common.recyclerview;

import android.content.Context;

import com.tencent.news.sports.view.base.BaseItemViewWrapper;
import com.tencent.news.sports.view.common.LineSepItemViewWrapper;
import com.tencent.news.sports.view.common.GroupSepItemViewWrapper;
import com.tencent.news.sports.view.common.FallbackItemViewWrapper;

/**
 * Desc: viewType值管理类，统一管理编码
 */

public class ViewTypeManager {

    public static final int COMMON_NONE_VIEW_TYPE = 2001;
    public static final int COMMON_GRP_SEP_TYPE = 2002;
    public static final int COMMON_LINE_SEP_TYPE = 2003;

    public static final int COMMON_GRP_VIEW_TYPE = 2004;

    public static final int HEADER_TYPE_START_IDX = 1101;

    public static final int FOOTER_TYP_START_IDX = 1201;

    public static final int HEADER_FOOTER_TYP_END_IDX = 1299;

    public static int getCommonViewType(Object object) {
        // The argument is ignored, so every object maps to the fallback type.
        return COMMON_NONE_VIEW_TYPE;
    }

    public static BaseItemViewWrapper createCommonWrapper(Context context, int viewType) {
        BaseItemViewWrapper wrapper = null;
        switch (viewType) {
            case COMMON_GRP_SEP_TYPE:
                wrapper = new GroupSepItemViewWrapper(context);
                break;
            case COMMON_LINE_SEP_TYPE:
                wrapper = new LineSepItemViewWrapper(context);
                break;
            case COMMON_NONE_VIEW_TYPE:
                wrapper = new FallbackItemViewWrapper(context);
                break;
        }
        // Any other type, including COMMON_GRP_VIEW_TYPE, yields null, so callers must handle a
        // missing wrapper.
        return wrapper;
    }

}
