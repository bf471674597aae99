/*
 * Shows one quoted reply inside a topic's comment list. fillDataToView reads a BbsTopicReplyListPO
 * from extraData and fills the user name with its VIP tag, the floor label, the summary and the
 * host badge. It then caps the name width from what those steps left visible. The reply stays in a
 * field so that applyTheme can choose the name colour and onClick can open that reply's detail
 * page.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsReplyDetailActivity;
import com.tencent.news.sports.bbs.BbsTagTextHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 描述： 帖子评论列表，引用回复展示
 */

public class CiteReplyWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    //数据
    private BbsTopicReplyListPO reply;

    //控件
    private TextView userNameText;
    private TextView floorText;
    private TextView contentText;
    private ImageView hostIcon;

    public CiteReplyWrapper(Context context) {
        super(context);
    }

    private @LayoutRes
    int getLayoutId() {
        return R.layout.bbs_topic_cite_reply_txt_wrapper;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean isLast, ViewGroup parent) {
        convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        userNameText = (TextView) convertView.findViewById(R.id.cite_reply_user_name);
        floorText = (TextView) convertView.findViewById(R.id.cite_reply_user_floor);
        contentText = (TextView) convertView.findViewById(R.id.cite_reply_content);
        hostIcon = (ImageView) convertView.findViewById(R.id.host_view);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, int pos, int section, boolean arg3, boolean isLast) {
        if (extraData instanceof BbsTopicReplyListPO) {
            reply = (BbsTopicReplyListPO) extraData;
            //用户名
            UserInfo user = reply.getUser();
            // A reply without a user still renders, with an empty name and VIP type 0.
            String userName = user == null ? "" : user.name;
            int vipType = user == null ? 0 : user.getVipStatus();
            BbsTagTextHelper.setUserName(userNameText, userName, vipType, R.color.bbs_reply_user_tag_text_color);

            //几楼
            int floor = reply.getFloorNum();
            // A floor of 0 or below gives an empty label, so floor 7 shows "7楼" and floor 0 shows
            // nothing. This local variable hides the field of the same name, which is why the next
            // line uses this.floorText.
            String floorText = floor <= 0 ? "" : floor + "楼";
            this.floorText.setText(floorText);

            //内容
            String content = reply.getSummary() == null ? "" : reply.getSummary();
            // A deleted reply shows the fixed deleted-reply string instead of its summary, even
            // when a summary is present.
            if (reply.isReplyDeleted()) {
                this.contentText.setText(Application.getStringFromRes(R.string.reply_deleted));
            } else {
                this.contentText.setText(content);
            }

            //是否显示楼主标签
            if (reply.getIsMaster()) {
                hostIcon.setVisibility(View.VISIBLE);
            } else {
                hostIcon.setVisibility(View.GONE);
            }

            // This runs last because computeNameMaxWidth reads the host badge's visibility and the
            // floor label's text, both set above.
            userNameText.setMaxWidth(computeNameMaxWidth());
        }
    }

    /**
     * Returns the pixel width left for the user name. The floor label's measured width is
     * converted to dp and added to fixed dp widths: portrait 83, host badge 30 when shown, and two
     * 5dp margins. That total goes back to px and is taken from the screen width. Example: a 60px
     * floor label at density 3 is 20dp, and with the badge shown the band is 20+83+30+5+5 = 143dp,
     * or 429px. That leaves 651px on a 1080px-wide screen.
     */
    private int computeNameMaxWidth() {
        int nameMarginRight = 5;
        int contentMarginRight = 5;

        int portraitW = 83;
        //楼主标签
        int crownW = hostIcon.getVisibility() == View.GONE ? 0 : 30;
        //楼层文字占用空间
        int floorW = 0;
        String floorNum = floorText.getText() != null ? floorText.getText().toString() : "";
        if (floorText.getVisibility() != View.GONE) {
            floorW = ViewUtils.getTextViewWidthByString(floorText, floorNum);
        }

        int bandW = SystemUtil.pxToDp(floorW) + portraitW + crownW + nameMarginRight + contentMarginRight;
        return SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(bandW);
    }

    @Override
    public void applyTheme() {
        setViewBackground(convertView, R.color.bbs_topic_cite_reply_bg_color);

        // Until a reply has been filled, reply is null and the name gets the normal tag colour;
        // only VIP repliers get gold.
        int color = (reply != null && reply.isVipUser()) ? R.color.std_golden : R.color.bbs_reply_user_tag_text_color;
        setTextColor(userNameText, color);
        setTextColor(floorText, R.color.bbs_reply_user_tag_text_color);
        setTextColor(contentText, R.color.bbs_reply_user_tag_text_color);
    }

    @Override
    public void onClick(View v) {
        if (reply != null) {
            // Opens the detail page with the reply's mid and its root reply id, and does nothing
            // until a reply has been filled.
            BbsReplyDetailActivity.openReplyDetail(mContext, reply.getMid(), reply.getRootReplyId());
        }
    }

}
