/*
 * Represents one image-and-text live message: a commentator or event entry with text, time, top
 * flag, score and team data. It also carries optional attachments such as a commentator, a quoted
 * comment, a video, a player, images and a jump link. Serialized fields carry the message itself,
 * while the transient fields keep local display state: the quarter item, the header flag, the
 * animation state and cached styled text. Cloning copies the nested objects that support it, and
 * once the animation is done it never returns to needed.
 */
package com.tencent.news.sports.imgtxt.pojo;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.sports.common.pojo.ImageDetailInfo;
import com.tencent.news.sports.common.toolbox.ObjectEx;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.IgnoreField;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文直播消息实体类
 */
public class ImgTxtLiveItem extends ObjectEx implements Serializable, IBaseItem, Cloneable {
	private static final long serialVersionUID = -7059731304273742306L;

	private static final String TAG = "ImgTxtLiveItemBase";

	private static Gson sGson;

	/** 消息类型 **/
	public static final int CTYPE_COMMENTATOR = 1;
	/**
	 * Values compared with ctype; Cmt.getCtype maps msg_type 1 to CTYPE_EVENT and any other value
	 * to CTYPE_COMMENTATOR.
	 */
	public static final int CTYPE_EVENT = 2;

	/** 比赛事件参数 **/
	public static final int EVENT_RED_CARD = 1;
	public static final int EVENT_YELLOW_CARD = 2;
	public static final int EVENT_EXCHANGE = 3;
	public static final int EVENT_GOAL = 4;
	public static final int EVENT_MATCH_POINT = 5;
	public static final int EVENT_INJURY = 6;
	public static final int EVENT_PELNALTY_GOAL = 7;
	/**
	 * Codes that may appear in the event list; getFirstEvent returns the first of them.
	 */
	public static final int EVENT_OWN_GOAL = 8;

	/**
	 * Also returned as the item's unique id by getUniqueId.
	 */
	protected String id = "";
	/**
	 * CTYPE_COMMENTATOR--解说文字直播数据
	 * CTYPE_EVENT--比赛事件直播数据
	 */
	private int ctype = 0;
	/**
	 * 该直播消息的内容
	 */
	private String content = null;
	/**
	 * 该直播消息的发布时间
	 */
	private String time = "";
	/**
	 * 非空且不为"0"表示是置顶消息
	 */
	private String topIndex = "";

	/** 解说员信息 **/
	private ImgTxtLiveCommentator commentator = null;

	/**
	 * Quoted comment; hasQuote reports whether it is set.
	 */
	private ImgTxtComment comment = null;

	/** 视频列表信息 **/
	private ImgTxtNewsItem video = null;

	/**
	 * 足球球员信息
	 */
	private CPlayerBriefInfo player = null;

	/** 直播图文信息 **/
	private ImgList image = null;

	/** 跳转信息 **/
	private ImgTxtLiveLink page = null;
	
	/** 事件参数列表 **/
	private List<Integer> event;
	
	/** 节次信息 **/
	private String quarter = null;

	// 命名与接口一致,不用改成_式
	private String plus = null;
	
	/**
	 * Goals and team ids of both sides, stored as strings.
	 */
	private String rightGoal;

	private String rightTeamId;
	
	private String leftGoal;

	private String leftTeamId;
	/** 是否正在进行: 1--进行中 **/
	private int matchPeriod;
	
	private String teamId;

	/**
	 * ImgTxtLiveItemNew team_info
	 */
	private ImgTxtLiveItemNew.TeamInf teamInfo;
	
	// 以下字段仅仅是本地使用，不通过序列化传递
	@IgnoreField(ignoreHashCode = true, ignoreEqual = true)
	private transient ImgTxtQuarter quarterItem;
	/**
	 * CommonHeaderView是否是第一个列表项
	 */
	private transient boolean isFirstCommonHeaderView;

	/**
	 * Animation state: 0 at start, ANIMATE_NEEDED after setAnimateNeeded, ANIMATED_DONE after
	 * setAnimatedDone.
	 */
	@IgnoreField(ignoreHashCode = true, ignoreEqual = true)
	private transient int animateState;
	private static final int ANIMATE_NEEDED = 1;
	private static final int ANIMATED_DONE = -1;

	@IgnoreField(ignoreHashCode = true, ignoreEqual = true)
	private transient SpannableStringBuilder cachedSpannable;

