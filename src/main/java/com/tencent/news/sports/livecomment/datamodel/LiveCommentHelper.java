/*
 * Turns parsed comments into list items for LiveCommentAdapter, deciding for each comment whether
 * it is shown and with which view type.
 */
package com.tencent.news.sports.livecomment.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.livecomment.adapter.LiveCommentAdapter;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentHelper {

	private LiveCommentHelper() {
	}

	/**
	 * 创建评论数据项
	 */
	public static IBeanItem convertToBeanItem(CommentInfo commentInfo) {
		// Returns null for a null comment, an invalid type or empty content. MC, normal, prize and
		// prop comments get view type 3 (LiveCommentWrapper), and any other valid type gets 0,
		// which the adapter maps to NoneViewWrapper.
		return commentInfo != null && commentInfo.isValidType() && !TextUtils.isEmpty(commentInfo.getContent()) ? CommonBeanItem.newInstance(commentInfo.isMCType() || commentInfo.isNormalType() || commentInfo.isPrizeType() || commentInfo.isPropType() ? LiveCommentAdapter.VIEW_TYPE_NOMRAL : 0, commentInfo) : null;
	}

	/** 数据转换 */
	public static List<IBeanItem> convertToIBeanList(List<CommentInfo> entityList) {
		List<IBeanItem> beanList = new ArrayList<>();
		// Input that CollectionUtils reports as empty gives an empty list. Null entries and
		// rejected comments are dropped, so the output can be shorter than the input.
		if (!CollectionUtils.isEmpty(entityList)) {
			IBeanItem tmpItem;
			for (CommentInfo entity : entityList) {
                if(entity == null){
                    continue;
                }
				tmpItem = convertToBeanItem(entity);
				if (tmpItem != null) {
					beanList.add(tmpItem);
				}
			}
		}

		return beanList;
	}
}
