/*
 * Shows one list row for a quoted reply. fillDataToView stores the reply and writes the quoted
 * user's name with VIP styling, the floor label, and either the summary or a deleted notice. It
 * then shows or hides the badge image and caps the name width based on what else shares the row.
 * applyTheme and onClick both read the stored reply, so before the first bind the name uses the
 * plain tag colour and clicks do nothing. A click opens the reply detail screen using the reply's
 * mid and root reply id.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsReplyDetailActivity;
import com.tencent.news.sports.bbs.BbsViewHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 带引用评论的布局
 */

public class BbsTopicCiteReplyTxtWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    /**
     * Reply from the most recent fillDataToView; it stays null until the first bind, and
     * applyTheme and onClick both check for that.
     */
    private BbsTopicReplyListPO mTopicReplyListPO;

    private TextView mTvCiteUserName;
    private TextView mTvCiteUserFloor;
    private TextView mTvCiteReplyContent;
    private ImageView mPostView;


    public BbsTopicCiteReplyTxtWrapper(Context context) {
        super(context);
    }

    private int getLayoutRes() {
        return R.layout.bbs_topic_cite_reply_txt_wrapper;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int childPos, boolean isExpanded,
                                   boolean isLastChild, ViewGroup parent) {
        // Inflates a fresh view on every call and rebinds all four view fields to it.
        convertView = inflater.inflate(getLayoutRes(), parent, false);
        mTvCiteUserName = (TextView) convertView.findViewById(R.id.cite_reply_user_name);
        mTvCiteUserFloor = (TextView) convertView.findViewById(R.id.cite_reply_user_floor);
        mTvCiteReplyContent = (TextView) convertView.findViewById(R.id.cite_reply_content);
        // Badge image whose visibility is set from getIsMaster and later read by getTextViewWidth.
        mPostView = (ImageView) convertView.findViewById(R.id.host_view);
        return convertView;
    }

    @Override
    public void applyTheme() {
        setViewBackground(convertView , R.color.bbs_topic_cite_reply_bg_color);
        // The name colour depends on isVipUser of the reply, while the name text itself is styled
        // from the user's VIP status in fillDataToView.
        setTextColor(mTvCiteUserName,
                (mTopicReplyListPO != null && mTopicReplyListPO.isVipUser()) ? R.color.std_golden : R.color.bbs_reply_user_tag_text_color);
        setTextColor(mTvCiteUserFloor , R.color.bbs_reply_user_tag_text_color);
        setTextColor(mTvCiteReplyContent , R.color.bbs_reply_user_tag_text_color);
    }

    @Override
    public void fillDataToView(Object groupData, Object assemblyData, int groupPos, int childPos,
                               boolean isExpanded, boolean isLastChild) {
        if (assemblyData instanceof BbsTopicReplyListPO){
            mTopicReplyListPO = (BbsTopicReplyListPO)assemblyData;
            // These defaults give the helper an empty name and status 0 when the reply has no
            // user.
            String userName = "" , content = "";
            int vipStatus = 0;
            UserInfo user = mTopicReplyListPO.getUser();
            if(user != null){
                userName = user.name;
                vipStatus = user.getVipStatus();
            }
            BbsViewHelper.fillUserNameWithVipStatus(mTvCiteUserName , userName , vipStatus , R.color.bbs_reply_user_tag_text_color);
            int floor = mTopicReplyListPO.getFloorNum();
            // Floor 3 gives "3楼"; a floor of 0 or below gives an empty label.
            String floorStr = floor > 0 ? (floor + "楼") : "";
            mTvCiteUserFloor.setText(floorStr);

            if(mTopicReplyListPO.getSummary() != null){
                content = mTopicReplyListPO.getSummary();
            }
            // The deleted flag takes priority, so a deleted reply shows the resource string even
            // when it has a summary.
            if (mTopicReplyListPO.isReplyDeleted()) {
               mTvCiteReplyContent.setText(Application.getStringFromRes(R.string.reply_deleted));
            } else {
                mTvCiteReplyContent.setText(content);
            }

            //判断是否是主楼,主楼带吧主标识，
            if (mTopicReplyListPO.getIsMaster()) {
                mPostView.setVisibility(View.VISIBLE);
            } else {
                mPostView.setVisibility(View.GONE);
            }

            // This must run after the floor text and badge visibility are set, because the width
            // calculation reads both.
            mTvCiteUserName.setMaxWidth(getTextViewWidth());
        }
    }

    /**
     * 得到TextView的最大宽度
     */
    private int getTextViewWidth() {
        // Fixed reserve of 93 dp; the badge and floor widths are added in dp and converted to
        // pixels once at the end.
        int spaceWidth = 83 + 5 + 5;
        int screenWidth = SystemUtil.getScreenWidthIntPx();
        //吧主标签是否显示
        int crownIconWidth = mPostView.getVisibility() == View.GONE ? 0 : 30;
        String floorString = mTvCiteUserFloor.getText() != null ? mTvCiteUserFloor.getText().toString() : "";
        //楼层数长度(dp)
        int floorWidth = SystemUtil.pxToDp(mTvCiteUserFloor.getVisibility() == View.GONE ? 0 :
                ViewUtils.getTextViewWidthByString(mTvCiteUserFloor , floorString));
        spaceWidth += crownIconWidth + floorWidth;
        // Example: a 1080 px screen with the badge shown and a 20 dp floor label reserves 143 dp,
        // which is 429 px at density 3, leaving a 651 px max width.
        return screenWidth - SystemUtil.dpToPx(spaceWidth);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind are ignored because no reply is stored yet.
        if (mTopicReplyListPO != null) {
            BbsReplyDetailActivity.openReplyDetail(mContext,mTopicReplyListPO.getMid(),
                    mTopicReplyListPO.getRootReplyId());
        }
    }

}
