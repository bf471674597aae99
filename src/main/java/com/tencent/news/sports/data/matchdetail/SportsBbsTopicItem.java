/*
 * Holds one bulletin-board topic: its ids, headline, summary, images, author, counters and bound
 * match, all serializable. Flags such as set-top, essence, activity and recommend are bits in one
 * status int. Paired set and cancel methods OR those bits in or mask them out, and the is-methods
 * test them. getTopicType reduces the mask to a single code, and setRecommend and
 * cancelSetRecommend keep the separate isRecmd boolean in step with its bit. Author and
 * bound-match data sit in two nested classes.
 */
package com.tencent.news.sports.data.matchdetail;

import java.io.Serializable;

/**
 *针对比赛详情的bbs 信息 包含
 * <br> 1.用于顶部那3条bbs的条目 即公告+3条贴子 + all entry
 * <br> 2.bbs comment(更多评论,相关评论,亮的评论})
 * */
public class SportsBbsTopicItem implements Serializable {
	private static final long serialVersionUID = 1864329482193598386L;

	/**
	 * Status bit layout: recommend is bit 0, delete bit 1, live bit 2, activity bit 3, essence bit
	 * 4, set-top bit 5 and PK bit 6; normal means no bits set.
	 */
	private static final int TYPE_NORMAL = 0;

	private static final int TYPE_RECOMMEND = 1 << 0;

	private static final int TYPE_DELETE = 1 << 1;

	/**
	 * Activity takes bit 3 and live takes bit 2, so the declaration order differs from the bit
	 * order; check the used bits before adding a flag.
	 */
	private static final int TYPE_ACTIVITY = 1 << 3;

	private static final int TYPE_LIVE = 1 << 2;
	
	private static final int TYPE_ESSENCE = 1 << 4;

	private static final int TYPE_SETTOP = 1 << 5;
	
	private static final int TYPE_PK = 1 << 6;
	
	// tmp params , params data from server
	private String tmpParams;
	// support or not
	private boolean supported;
	/**
	 * topic tid
	 */
	private String tid;
	/**
	 * topic bind module id
	 */
	private String moduleIds;
	/**
	 * topic bind module name
	 */
	private String moduleName;
	/**
	 * topic headline
	 */
	private String title;
	/**
	 * topic summary
	 */
	private String summary;
	/**
	 * topic reply num
	 */
	private long replyNum;
	/**
	 * topic support num
	 */
	private long supportNum;
	/**
	 * topic isLeader
	 */
	private boolean isLeader;
	/**
	 * topic isRecmd
	 */
	private boolean isRecmd;
	/**
	 * topic create time stamp
	 */
	private long createTime;
	/**
	 * topic last reply time stamp
	 */
	private long lastReplyTime;
	/**
	 * topic last reply id
	 */
	private String lastReplyId;
	/**
	 * topic is my isMy?1:0
	 */
	private boolean isMy;

	/**
	 * topic isLike
	 */
	private boolean isLike;
	/**
	 * topic images
	 */
	private String[] images;

	private String moduleIcon;

	/**
	 * topic creator info
	 */
	private BbsUserInfoPO user;
	/**
	 * topic creator ID
	 */
	private String creatorId;

	/**
	 * topic status
	 */
	private int status;

	/**
	 * topic canDel,,?1从模块入口删除:2从个人中心删除:3都可删除:4都不可删除
	 */
	private int canDel;

	/**
	 * topic params
	 */
	private String params;

	/**
	 * topic bind match info
	 */
	private BbsBindParams bindMatch;

	private String url;

	/**
	 * Every field not passed in keeps its Java default, so status starts at 0 with no flags,
	 * counters at 0 and booleans false.
	 */
	public SportsBbsTopicItem(String tid, String title, String summary,String[] images, BbsUserInfoPO user) {
		super();
		this.tid = tid;
		this.title = title;
		this.summary = summary;
		this.images = images;
		this.user = user;
	}

	/**
	 * ORing the bit keeps all other flags, and calling it twice has no further effect.
	 */
	public void setTop() {
		this.status |= TYPE_SETTOP;
	}

	public void setElite() {
		this.status |= TYPE_ESSENCE;
	}

	public void setActivity() {
		this.status |= TYPE_ACTIVITY;
	}

	/**
	 * Also sets isRecmd so that getIsRecmd and isRecommend agree after this call.
	 */
	public void setRecommend() {
		this.status |= TYPE_RECOMMEND;
		this.isRecmd = true;
	}

