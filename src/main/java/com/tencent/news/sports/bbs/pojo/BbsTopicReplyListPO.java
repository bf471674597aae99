/*
 * Holds one reply in a topic's reply thread, together with counters and flags that the list code
 * changes locally. Status is a bit set: setStatus only adds bits, cancelSatus keeps only the bits
 * in its mask, and isEssence and isHasDeleted each read single bits. Replies link to their thread
 * through ppid and parentReply, and getRootReplyId resolves the thread head from ppid. The support
 * and sub-reply counters are changed in place by the increase, insert and decrease methods,
 * without any reload.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BbsTopicReplyListPO implements Serializable {

    /**
     * Bit masks over status. Example: status 0x5 has the deleted bit and the manual-essence bit,
     * so isHasDeleted and isEssence both return true.
     */
    private final static int FLAG_DELETED = 0x1;
    private final static int FLAG_ELIT_BY_MANUAL = 0x4;
    private final static int FLAG_ELIT_BY_PRAISE = 0x8;
    private final static long serialVersionUID = -276631482572366599L;
    private long subReplyNum;
    private ArrayList<BbsTopicDetailContentPO> content;
    private String id;
    private String creatorId;
    private UserInfo user;
    private String isDisabled;
    /**
     * This flag and isElite below are transient, so Java serialization skips them and they read
     * back as false.
     */
    public transient boolean hasPraised = false;
    /**
     * 回复被采纳为精华的标识
     */
    public transient boolean isElite = false;
    /**
     * 所属帖子的id
     */
    private String mid;
    private String createTime;
    /**
     * 是否是楼主发表的回复
     */
    private boolean isMaster;
    /**
     * 是否是管理员
     */
    private boolean isAdmin;
    /**
     * 可用于排序的数字
     */
    private int floorNum;
    private int stand;
    /**
     * 被顶的数目
     */
    private int supportNum;
    /**
     * 帖子状态flag
     */
    private int status;
    /**
     * 帖子的跳转参数
     */
    private AppJumpParam jumpData;
    /**
     * 评论摘要
     */
    private String summary;

    /**
     * 帖子的真实id
     */
    private String pid;
    /**
     * 此回复的父回复id,当ppid=0时，说明此回复是主回复
     */
    private String ppid;

    /**
     * 所属的帖子
     */
    private BbsTopicPO topic;
    /**
     * 此回复的父回复对象
     */
    private BbsTopicReplyListPO parentReply;

    /**
     * 评论的信息中的标志是否是自己发的判断字段
     */
    private boolean isMy;
    private List<BbsTopicReplyListPO> subReplys;

    /**
     * 分页的id
     */
    public String lastId = "0";

    /**
     * Floors at zero, so removing more replies than the counter holds leaves 0 rather than a
     * negative count.
     */
    public void decrSubReplyNum() {
        --this.subReplyNum;
        if (this.subReplyNum < 0)
            this.subReplyNum = 0;
    }

    public void insertSubReplyNum() {
        this.subReplyNum += 1;
        if (this.subReplyNum >= Long.MAX_VALUE)
            this.subReplyNum = Long.MAX_VALUE;
    }

    public void increaseSupportNum() {
        ++this.supportNum;
    }

    public void decreaseSupportNum() {
        --this.supportNum;
    }

    public List<BbsTopicDetailContentPO> getContent() {
        return content;
    }

    /**
     * Returns null instead of throwing when content is null or idx lies outside 0..size-1.
     * toString relies on this for index 0.
     */
    public BbsTopicDetailContentPO getContentAtIdx(int idx) {
        if (null == content || idx < 0 || idx >= content.size())
            return null;

        return content.get(idx);
    }

    public int getContentSize() {
        if (null == content)
            return 0;
        else
            return content.size();
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorTime() {
        return createTime;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public String getId() {
        return id;
    }

    public boolean getIsMaster() {
        return isMaster;
    }

    public boolean getIsMy() {
        return isMy;
    }

    public AppJumpParam getJumpData() {
        return jumpData;
    }

    public String getMid() {
        return mid;
    }

    public BbsTopicReplyListPO getParentReply() {
        return parentReply;
    }

    public String getPid() {
        return pid;
    }

    public String getPpid() {
        return ppid;
    }

    /**
     * A root reply (ppid "0") returns its own id; any other reply returns ppid. Example: id "57"
     * with ppid "12" gives "12", and id "57" with ppid "0" gives "57". A null or empty ppid counts
     * as non-root, so that ppid is returned as is.
     */
    public String getRootReplyId() {
        if (isRootReply()) {
            return id;
        } else {
            return ppid;
        }
    }

    public int getStand() {
        return stand;
    }

    public int getStatus() {
        return status;
    }

    public long getSubReplyNum() {
        return subReplyNum;
    }

    public String getSummary() {
        return summary;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public BbsTopicPO getTopic() {
        return topic;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Returns an empty string, not null, when no user is attached.
     */
    public String getUserName() {
        return null == user ? "" : user.name;
    }

    /**
     * True when either essence bit is set, however it was set. For example, status 0x8 gives true
     * and 0x1 gives false.
     */
    public boolean isEssence() {
        return (status & FLAG_ELIT_BY_MANUAL) > 0 || (status & FLAG_ELIT_BY_PRAISE) > 0;
    }

    /**
     * 本回复是否被删除
     */
    public boolean isHasDeleted() {
        // Reads the status bit, which is separate from the isDisabled string checked by
        // isReplyDeleted, so the two can disagree.
        return (status & FLAG_DELETED) > 0;
    }

    /**
     * 判断评论是否在审核中
     */
    public boolean isReplyAudting() {
        // Only the exact string "1" matches; a null isDisabled gives false.
        return TextUtils.equals("1", this.isDisabled);
    }

    /**
     * 判断评论是否已经删除
     */
    public boolean isReplyDeleted() {
        return TextUtils.equals("2", this.isDisabled);
    }

    /**
     * 判断此回复是否是主回复
     *
     * @return true 是主回复
     */
    public boolean isRootReply() {
        // Only the exact string "0" marks a root reply. Null, empty or any other value is treated
        // as a child.
        if (!TextUtils.isEmpty(ppid) && "0".equals(ppid)) {
            return true;
        } else
            return false;
    }

    /**
     * 主帖是否已被删除
     *
     * @return true：已删除，就不允许再删除或回复了
     */
    public boolean isTopicDeleted() {
        // A reply with no topic attached counts as deleted. Per the method's comment, this blocks
        // further delete and reply actions.
        if (null == topic) {
            return true;
        }
        return topic.isTopicDeleted();
    }

    public boolean isVipUser() {
        // False when there is no user. Otherwise VipManager judges the user's numeric vip status.
        return user != null && VipManager.getInstance().isVip(user.getVipStatus());
    }

    /**
     * ANDs status with oper, so oper is a mask of the bits to keep. To clear only the deleted bit,
     * pass ~0x1.
     */
    public void cancelSatus(int oper) {
        this.status = this.status & oper;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpData(AppJumpParam jumpData) {
        this.jumpData = jumpData;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public void setStatus(int status) {
        // ORs the given bits into status instead of replacing it. A flag, once set, stays until
        // cancelSatus masks it out.
        this.status = this.status | status;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    @Override
    public String toString() {
        // Appends parentReply through its own toString, so the output walks up the whole parent
        // chain. It ends with the identity string from Object.toString.
        StringBuffer sb = new StringBuffer();
        sb.append("content: ");
        sb.append(getContentAtIdx(0));
        sb.append(", content size: ");
        sb.append(getContentSize());
        sb.append(", parentReply: ");
        sb.append(parentReply);
        sb.append(", super: ");
        sb.append(super.toString());

        return sb.toString();
    }
}
