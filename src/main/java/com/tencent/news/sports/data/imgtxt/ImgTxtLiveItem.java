/*
 * Holds one entry of an image-text live feed: an id, a type, text, a time, a score and event
 * codes, with optional attachments such as a commentator, a quoted comment, a news item, a player,
 * an image list and a link. Transient fields keep view state that is not serialized: the header
 * flag, the quarter title, the animation state and a cached spannable. Image helpers map the
 * attachment's URLs to ImgTxtImageInfo objects and to JSON through a Gson created on first use.
 * clone replaces each attachment with its own clone.
 */
package com.tencent.news.sports.data.imgtxt;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.sports.common.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.IgnoreField;
import com.tencent.news.sports.common.utils.ObjectEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgTxtLiveItem extends ObjectEx implements IBaseItem, Serializable, Cloneable {

    private static final String TAG = "ImgTxtLiveItemBase";
    
    public static final int CTYPE_COMMENTATOR = 1;
    public static final int CTYPE_EVENT = 2;

    public static final int EVENT_RED_CARD = 1;
    
    public static final int EVENT_YELLOW_CARD = 2;
    
    public static final int EVENT_EXCHANGE = 3;
    
    public static final int EVENT_GOAL = 4;
    
    public static final int EVENT_MATCH_POINT = 5;
    
    public static final int EVENT_INJURY = 6;
    
    public static final int EVENT_PELNALTY_GOAL = 7;
    
    public static final int EVENT_OWN_GOAL = 8;
    
    private static final long serialVersionUID = -7059731304273742306L;
    /**
     * Defaults to "", which is also what getUniqueId returns until an id is set.
     */
    protected String id = "";
    private int ctype = 0;
    private String content = null;
    private String time = "";
    private String topIndex = "";
    private ImgTxtLiveCommentator commentator = null;
    private ImgTxtComment comment = null;
    private ImgTxtNewsItem video = null;
    private CPlayerBriefInfo player = null;
    private ImgList image = null;
    private ImgTxtLiveLink page = null;
    private String quarter = null;
    private String teamId;//直播球队ID
    private String leftGoal;//直播左队比分
    private String rightGoal;//直播右队比分
    //edi扩展字段
    private List<Integer> event;
    private String plus;
    private transient boolean isFirstCommonHeaderView;
    private transient ImgTxtQuarter quarterItem;//用于标题数据封装
    /**
     * animateState uses these two values. Its default of 0 is neither, so a fresh item is not
     * "needed" but can still animate.
     */
    private static final int ANIMATED_DONE = -1;
    private static final int ANIMATE_NEEDED = 1;
    /**
     * The annotation marks this field, and cachedSpannable below, for exclusion from equals and
     * hashCode.
     */
    @IgnoreField(ignoreEqual = true, ignoreHashCode = true)
    private transient int animateState;
	@IgnoreField(ignoreEqual = true, ignoreHashCode = true)
	private transient SpannableStringBuilder cachedSpannable;
    
    /**
     * Shared by all items and created by the first getImgGroupJson call that finds images.
     */
    private static Gson sGson;
    
    public ImgTxtLiveItem() {
        super();
    }

    /**
     * True in both state 0 and state 1 when plus is non-empty. Once setAnimatedDone has run, it
     * stays false.
     */
    public boolean shouldAnimate() {
        return animateState != ANIMATED_DONE&&!TextUtils.isEmpty(getPlus());
    }

    public void setAnimateNeeded() {
        // Moves 0 or 1 to 1 but leaves -1 unchanged, so a finished animation is never requested
        // again for this object.
        animateState = animateState != ANIMATED_DONE ? ANIMATE_NEEDED : ANIMATED_DONE;
    }

    public void setAnimatedDone() {
        animateState = ANIMATED_DONE;
    }

    public boolean isAnimateNeeded() {
        return animateState == ANIMATE_NEEDED;
    }

    public boolean isFirstCommonHeaderView() {
        return isFirstCommonHeaderView;
    }

    public void setFirstCommonHeaderView(boolean isFirstCommonHeaderView) {
        this.isFirstCommonHeaderView = isFirstCommonHeaderView;
    }

    public String getQuarter()
    {
        return quarter;
    }

    public SpannableStringBuilder getCachedSpannable() {
        return cachedSpannable;
    }

    public void setSpannableContent(SpannableStringBuilder cachedSpannable) {
        this.cachedSpannable = cachedSpannable;
    }

    public boolean hasVideo(){
        return video != null;
    }
    public boolean hasFootballPlayerInfo(){
    	return player != null;
    }
    /**
     * An image block with a null or empty URL list counts as having no image.
     */
    public boolean hasImage(){
        return image != null && !CommonUtil.isEmpty(image.getUrls());
    }
    public boolean hasLink(){
    	return page != null;
    }
    public boolean hasQuote(){
    	return comment != null;
    }
	public int getCtype() {
		return ctype;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getId() {
		return id;
	}
	
	public void setId(String id){
		this.id = id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public ImgTxtLiveCommentator getCommentator() {
		return commentator;
	}

	public ImgTxtComment getComment(){
		return comment;
	}
	
	public ImgTxtNewsItem getNewsInfo(){
		return video;
	}
	
	public CPlayerBriefInfo getPlayer(){
		return player;
	}
	
	public List<ImgUrlInfo> getImages() {
		return image == null ? null : image.getUrls();
	}
	
	/**
	 * Returns null when there are no images or the list is empty; otherwise returns the JSON array
	 * of the converted image infos.
	 */
	public String getImgGroupJson(){
		List<ImgTxtImageInfo> images = getImageInfoList();
		String result = null;
		if(!CommonUtil.isEmpty(images)){
			if(sGson == null){
				sGson = new Gson();
			}
			result = sGson.toJson(images);
		}
		return result;
	}
	
	/**
	 * Returns null when the item has no image block. Null entries are skipped, so three URLs with
	 * one null give two infos. Each info keeps only the image type and the large URL, and
	 * compressurl is null.
	 */
	public List<ImgTxtImageInfo> getImageInfoList(){
		List<ImgTxtImageInfo> result = null;
		List<ImgUrlInfo> images = getImages();
		if(images != null){
			result = new ArrayList<ImgTxtImageInfo>();
			ImgUrlInfo info = null;
			for(int i = 0; i < images.size(); i++){
				info = images.get(i);
				if(info != null){
					result.add(ImgTxtImageInfo.newInstance(info.getImageType(), info.getLarge(), null));
				}
			}
		}
		return result;
	}
	
	public ImgTxtLiveLink getLinkData(){
		return page;
	}
	
	/*数据标识符*/
	public boolean isTopIndex(){
		return TextUtils.equals("1", topIndex);
	}
	
	public String getLeftGoal() {
		return leftGoal;
	}

	public String getRightGoal() {
		return rightGoal;
	}

	public static class ImgUrlInfo extends ObjectEx implements Serializable, Cloneable {

		private static final long serialVersionUID = 8120371709499112078L;
		private int width = 0;
		private int heigth = 0;
		private int imageType = 0;
		private int imageSize = 0;
		/**
		 * 大图url.
		 */
		private String large = "";


		/**
		 * 小图 或者 压缩图片
		 */
		private String small = "";
    	
		public ImgUrlInfo() {
			super();
		}
		
		public int getImageType() {
			return imageType;
		}
		
		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public String getLarge() {
			return large;
		}

		public String getSmall() {
			return small;
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
	}
	
	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	
	/**
	 * Private wrapper around the URL list; outside code reaches the list only through getImages.
	 */
	private static class ImgList extends ObjectEx implements Serializable, Cloneable {

		private static final long serialVersionUID = 4445863980735933760L;
		private List<ImgUrlInfo> urls;
    	
		ImgList() {
			super();
		}
		
		List<ImgUrlInfo> getUrls() {
			return urls;
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}
	
	public String getPlus() {
		return plus;
	}

	public void setPlus(String plus) {
		this.plus = plus;
	}

	/**
	 * The id is the item's identity for IBaseItem.
	 */
	@Override
	public String getUniqueId() {
		return this.id;
	}
	
	/**
	 * Gives no payload, whatever the old item is.
	 */
	@Override
	public Object getChangePayloads(Object oldItem) {
		return null;
	}
	
	public List<Integer> getEvent() {
		return event;
	}

	public void setEvent(List<Integer> event) {
		this.event = event;
	}
	
	/**
	 * Returns the first event code, or -1 when the list is null or empty.
	 */
	public int getFirstEvent() {
		return event != null && event.size() > 0 ? event.get(0) : -1;
	}

	@Override
    public Object clone() throws CloneNotSupportedException {
    	
    	// Each reference-type attachment, the transient quarterItem included, is then replaced by
    	// its own clone, so the copy shares none of them with the original. animateState is set
    	// explicitly.
    	ImgTxtLiveItem o = (ImgTxtLiveItem)super.clone();
    	
    	o.commentator = commentator != null ? (ImgTxtLiveCommentator)commentator.clone() : null;
    	
    	o.comment = comment != null ? (ImgTxtComment)comment.clone() : null;
    	
    	o.video = video != null ? (ImgTxtNewsItem)video.clone() : null;
    	
    	o.player = player != null ? (CPlayerBriefInfo)player.clone() : null;

    	o.image = image != null ? (ImgList)image.clone() : null;
        
    	o.page = page != null ? (ImgTxtLiveLink)page.clone() : null;

		o.quarterItem = quarterItem != null ? (ImgTxtQuarter) quarterItem.clone() : null;
    	
    	o.animateState = animateState;
    	
    	return o;
    }
}
