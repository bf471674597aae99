/*
 * A reusable bottom bar for list items that shows a source label and a comment count. The
 * constructor inflates the layout into this view and binds both text views. Each setter fills in
 * its field and also makes it visible, and setTextColor colors both fields together.
 */
package com.tencent.news.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;

public class ListItemCommonBottomBar extends RelativeLayout {

    private TextView sourceView;
    private TextView commentNumView;
    private LayoutInflater inflater;

    protected RelativeLayout rootLayout;

    public ListItemCommonBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root passed in, so rootLayout refers to this
        // bar itself.
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.list_item_common_bottom_bar,this, true);
        sourceView = (TextView) findViewById(R.id.item_source);
        commentNumView = (TextView) findViewById(R.id.item_comment_num);
    }

    public ListItemCommonBottomBar(Context context, AttributeSet attrs, int defStyle) {
        // Delegates to the two-argument constructor, so defStyle is not passed to the superclass.
        this(context,attrs);
    }

    public void setSourceText(String source){
        sourceView.setText(source);
        sourceView.setVisibility(VISIBLE);
    }
    public void setCommentNum(String commentNum){
        // Appends a suffix to the given count, e.g. "12" becomes "12评".
        commentNumView.setText(commentNum + "评");
        commentNumView.setVisibility(VISIBLE);
    }
    public void setTextColor(int color){
        sourceView.setTextColor(color);
        commentNumView.setTextColor(color);
    }

}