	/**
	 * Each nested object that has its own clone is copied, so editing the clone's commentator,
	 * comment, video, player, images, link or quarter item leaves the original alone; null parts
	 * stay null.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		ImgTxtLiveItem newObj = (ImgTxtLiveItem) super.clone();

		newObj.commentator = commentator != null ? (ImgTxtLiveCommentator) commentator.clone() : null;
		newObj.comment = comment != null ? (ImgTxtComment) comment.clone() : null;
		newObj.video = video != null ? (ImgTxtNewsItem) video.clone() : null;
		newObj.player = player != null ? (CPlayerBriefInfo) player.clone() : null;
		newObj.image = image != null ? (ImgList) image.clone() : null;
		newObj.page = page != null ? (ImgTxtLiveLink) page.clone() : null;
		newObj.quarterItem = quarterItem != null ? (ImgTxtQuarter) quarterItem.clone() : null;

		newObj.animateState = animateState;

		return newObj;
	}

	public SpannableStringBuilder getCachedSpannable() {
		return cachedSpannable;
	}

	public ImgTxtComment getComment() {
		return comment;
	}

	public ImgTxtLiveCommentator getCommentator() {
		return commentator;
	}

	public String getContent() {
		return content;
	}

	public int getCtype() {
		return ctype;
	}
	
	public List<Integer> getEvent() {
		return event;
	}

	/**
	 * Returns -1 when the event list is null or empty; for example [4, 1] gives 4.
	 */
	public int getFirstEvent() {
		return (event != null && event.size() > 0) ? event.get(0) : -1;
	}

	public String getId() {
		return id;
	}
	
	/**
	 * Converts each non-null image entry into an ImageDetailInfo using its type and large URL.
	 * Returns null, not an empty list, when there is no image list, and an empty list when every
	 * entry is null.
	 */
	public List<ImageDetailInfo> getImageInfoList() {
		List<ImgUrlInfo> imgList = getImages();
		List<ImageDetailInfo> list = null;
		if (imgList != null) {
			list = new ArrayList<ImageDetailInfo>();
			int size = imgList.size();
			for (int i = 0; i < size; i++) {
				ImgUrlInfo imgUrlInfo = imgList.get(i);
				if (imgUrlInfo != null) {
					list.add(ImageDetailInfo.newInstance(imgUrlInfo.getImageType(), imgUrlInfo.getLarge(), null));
				}
			}
		}
		return list;
	}

	public List<ImgUrlInfo> getImages() {
		return image == null ? null : image.getUrls();
	}

	/**
	 * Serializes the image details through ImageDetailInfo.getImageListJson; its input is null
	 * when the item has no image list.
	 */
	public String getImgGroupJson() {
		return ImageDetailInfo.getImageListJson(getImageInfoList());
	}

	public String getLeftGoal() {
		return leftGoal;
	}

	public String getLeftTeamId() {
		return leftTeamId;
	}

	public ImgTxtLiveLink getLinkData() {
		return page;
	}

	public ImgTxtNewsItem getNewsInfo() {
		return video;
	}

	public CPlayerBriefInfo getPlayer() {
		return player;
	}

	public String getPlus() {
		return plus;
	}

	public String getQuarter() {
		return quarter;
	}

	public String getRightGoal() {
		return rightGoal;
	}

	public String getRightTeamId() {
		return rightTeamId;
	}

	public String getTeamId() {
		return teamId;
	}
	
	public ImgTxtLiveItemNew.TeamInf getTeamInf() {
		return teamInfo;
	}

	public String getTime() {
		return time;
	}

	@Override
	public Object getChangePayloads(Object newItem) {
		return null;
	}

	@Override
	public String getUniqueId() {
		return id;
	}

	public boolean hasFootballPlayerInfo() {
		return player != null;
	}

	/**
	 * True only when the image block exists and its URL list is not empty.
	 */
	public boolean hasImage() {
		return null != image ? !CollectionUtils.isEmpty(image.getUrls()) : false;
	}

	public boolean hasLink() {
		return page != null;
	}

	public boolean hasQuote() {
		return comment != null;
	}

	public boolean hasVideo() {
		return video != null;
	}

	/**
	 * True only after setAnimateNeeded on an item not yet marked done.
	 */
	public boolean isAnimateNeeded() {
		return animateState == ANIMATE_NEEDED;
	}

