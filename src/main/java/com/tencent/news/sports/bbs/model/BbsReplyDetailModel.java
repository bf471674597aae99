/*
 * Loads the sub-replies of one reply in a topic, pages through them by lastId, caches them for an
 * hour per topic, reply and user, and flattens the result into typed bean items for a recycler
 * view. setParams must be called before loading, because getUrl and getCacheName read mTopicId and
 * mReplyId. Each response, and each reply inserted through insertReply, runs convertToDataList.
 * That method rebuilds mDataList from mResponseData in a fixed order: parent reply, count header,
 * sub-replies, a type 108 item when the list is empty, and then the replies the user just sent.
 * getReply turns one reply into a header item plus rows for its content blocks, with spacer cells
 * around them.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.BbsReplyDetailContract;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicSubReplyDataPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.function.Predicate;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class BbsReplyDetailModel extends BaseDataModel<BbsTopicSubReplyDataPO> implements BbsReplyDetailContract.Model {
	/**
	 * A page with at least 20 entries means another page may exist; a page with fewer entries ends
	 * paging.
	 */
	private static final int HAS_MORE_LIMIT = 20;
	/**
	 * Spacer heights and divider insets are converted to pixels once, in the constructor, and
	 * reused on every rebuild.
	 */
	private final int spaceCellHeight9dp;
	private final int spaceCellHeight20dp;
	/**
	 * These are the insets of the divider drawn between consecutive replies: padding49dp on the
	 * left and padding12dp on the right.
	 */
	private final int padding12dp;
	private final int padding49dp;
	private String mTopicId;
	private String mReplyId;

	/**
	 * The view reads these rows; convertToDataList clears and refills this same list instead of
	 * replacing it.
	 */
	private List<IBeanItem> mDataList;

	public BbsReplyDetailModel(IDataListener listener) {
		super(listener);
		spaceCellHeight9dp = SystemUtil.dpToPx(9);
		spaceCellHeight20dp = SystemUtil.dpToPx(20);
		padding12dp = Application.getDimensionPixelSize(R.dimen.bbs_margin_12);
		padding49dp = Application.getDimensionPixelSize(R.dimen.bbs_topic_detail_reply_child_left_margin);
		mDataList = new ArrayList<>();
	}

	@Override
	protected Class<?> getClazz() {
		return BbsTopicSubReplyDataPO.class;
	}

	@Override
	protected boolean isHasMoreData(BbsTopicSubReplyDataPO data) {
		// For example, a getListSize() of 20 reports more data, while 19 or a null response does
		// not.
		return data != null && data.getListSize() >= HAS_MORE_LIMIT;
	}

	@Override
	protected void onAppendMoreData(BbsTopicSubReplyDataPO newData, BbsTopicSubReplyDataPO moreData) {
		super.onAppendMoreData(newData, moreData);
		if (newData != null) {
			// Merges the newly loaded page into the data gathered so far; nothing is merged when
			// there is no earlier data.
			newData.appendList(moreData);
		}
	}

	@Override
	protected void onGetResponse(BbsTopicSubReplyDataPO response, String errorInfo) {
		super.onGetResponse(response, errorInfo);
		// Runs after super, so the rows are built from whatever the base class now holds in
		// mResponseData.
		convertToDataList();
	}

	private int getTotalListSize() {
		// Returns zero when nothing is loaded, which makes convertToDataList add the type 108
		// item.
		return mResponseData != null ? mResponseData.getTotalListSize() : 0;
	}

	/**
	 * Rebuilds the whole list from mResponseData each time, so it can be rerun after any change to
	 * the response, such as an inserted reply.
	 */
	private void convertToDataList() {
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		} else {
			mDataList.clear();
		}

		// 主回复
		addParentReply();
		// 全部评论
		addSpaceCell(SystemUtil.dpToPx(5), R.color.white_bg);
		addSubReplies();

		// 都没有评论无需
		if (getTotalListSize() == 0) {
			// This item is added after the count header, so the header is still shown when there
			// are no replies.
			mDataList.add(CommonBeanItem.newInstance(108, null));
		}

		// 自己评论过的直接展示评论
		addNewSendReplies();
	}

	/**
	 * 添加我刚刚评论过的回复
	 */
	private void addNewSendReplies() {
		if (mResponseData != null) {
			List<BbsTopicReplyListPO> replies = mResponseData.getNewSendReplyList();
			if (replies != null && replies.size() > 0) {
				int size = replies.size();
				for (int i = 0; i < size; i++) {
					BbsTopicReplyListPO reply = replies.get(i);
					if (reply != null) {
						// Newly sent replies use type 112, the same as ordinary sub-replies;
						// insertReply searches for that type to find the row it just added.
						getReply(reply, 112);

						// Dividers go only between replies: with 3 replies, lines follow the first
						// and second, and none follows the last.
						if (i != size - 1) {
							addLineCell(padding49dp, padding12dp);
						}
					}
				}
			}
		}
	}

	/**
	 * 添加主回复
	 */
	private void addParentReply() {
		if (mResponseData != null && mResponseData.getParentReply() != null) {
			// The parent reply uses type 102 instead of 112, so the search in insertReply never
			// matches it.
			getReply(mResponseData.getParentReply(), 102);
		}
	}

	/**
	 * 添加所有评论
	 */
	private void addSubReplies() {
		if (mResponseData != null) {
			// getTotalReplyNum gives an empty string when the total is zero or less, so the header
			// then shows no number; a total of 15 gives 全部回复15.
			String totalReplyCount = String.format("全部回复%s", getTotalReplyNum());
			mDataList.add(CommonBeanItem.newInstance(101, totalReplyCount));

			List<BbsTopicReplyListPO> replies = mResponseData.list;
			if (replies != null && replies.size() > 0) {
				int replySize = replies.size();
				for (int i = 0; i < replySize; i++) {
					BbsTopicReplyListPO replyDataPO = replies.get(i);
					if (replyDataPO != null) {
						getReply(replyDataPO, 112);
						// The last sub-reply still gets a divider when newly sent replies follow
						// it, which keeps a line between the two groups.
						if (i != replySize - 1 || mResponseData.getNewSendReplyListSize() > 0) {
							addLineCell(padding49dp, padding12dp);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取有效评论数量
	 *
	 * @return String
	 */
	private String getTotalReplyNum() {
		long totalReply = mResponseData != null ? mResponseData.getTotalReplyNum() : 0L;
		// A total of zero or less gives an empty string rather than "0".
		return totalReply > 0 ? Long.toString(totalReply) : "";
	}

	@Override
	protected String getUrl(String loadType) {
		// Pages are requested by lastId: 0 for a first load or a refresh, and the previous
		// response's lastId for a load-more.
		return URLConstants.getBBSUrl()
			+ "reply/subList?"
			+ "tid=" + mTopicId
			+ "&rid=" + mReplyId
			+ "&lastId=" + getLastId(loadType);
	}

	private String getLastId(String loadType) {
		String lastId = "0";
		// A load-more with no earlier response also falls back to 0.
		if (isFromLoadMore(loadType) && mResponseData != null) {
			lastId = mResponseData.lastId;
		}
		return lastId;
	}

	@Override
	protected long getCacheTime() {
		return DateUtils.HOUR_IN_MILLIS;
	}

	@Override
	protected String getCacheName() {
		String uid = LoginManager.getInstance().getUserId();
		// The user id is part of the key, so each user has separate cached data, including replies
		// added locally by insertReply.
		return super.getCacheName() + "_" + mTopicId + "_" + mReplyId + "_" + uid;
	}

	/**
	 * Call this before the first load, because the ids are used in both the request URL and the
	 * cache name.
	 */
	public void setParams(String topicId, String replyId) {
		mTopicId = topicId;
		mReplyId = replyId;
	}

	@Override
	public List<IBeanItem> getDataList() {
		return mDataList;
	}

	@Override
	public boolean insertPraiseReply(BbsTopicReplyListPO replyListPO) {
		return false;
	}

	@Override
	public int insertReply(final BbsTopicReplyListPO replyListPO) {

		// Returns -1 when the reply is null or no list has been loaded yet; nothing is changed in
		// that case.
		if (replyListPO == null || mResponseData == null) {
			return -1;
		}

		// The order matters: store the reply in the response, persist it, then rebuild the rows,
		// so that the new row exists before the search below.
		mResponseData.insertNewSendReply(replyListPO);
		asyncStoreCache(mResponseData);
		convertToDataList();

		// Finds the new row by object identity among type 112 rows, so an equal but separate
		// object would not match.
		return CollectionUtils.indexOf(mDataList, new Predicate<IBeanItem>() {
			@Override
			public boolean test(IBeanItem data) {
				return data != null
					&& data.getItemType() == 112
					&& data.getItemData() instanceof BbsTopicReplyListPO
					&& data.getItemData() == replyListPO;
			}
		}, false);
	}

	public BbsTopicReplyListPO getRootReply() {
		// Reads the preply field directly, not through getParentReply, which is what the row
		// building uses.
		return mResponseData != null ? mResponseData.preply : null;
	}

	@Override
	public long getLastRefreshTime() {
		return mResponseData != null ? mResponseData.getLastUpdateTime() : 0;
	}

	/**
	 * Adds one reply: a 20dp spacer, a header row of positionType, one row for each usable content
	 * block with a 9dp spacer before it, and a closing 20dp spacer.
	 */
	private void getReply(BbsTopicReplyListPO reply, int positionType) {
		if (reply != null) {
			addSpaceCell(spaceCellHeight20dp);
			mDataList.add(CommonBeanItem.newInstance(positionType, reply));
			List<BbsTopicDetailContentPO> contents = reply.getContent();
			if (contents != null && contents.size() > 0) {
				for (int j = 0; j < contents.size(); j++) {
					BbsTopicDetailContentPO content = contents.get(j);
					if (content != null) {
						int type = content.getType();
						// Only block 0 of a non-root reply whose pid differs from its ppid is
						// flagged; if block 0 adds no row, no name row appears for that reply.
						boolean showUserName = j == 0 && !reply.isRootReply() && !TextUtils.equals(reply.getPid(), reply.getPpid());
						// 0:文字 1:图片 2:链接 3:视频
						switch (type) {
							// Blocks with empty text, an empty image URL, a null link or null
							// video info add no rows, and neither do unknown types.
							case 0:
								if (!TextUtils.isEmpty(content.getInfo())) {
									addSpaceCell(spaceCellHeight9dp);
									// Text blocks show the name by switching to type 110, while
									// image, link and video blocks get a separate type 111 row
									// before them.
									mDataList.add(CommonBeanItem.newInstance(!showUserName ? 103 : 110, content, reply));
								}
								break;
							case 1:
								if (!TextUtils.isEmpty(content.getImgUrl())) {
									if (showUserName) {
										addSpaceCell(spaceCellHeight9dp);
										mDataList.add(CommonBeanItem.newInstance(111, content, reply));
									}

									addSpaceCell(spaceCellHeight9dp);
									mDataList.add(CommonBeanItem.newInstance(104, content, reply));
								}
								break;
							case 2:
								if (content.getLink() != null) {
									if (showUserName) {
										addSpaceCell(spaceCellHeight9dp);
										mDataList.add(CommonBeanItem.newInstance(111, content, reply));
									}

									addSpaceCell(spaceCellHeight9dp);
									// Link and video rows carry only the content, while text and
									// image rows also carry the reply.
									mDataList.add(CommonBeanItem.newInstance(105, content));
								}
								break;
							case 3:
								if (content.getVideoInfo() != null) {
									if (showUserName) {
										addSpaceCell(spaceCellHeight9dp);
										mDataList.add(CommonBeanItem.newInstance(111, content, reply));
									}

									addSpaceCell(spaceCellHeight9dp);
									mDataList.add(CommonBeanItem.newInstance(106, content));
								}
								break;
						}
					}
				}
			}

			addSpaceCell(spaceCellHeight20dp);
		}
	}

	private void addSpaceCell(int height) {
		// The spacer uses the page background color; the two-argument overload below lets the
		// caller pick the color.
		mDataList.add(CommonBeanItem.newInstance(2002, new LayoutSepBeanData.Builder().height(height).colorRes(R.color.bbs_topic_detail_page_color).build()));
	}

	private void addSpaceCell(int height, int colorRes) {
		mDataList.add(CommonBeanItem.newInstance(2002, new LayoutSepBeanData.Builder().height(height).colorRes(colorRes).build()));
	}

	private void addLineCell(int marginLeft, int marginRight) {
		// Draws a divider with no vertical padding, inset by the given margins, over the page
		// background color.
		mDataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder().paddingHorizontal(marginLeft, marginRight).paddingVertical(0, 0).colorRes(R.color.gray_div).bgColorRes(R.color.bbs_topic_detail_page_color).build()));
	}
}
