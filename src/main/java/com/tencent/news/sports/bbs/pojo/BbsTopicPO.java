/*
 * A serializable forum post model that holds server fields and answers state and layout questions
 * from them. Two int bit sets carry the flags: status holds recommend, activity, essence, set-top
 * and PK bits, which set/cancel pairs toggle and is* methods read, while display holds layout bits
 * read by the isHide* and isLargeImageScreenWidth getters. The reply and support counter methods
 * clamp negative values to zero before changing them, then pass the post id and new count to
 * BbsDataSyncHelper. equals and hashCode cover counters, flags and text fields, including the
 * transient spannable text, but not moduleIcon, isDisabled, url, or the share, video and jump
 * fields.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BbsTopicPO extends BaseDataPojo implements Serializable
{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6705143934012667966L;

	/**
	 * These are return values of getType, not bits in status; TYPE_LINK has the same value 1 as
	 * the private TYPE_RECOMMEND bit, so the two must not be mixed.
	 */
	public static final int   TYPE_TOPIC       = 0;
	public static final int   TYPE_LINK        = 1;

	/**
	 * Each mask is one bit of status, so flags combine: recommend plus set-top gives 1 | 32 = 33,
	 * and clearing one leaves the others intact. No mask here uses bit 1 << 2.
	 */
	private static final int TYPE_RECOMMEND = 1;// 1 << 0
	private static final int TYPE_DELETE = 1<<1;//1 << 1
	private static final int TYPE_ACTIVITY = 1<<3;// 1 << 3
	private static final int TYPE_ESSENCE = 1<<4;//1 << 4
	private static final int TYPE_SETTOP = 1<<5;//1 << 5
	private static final int TYPE_PK = 1<<6;//1 << 6

	
	
	/**
	 * Bits of display, for example 0x05 means the abstract is hidden and a lone image spans the
	 * screen width.
	 */
	public static final int DISPLAY_ABSTRACT_HIDE_BIT = 0x01;// 摘要隐藏标记位
	public static final int DISPLAY_IMG_HIDE_BIT = 0x02; // 图片隐藏标记位
	public static final int DISPLAY_ONLY_ONE_BIG_IMG = 0x04; // 仅有图片时图片占满屏横向
	public static final int DISPLAY_HIDE_BOT_BAR = 0x08; // 隐藏底部评论转发等区域标记位(与消息流同样规则)

	public String id;
	public String moduleIds;//所属话题id
	private String creatorId;
	public ArrayList<BbsTopicDetailContentPO> content;
	/**
	 * Transient, so it is null after deserialization and must be rebuilt from content; equals and
	 * hashCode still compare it.
	 */
	public transient CharSequence spannableContent = null;
	private transient CharSequence spannableSubTitle = null;
	public String moduleName;//所属话题name
	public String title;
	public String summary;
	public String[] images;
	/**
	 * When this list is non-null, getImgInfo and getImgSize use it and ignore images entirely,
	 * even if it is empty.
	 */
	private List<ImgInfo> imageDatas;
	private long replyNum;
	private long supportNum;
	private boolean supported;
	private String lastReplyId;
	private int zhibo;
	private int display;//帖子在桌面上的显示条件,hideAbstract:摘要，哪些字段是属于content中的，某些时候可以隐藏，例如活动room
	public List<Integer> tags;
	/**
	 * Public and also replaceable through setStatus, which overwrites every flag bit at once and
	 * does not touch isRecmd.
	 */
	public int status;
	private boolean isLeader;//帖子话题主
	private boolean isRecmd;//帖子推荐 用于本地判断帖子是否是推荐帖
	private long createTime;
	private long lastReplyTime;
	private boolean isMy;
	private BbsBindParams bindMatch;
	public UserInfo user;
	public String moduleIcon;
	public String flag;//0：帖子   1:活动  2:pk（目前答题也归类到这里）
	public String appLinkUrl;//跳转的url
	public int appLinkType;//跳转的类型
	public String appLinkTitle;
	public String params;//扩展
	/**
	 * Read only through string comparison with TOPIC_AUDITING and TOPIC_DELETED; null or any other
	 * value counts as neither.
	 */
	private String isDisabled; // 0：正常 1：审核中 2：删除

	public static final String TOPIC_NORMAL = "0";
	public static final String TOPIC_AUDITING = "1";
	private static final String TOPIC_DELETED = "2";
	public static final int OPEN_TYPE_INNER = 1;
	public static final int OPEN_TYPE_OUTER = 2;

	private int canDel;//帖子是否可删除 无论楼主、普通用户、话题主（官方话题才会有）,0:不可删除 1：可删除
	private BbsShareInfoPO shareInfo;//分享信息
	private VideoInfo videoInfo;
	// 该帖子由客户端分享转成
	private AppJumpParam shareJumpData;

	/**
	 * Transient flags reset to false after deserialization and take no part in equals or hashCode.
	 */
	public transient boolean isLocationInCircle = false;// 位置信息里是否有circleId

	/**
	 * 从消息流热点话题条目转发过来的帖子
	 */
	private transient boolean isHotTopicItem = false;

	public static class BbsBindParams implements Serializable
	{
		private static final long serialVersionUID = -291998730849669884L;
		public String id;
		public String name;
	}

	public String getId()
	{
		return this.id;
	}

	public BbsBindParams getBindMatch()
	{
		return bindMatch;
	}

	public String getBindMatchId()
	{
		// A missing bindMatch yields null rather than throwing.
		return bindMatch != null ? bindMatch.id : null;
	}

	public String getUrl()
	{
		return url;
	}

	/**
	 * Sets the recommend bit and isRecmd together so getIsRecmd agrees with status; setStatus
	 * alone can leave the two out of step.
	 */
	public void setRecommend()
	{
		status |= TYPE_RECOMMEND;
		isRecmd = true;
	}

	public void cancelSetRecommend()
	{
		status &= ~TYPE_RECOMMEND;
		isRecmd = false;
	}
	
	

	public void setActivity()
	{
		status |= TYPE_ACTIVITY;
	}

	public boolean isActivity()
	{
		return (status & TYPE_ACTIVITY) != 0;
	}

	public void cancelSetActivity()
	{
		status &= ~TYPE_ACTIVITY;
	}



	public void setElite()
	{
		status |= TYPE_ESSENCE;
	}

	public boolean isElite()
	{
		return (status & TYPE_ESSENCE) != 0;
	}

	public void cancelSetElite()
	{
		status &= ~TYPE_ESSENCE;
	}

	public void setTop()
	{
		status |= TYPE_SETTOP;
	}

	public boolean isSetTop()
	{
		return (status & TYPE_SETTOP) != 0;
	}

	public void cancelSetTop()
	{
		status &= ~TYPE_SETTOP;
	}

	private String url;

	public long getReplyNum()
	{
		return replyNum;
	}

	public void setSupportNum(long supportNum)
	{
		this.supportNum = supportNum;
	}

	public long getSupportNum()
	{
		return supportNum;
	}

	public void setSupported(boolean support)
	{
		this.supported = support;
	}

	/**
	 * A negative count is reset to zero first, so -1 becomes 1 rather than 0; the sync helper
	 * receives true and the new count.
	 */
	public void incReplyNum()
	{
		if(replyNum < 0){
			replyNum = 0;
		}
		replyNum++;
		BbsDataSyncHelper.syncIncReplyNum(id, true, replyNum);
	}

	/**
	 * Same clamping as incReplyNum; supported itself is not changed here, and channelID is passed
	 * to the sync helper unchanged.
	 */
	public void incSptNum(String channelID)
	{
		if(supportNum < 0){
			supportNum = 0;
		}
		supportNum++;
		BbsDataSyncHelper.syncIncSupportedNum(id, true, channelID, supportNum);
	}

	/**
	 * Decrements before clamping, so a count of 0 stays 0 instead of going to -1; it also clears
	 * supported and reports false to the sync helper.
	 */
	public void decSptNum(String channelID)
	{
		supportNum--;
		if (supportNum < 0)
		{
			supportNum = 0;
		}
		supported = false;
		BbsDataSyncHelper.syncIncSupportedNum(id, false, channelID, supportNum);
	}

	public boolean isSupported()
	{
		return supported;
	}

	public String getLastReplyId()
	{
		return lastReplyId;
	}

	public String getCreatorId()
	{
		return creatorId;
	}
	
	public int getStatus(){
		return status;
	}
	
	public void setStatus(int status){
		this.status=status;
	}

	/**
	 * Set-top is tested before essence, so status 48 (both bits) gives TYPE_TOPIC, 16 gives
	 * TYPE_LINK, and a status with neither bit gives -1.
	 */
	public int getType(){
		if ((status & TYPE_SETTOP) != 0)
		{
			return TYPE_TOPIC;
		}else if ((status & TYPE_ESSENCE) != 0)
		{
			return TYPE_LINK;
		}
		return -1;
	}

	public boolean getIsLeader()
	{
		return isLeader;
	}

	public boolean getIsRecmd()
	{
		return isRecmd;
	}

	public boolean isMy()
	{
		return isMy;
	}

	public void setCreatorTime(long createTime)
	{
		this.createTime = createTime;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public long getLastReplyTime()
	{
		return lastReplyTime;
	}

	public String getHeadLine()
	{
		return title;
	}
	
	public String getParams()
	{
		return params;
	}

	public String getModuleId()
	{
		return moduleIds;
	}

	public String getModuleName()
	{
		return moduleName;
	}

	public ArrayList<BbsTopicDetailContentPO> getTopicContent()
	{
		return content;
	}

	/**
	 * A non-empty summary wins; otherwise the first non-null content item of type 0 with non-empty
	 * info is used, and null is returned when neither exists.
	 */
	public String getGeneralContent()
	{
		String param = null;
		if (!TextUtils.isEmpty(summary))
		{
			param = summary;
		}
		else if (this.content != null && this.content.size() > 0)
		{
			for (BbsTopicDetailContentPO contentPO : this.content)
			{
				// type 0 is a text content item
				if (contentPO != null && !TextUtils.isEmpty(contentPO.info) && contentPO.getType() == 0)
				{
					param = contentPO.info;
					break;
				}
			}
		}
		return param;
	}

    public UserInfo getUser()
    {
        return user;
    }

	public boolean isHideAbstract()
	{
		return (display & DISPLAY_ABSTRACT_HIDE_BIT) != 0;
	}
	
	public boolean isHideAllImg()
	{
		return (display & DISPLAY_IMG_HIDE_BIT) != 0;
	}
	
	
	public boolean isLargeImageScreenWidth()
	{
		return (display & DISPLAY_ONLY_ONE_BIG_IMG) != 0;
	}
	
	public boolean isHideBotBar()
	{
		return (display & DISPLAY_HIDE_BOT_BAR) != 0;
	}
	/**
	 * Returns an ImgInfo when imageDatas is non-null (null if index is not below its size);
	 * otherwise a String from images. The images path indexes the array directly, so the caller
	 * must keep index within its length there.
	 */
	public Object getImgInfo(int index)
	{
		if (imageDatas != null)
		{
			if (imageDatas.size() > index)
			{
				return imageDatas.get(index);
			}
		}
		else if (images != null)
		{
			return images[index];
		}
		return null;
	}

	/**
	 * Chooses the same source as getImgInfo, so the size always matches the list that getImgInfo
	 * reads.
	 */
	public int getImgSize()
	{
		int imgSize = 0;
		if (imageDatas != null)
		{
			imgSize = imageDatas.size();
		}
		else
		{
			imgSize = images != null ? images.length : 0;
		}
		return imgSize;
	}

	public String[] getImgStrs(){
		return images;
	}

	/**
	 * TextUtils.equals accepts null, so an unset isDisabled simply returns false.
	 */
	public boolean isTopicDeleted()
	{
		return TextUtils.equals(isDisabled, TOPIC_DELETED);
	}

	public boolean isTopicAuditing()
	{
		return TextUtils.equals(isDisabled, TOPIC_AUDITING);
	}

	public String getModuleIcon()
	{
		return moduleIcon;
	}

	/**
	 * 当前paopao帖子是否是pk或答题 true: pk
	 */
	public boolean isPK()
	{
		return (status & TYPE_PK) != 0;
	}

	/**
	 * Only the exact value 1 counts as live; 0, 2 or negatives all return false.
	 */
	public boolean isZhibo()
	{
		return ((zhibo) == 1) ? true : false;
	}


	/**
	 * Because mutable counters and flags are compared, a post that gains a reply or like no longer
	 * equals its earlier copy; an instance changed after being put into a HashSet or used as a
	 * HashMap key will not be found again.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass()) return false;

		BbsTopicPO topicPO = (BbsTopicPO) o;

		if(replyNum != topicPO.replyNum) return false;
		if(supportNum != topicPO.supportNum) return false;
		if(supported != topicPO.supported) return false;
		if(zhibo != topicPO.zhibo) return false;
		if(display != topicPO.display) return false;
		if(status != topicPO.status) return false;
		if(isLeader != topicPO.isLeader) return false;
		if(isRecmd != topicPO.isRecmd) return false;
		if(createTime != topicPO.createTime) return false;
		if(lastReplyTime != topicPO.lastReplyTime) return false;
		if(isMy != topicPO.isMy) return false;
		if(canDel != topicPO.canDel) return false;
		if(appLinkType != topicPO.appLinkType) return false;
		if (id != null ? !id.equals(topicPO.id) : topicPO.id != null) return false;
		if (moduleIds != null ? !moduleIds.equals(topicPO.moduleIds) : topicPO.moduleIds != null)
			return false;
		if (creatorId != null ? !creatorId.equals(topicPO.creatorId) : topicPO.creatorId != null)
			return false;
		if (content != null ? !content.equals(topicPO.content) : topicPO.content != null)
			return false;
		if (moduleName != null ? !moduleName.equals(topicPO.moduleName) : topicPO.moduleName != null)
			return false;
		if (title != null ? !title.equals(topicPO.title) : topicPO.title != null)
			return false;
		if (summary != null ? !summary.equals(topicPO.summary) : topicPO.summary != null)
			return false;
		if (!Arrays.equals(images, topicPO.images)) return false;
		if (imageDatas != null ? !imageDatas.equals(topicPO.imageDatas) : topicPO.imageDatas != null)
			return false;
		if (lastReplyId != null ? !lastReplyId.equals(topicPO.lastReplyId) : topicPO.lastReplyId != null)
			return false;
		if (tags != null ? !tags.equals(topicPO.tags) : topicPO.tags != null)
			return false;
		if (user != null ? !user.equals(topicPO.user) : topicPO.user != null)
			return false;
		if (bindMatch != null ? !bindMatch.equals(topicPO.bindMatch) : topicPO.bindMatch != null)
			return false;
		if (flag != null ? !flag.equals(topicPO.flag) : topicPO.flag != null)
			return false;
		if (appLinkUrl != null ? !appLinkUrl.equals(topicPO.appLinkUrl) : topicPO.appLinkUrl != null)
			return false;
		if (appLinkTitle != null ? !appLinkTitle.equals(topicPO.appLinkTitle) : topicPO.appLinkTitle != null)
			return false;
		if (params != null ? !params.equals(topicPO.params) : topicPO.params != null)
			return false;
		if (spannableContent != null ? !spannableContent.equals(topicPO.spannableContent) : topicPO.spannableContent != null)
			return false;
		return spannableSubTitle != null ? spannableSubTitle.equals(topicPO.spannableSubTitle) : topicPO.spannableSubTitle == null;

	}

	public boolean isHotTopicItem()
	{
		return isHotTopicItem;
	}

	public void setHotTopicItem(boolean hotTopicItem)
	{
		isHotTopicItem = hotTopicItem;
	}

	/**
	 * Mixes the same fields as equals with the usual multiply-by-31 scheme; each long is folded to
	 * an int by XORing its high and low 32 bits.
	 */
	@Override
	public int hashCode()
	{
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (moduleIds != null ? moduleIds.hashCode() : 0);
		result = 31 * result + (creatorId != null ? creatorId.hashCode() : 0);
		result = 31 * result + (content != null ? content.hashCode() : 0);
		result = 31 * result + (moduleName != null ? moduleName.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (summary != null ? summary.hashCode() : 0);
		result = 31 * result + Arrays.hashCode(images);
		result = 31 * result + (imageDatas != null ? imageDatas.hashCode() : 0);
		result = 31 * result + (int) (replyNum ^ (replyNum >>> 32));
		result = 31 * result + (int) (supportNum ^ (supportNum >>> 32));
		result = 31 * result + (supported ? 1 : 0);
		result = 31 * result + (lastReplyId != null ? lastReplyId.hashCode() : 0);
		result = 31 * result + zhibo;
		result = 31 * result + display;
		result = 31 * result + (tags != null ? tags.hashCode() : 0);
		result = 31 * result + status;
		result = 31 * result + (isLeader ? 1 : 0);
		result = 31 * result + (isRecmd ? 1 : 0);
		result = 31 * result + (int) (createTime ^ (createTime >>> 32));
		result = 31 * result + (int) (lastReplyTime ^ (lastReplyTime >>> 32));
		result = 31 * result + (isMy ? 1 : 0);
		result = 31 * result + canDel;
		result = 31 * result + (user != null ? user.hashCode() : 0);
		result = 31 * result + (bindMatch != null ? bindMatch.hashCode() : 0);
		result = 31 * result + (flag != null ? flag.hashCode() : 0);
		result = 31 * result + appLinkType;
		result = 31 * result + (appLinkUrl != null ? appLinkUrl.hashCode() : 0);
		result = 31 * result + (appLinkTitle != null ? appLinkTitle.hashCode() : 0);
		result = 31 * result + (params != null ? params.hashCode() : 0);
		result = 31 * result + (spannableContent != null ? spannableContent.hashCode() : 0);
		result = 31 * result + (spannableSubTitle != null ? spannableSubTitle.hashCode() : 0);
		return result;
	}
    public VideoInfo getVideoInfo(){
        return videoInfo;
    }
    /**
     * Valid when videoInfo exists and has either a non-empty vid or a non-empty url; one of the
     * two is enough.
     */
    public boolean isValidVideoInfo(){
        return videoInfo != null && (!TextUtils.isEmpty(videoInfo.vid) || !TextUtils.isEmpty(videoInfo.url));
    }
    public BbsShareInfoPO getShareInfo()
    {
        return shareInfo;
    }
    /**
     * Delegates the content check to BbsShareInfoPO.isValid after the null check.
     */
    public boolean isValidShareInfo(){
        return shareInfo != null && shareInfo.isValid();
    }
	/**
     * 返回当前用户对当前帖子是否可删除
     * @return 0 不可删除 1 可删除
     */
    public int getCanDel(){
        return canDel;
    }

	public AppJumpParam getShareJumpData() {
		return shareJumpData;
	}
	
}
