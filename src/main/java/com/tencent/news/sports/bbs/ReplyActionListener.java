/*
 * Callbacks for a reply item: a click carries the view, reply data, two positions, touch
 * coordinates and an optional target; a long click carries only the data.
 */
package com.tencent.news.sports.bbs;

import androidx.annotation.Nullable;
import android.view.View;

import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;

public interface ReplyActionListener {

    void onReplyClick(View view, BbsTopicReplyListPO data, int position, int subPosition, float x, float y, @Nullable String target);

    void onReplyLongClick(BbsTopicReplyListPO data);

}