	/**
	 * Clears only the set-top bit with AND-NOT; for example status 49 (set-top 32 + essence 16 +
	 * recommend 1) becomes 17.
	 */
	public void cancelSetTop() {
		this.status &= ~TYPE_SETTOP;
	}

	public void cancelSetElite() {
		this.status &= ~TYPE_ESSENCE;
	}

	public void cancelSetActivity() {
		this.status &= ~TYPE_ACTIVITY;
	}

	public void cancelSetRecommend() {
		this.status &= ~TYPE_RECOMMEND;
		this.isRecmd = false;
	}

	/**
	 * In this class only setStatus can turn on the delete, live or PK bits; no dedicated setter
	 * exists for them.
	 */
	public boolean isDeleted() {
		return (status & TYPE_DELETE) != 0;
	}

	public boolean isRecommend() {
		return (status & TYPE_RECOMMEND) != 0;
	}

	public boolean isActivity() {
		return (status & TYPE_ACTIVITY) != 0;
	}

	public boolean isElite() {
		return (status & TYPE_ESSENCE) != 0;
	}

	public boolean isSetTop() {
		return (status & TYPE_SETTOP) != 0;
	}
	
	public boolean isPK() {
		return (status & TYPE_PK) != 0;
	}	

	public String getId() {
		return tid;
	}

	public String getModuleId() {
		return moduleIds;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getHeadLine() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it show up in this item.
	 */
	public String[] getImgStrs() {
		return images;
	}

	public long getReplyNum() {
		return replyNum;
	}

	public long getSupportNum() {
		return supportNum;
	}

	public void setSupportNum(long supportNum) {
		this.supportNum = supportNum;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Replaces the whole mask but leaves isRecmd untouched, so after this call getIsRecmd can
	 * disagree with isRecommend.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 置顶返回0，精华返回1，其他返回-1
	 * 
	 * @return
	 */

	public int getTopicType() {
		// Set-top is tested first and wins over essence: status 48 gives 0, 16 gives 1, and 1
		// gives -1.
		if ((status & TYPE_SETTOP) != 0) {// 如果是置顶贴子
			return 0;
		} else if ((status & TYPE_ESSENCE) != 0) {// 精华贴子
			return 1;
		}
		return -1;
	}

	public boolean getSupported() {
		return supported;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	public boolean getIsLeader() {
		return isLeader;
	}

	public boolean getIsRecmd() {
		return isRecmd;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getLastReplyTime() {
		return lastReplyTime;
	}

	public boolean getIsMy() {
		return isMy;
	}

	public boolean getIsLike() {
		return isLike;
	}

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public BbsUserInfoPO getUser() {
		return user;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getLastReplyId() {
		return lastReplyId;
	}

	public String getParams() {
		return params;
	}

	/**
	 * Writes createTime, the same field getCreateTime reads.
	 */
	public void setCreatorTime(long creatorTime) {
		this.createTime = creatorTime;
	}

	public int getCanDel() {
		return canDel;
	}

	public BbsBindParams getBindMatch() {
		return bindMatch;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String appUrl) {
		this.url = appUrl;
	}

	/**
	 * the module icon of this topic
	 * */
	public String getModuleIcon() {
		return moduleIcon;
	}

	/******************************************************Inner Class************************************************************/
	
	public class BbsUserInfoPO implements Serializable {
		
		private static final long serialVersionUID = 709475418870494313L;
		/**
		 * user id(如果是公共登陆用户才有user id)
		 */
		private String id;
		/**
		 * user qq
		 */
		private String qq;
		/**
		 * user type
		 */
		private int type = -1;
		/**
		 * user's nickname
		 */
		private String name;
		/**
		 * user avatar
		 */
		private String avatar;
		
		/**
		 * As a non-static inner class it needs an enclosing SportsBbsTopicItem to be built, and
		 * serializing it also writes that enclosing item. Only name and avatar are set here; id
		 * and qq stay null.
		 */
		public BbsUserInfoPO(String name, String avatar) {
			this.name = name;
			this.avatar = avatar;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatar() {
			return avatar;
		}

		/**
		 * Returns -1 unless type was assigned elsewhere, because the constructor leaves it at its
		 * initializer.
		 */
		public int getType() {
			return type;
		}

		public String getQq() {
			return qq;
		}
	}
	
	/**
	 * topic bind match info
	 * */
	public static class BbsBindParams implements Serializable{
		/**
		 * Static, so it can be built without a topic; its fields are public and have no accessors.
		 */
		private static final long serialVersionUID = -5659484970105771439L;

		/**
		 * bind match id
		 * */
		public String id;
		/**
		 * bind match name
		 * */
		public String name;
		
	}

}
