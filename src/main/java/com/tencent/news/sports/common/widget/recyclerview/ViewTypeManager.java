/*
 * Maps list data to numeric view types and view types to row wrappers for a recycler-style list.
 * getCommonViewType picks a type from a data object, sending BbsTopicPO topics through a priority
 * check of video, share and image count. createCommonWrapper then builds the matching
 * ListViewBaseWrapper from a Context. The constants are the key shared by these two steps, so a
 * new type needs a constant, a case in createCommonWrapper and, if it is chosen from data, a
 * branch in the type lookup.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import android.content.Context;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.view.BbsMultiImgViewWrapper;
import com.tencent.news.sports.bbs.view.BbsNoneImgViewWrapper;
import com.tencent.news.sports.bbs.view.BbsOneImgViewWrapper;
import com.tencent.news.sports.bbs.view.BbsShareViewWrapper;
import com.tencent.news.sports.bbs.view.BbsVideoViewWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpLineWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpSepWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpViewWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;

public class ViewTypeManager {

    /**
     * Common layout types take 2001 to 2004, and BBS topic types follow at 2011 to 2015.
     */
    public static final int COMMON_NONE_VIEW_TYPE = 2001;
    public static final int COMMON_GRP_SEP_TYPE   = 2002;
    public static final int COMMON_LINE_SEP_TYPE  = 2003;
    public static final int COMMON_GRP_VIEW_TYPE  = 2004;

    public static final int VIEW_TYPE_BBS_NONE_IMG  = 2011;
    public static final int VIEW_TYPE_BBS_ONE_IMG   = 2012;
    public static final int VIEW_TYPE_BBS_MULTI_IMG = 2013;
    public static final int VIEW_TYPE_BBS_VIDEO     = 2014;
    public static final int VIEW_TYPE_BBS_SHARE     = 2015;

    /**
     * Builds a fresh wrapper on each call. Any type without a case, such as a header or footer
     * number, yields null, so callers must check the result.
     */
    public static ListViewBaseWrapper createCommonWrapper(Context context, int type) {
        ListViewBaseWrapper viewBaseWrapper = null;
        switch (type) {
            case COMMON_NONE_VIEW_TYPE:
                viewBaseWrapper = new NoneViewWrapper(context);
                break;
            case COMMON_GRP_SEP_TYPE:
                viewBaseWrapper = new CommonGrpSepWrapper(context);
                break;
            case COMMON_LINE_SEP_TYPE:
                viewBaseWrapper = new CommonGrpLineWrapper(context);
                break;
            case COMMON_GRP_VIEW_TYPE:
                CommonGrpViewWrapper viewWrapper = new CommonGrpViewWrapper(context);
                viewBaseWrapper = viewWrapper;
                break;

            case VIEW_TYPE_BBS_NONE_IMG:
                BbsNoneImgViewWrapper noneImgViewWrapper = new BbsNoneImgViewWrapper(context);
                viewBaseWrapper = noneImgViewWrapper;
                break;
            case VIEW_TYPE_BBS_ONE_IMG:
                BbsOneImgViewWrapper oneImgViewWrapper = new BbsOneImgViewWrapper(context);
                viewBaseWrapper = oneImgViewWrapper;
                break;
            case VIEW_TYPE_BBS_MULTI_IMG:
                BbsMultiImgViewWrapper multiImgViewWrapper = new BbsMultiImgViewWrapper(context);
                viewBaseWrapper = multiImgViewWrapper;
                break;
            case VIEW_TYPE_BBS_VIDEO:
                BbsVideoViewWrapper videoViewWrapper = new BbsVideoViewWrapper(context);
                viewBaseWrapper = videoViewWrapper;
                break;
            case VIEW_TYPE_BBS_SHARE:
                BbsShareViewWrapper shareViewWrapper = new BbsShareViewWrapper(context);
                viewBaseWrapper = shareViewWrapper;
                break;
        }

        return viewBaseWrapper;
    }

    /**
     * Any object that is not a BbsTopicPO, null included, gets COMMON_NONE_VIEW_TYPE.
     */
    public static int getCommonViewType(Object object) {
        int type = COMMON_NONE_VIEW_TYPE;
        if (object instanceof BbsTopicPO) {
            type = getViewTypeWithBbsTopic((BbsTopicPO) object);
        }
        return type;
    }

    /**
     * Checks run in a fixed order: a valid video wins over a valid share, and both win over image
     * counts. Example: a topic with three images that is not hidden gives MULTI_IMG, but the same
     * topic with isLargeImageScreenWidth set gives ONE_IMG.
     */
    private static int getViewTypeWithBbsTopic(BbsTopicPO po) {
        // ONE_IMG stays when no branch matches, which happens only for a negative image count
        // without the large-image flag.
        int type = VIEW_TYPE_BBS_ONE_IMG;
        if (po.isValidVideoInfo()) {
            type = VIEW_TYPE_BBS_VIDEO;
        } else if (po.isValidShareInfo()) {
            type = VIEW_TYPE_BBS_SHARE;
        } else {
            int imgSize = po.getImgSize();
            // Hiding all images is checked first, so it forces NONE_IMG even when images exist.
            if (po.isHideAllImg() || imgSize == 0) {
                type = VIEW_TYPE_BBS_NONE_IMG;
            } else if (po.isLargeImageScreenWidth()
                       || imgSize == 1) {
                type = VIEW_TYPE_BBS_ONE_IMG;
            } else if (imgSize >= 2) {
                type = VIEW_TYPE_BBS_MULTI_IMG;
            }
        }
        return type;
    }

    /**
     * Only the three plain image-layout topic types count; video and share rows return false.
     */
    public static boolean isViewTypeClickable(int viewType) {
        return viewType == VIEW_TYPE_BBS_NONE_IMG || viewType == VIEW_TYPE_BBS_ONE_IMG ||
                viewType == VIEW_TYPE_BBS_MULTI_IMG;
    }

    // 头部、底部的类型范围
    public static final int HEADER_TYPE_START_IDX = 1101;
    /**
     * Footers begin where headers stop, so header types run from 1101 to 1200 and footer types
     * from 1201 to 1299. Both ranges lie below 2001, apart from the item types.
     */
    public static final int FOOTER_TYP_START_IDX  = 1201;
    public static final int HEADER_FOOTER_TYP_END_IDX = 1299;
}
