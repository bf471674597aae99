/*
 * Turns comment records into typed list items for the comment adapter. It drops null entries,
 * records whose isValidType is false and records with empty content. The type number chosen here
 * selects the row wrapper the adapter builds.
 */
package com.tencent.news.sports.livecomment.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentItemConverter {

    public static List<IBeanItem> convertToBeanItems(List<CommentInfo> list) {
        List<IBeanItem> beanItems = new ArrayList<>();
        // A null or empty input list yields an empty result list, never null.
        if (!CollectionUtils.isEmpty(list)) {
            for (CommentInfo commentInfo : list) {
                if (commentInfo != null) {
                    IBeanItem beanItem = convertToBeanItem(commentInfo);
                    if (beanItem != null) {
                        beanItems.add(beanItem);
                    }
                }
            }
        }
        return beanItems;
    }

    /**
     * 类型: 1 他人评论, 2 自己的评论, 3 道具, 0 其他
     */
    public static IBeanItem convertToBeanItem(CommentInfo commentInfo) {
        IBeanItem beanItem = null;
        if (commentInfo != null && commentInfo.isValidType() && !TextUtils.isEmpty(commentInfo.getContent())) {
            int beanItemType = 0;
            // MC, normal and prize comments share the two comment layouts and are split by owner,
            // 2 for the user's own and 1 for others; props get 3, and any other valid type stays
            // 0.
            if (commentInfo.isMCType() || commentInfo.isNormalType() || commentInfo.isPrizeType()) {
                beanItemType = commentInfo.isOwnComment() ? 2 : 1;
            } else if (commentInfo.isPropType()) {
                beanItemType = 3;
            }
            beanItem = CommonBeanItem.newInstance(beanItemType, commentInfo);
        }
        return beanItem;
    }

}