	public boolean isFirstCommonHeaderView() {
		return isFirstCommonHeaderView;
	}

	public boolean isMatchGoingOn() {
		return matchPeriod == 1;
	}

	/**
	 * For example null, "" and "0" are not top messages, while "2" is.
	 */
	public boolean isTopIndex() {
		return !TextUtils.isEmpty(topIndex) && !TextUtils.equals("0", topIndex);
	}

	/**
	 * Leaves a finished animation finished; any other state, including the initial 0, becomes
	 * ANIMATE_NEEDED.
	 */
	public void setAnimateNeeded() {
		this.animateState = this.animateState == ANIMATED_DONE ? ANIMATED_DONE : ANIMATE_NEEDED;
	}

	public void setAnimatedDone() {
		this.animateState = ANIMATED_DONE;
	}

	public void setComment(ImgTxtComment comment) {
		this.comment = comment;
	}

	public void setCommentator(ImgTxtLiveCommentator commentator) {
		this.commentator = commentator;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	
	public void setEvent(List<Integer> event) {
		this.event = event;
	}

	public void setFirstCommonHeaderView(boolean isFirstCommonHeaderView) {
		this.isFirstCommonHeaderView = isFirstCommonHeaderView;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImages(ImgList img) {
		this.image = img;
	}

	public void setLeftGoal(String leftGoal) {
		this.leftGoal = leftGoal;
	}

	public void setLeftTeamId(String leftTeamId) {
		this.leftTeamId = leftTeamId;
	}

	public void setLinkData(ImgTxtLiveLink page) {
		this.page = page;
	}

	public void setMatchPeriod(int matchPeriod) {
		this.matchPeriod = matchPeriod;
	}

	public void setNewsInfo(ImgTxtNewsItem video) {
		this.video = video;
	}

	public void setPlayer(CPlayerBriefInfo player) {
		this.player = player;
	}

	public void setPlus(String plus) {
		this.plus = plus;
	}

	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}

	public void setRightGoal(String rightGoal) {
		this.rightGoal = rightGoal;
	}

	public void setRightTeamId(String rightTeamId) {
		this.rightTeamId = rightTeamId;
	}

	/**
	 * Caches styled text for getCachedSpannable; the field is transient, so a deserialized item
	 * starts without it.
	 */
	public void setSpannableContent(SpannableStringBuilder cachedSpannable) {
		this.cachedSpannable = cachedSpannable;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamInf(ImgTxtLiveItemNew.TeamInf teamInfo) {
		this.teamInfo = teamInfo;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTopIndex(String topIndex) {
		this.topIndex = topIndex;
	}

	/**
	 * Animates when the state is not done and plus is non-empty, whether or not setAnimateNeeded
	 * was called. For example plus "+1" with state 0 gives true, and the same item after
	 * setAnimatedDone gives false.
	 */
	public boolean shouldAnimate() {
		return animateState != ANIMATED_DONE && !TextUtils.isEmpty(plus);
	}

	/**
	 * 图片信息
	 */
	static public class ImgList extends ObjectEx implements Serializable, Cloneable {
		private static final long serialVersionUID = 4445863980735933760L;

		/** 图片信息数组 **/
		private List<ImgUrlInfo> urls;

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

		/**
		 * Package-private, so code outside this package reads images through getImages or
		 * getImageInfoList.
		 */
		List<ImgUrlInfo> getUrls() {
			return urls;
		}

		public void setUrls(List<ImgUrlInfo> urls) {
			this.urls = urls;
		}
	}

	/**
	 * 图片信息
	 */
	static public class ImgUrlInfo extends ObjectEx implements Serializable, Cloneable {
		private static final long serialVersionUID = 8120371709499112078L;

		private int width = 0;
		private int heigth = 0;
		private int imageType = 0;
		private int imageSize = 0;
		/**
		 * The large URL is the one getImageInfoList passes on.
		 */
		private String large = "";
		private String small = "";
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

		public int getImageType() {
			return imageType;
		}

		public String getLarge() {
			return large;
		}

		public String getSmall() {
			return small;
		}

		public int getWidth() {
			return width;
		}

		public void setImageType(int imageType) {
			this.imageType = imageType;
		}

		public void setLarge(String large) {
			this.large = large;
		}

		public void setSmall(String small) {
			this.small = small;
		}

		public void setWidth(int width) {
			this.width = width;
		}
	}
}
