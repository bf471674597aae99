/*
 * Horizontal, centred link row made of an optional icon, optional text and an arrow, inflated into
 * itself from a fixed layout. fillData shows or hides each part from a JumpDataLink and hides the
 * whole row when there is none. The two-argument overload also installs a click listener that
 * hands the same link to the caller. The setters only restyle the arrow and text after
 * construction.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.jumpdata.JumpDataLink;

/**
 * 比赛详情跳转链接控件
 * 
 * 
 */
public class MatchDetailJumpLinkView extends LinearLayout {
	private static final String TAG = "MatchDetailJumpLinkView";
	private ImageView jumpIv;
	private AsyncImageViewWrapper jumpIvProxy;
	private TextView jumpTv;
	private ImageView jumpArrowIv;

	public MatchDetailJumpLinkView(Context context) {
		this(context, null);
	}

	public MatchDetailJumpLinkView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MatchDetailJumpLinkView(Context context, AttributeSet attrs, int defStyle) {
		// All constructors end here, so the child views are looked up as soon as the object
		// exists.
		super(context, attrs, defStyle);
		int layoutId = getLayoutId();
		// View.inflate with a root attaches the layout to this view and returns the root, so
		// rootView is this view itself.
		View rootView = inflate(context, layoutId, this);
		initViews(rootView);
	}

	/** 布局id */
	private int getLayoutId() {
		return R.layout.match_detail_jump_link_layout;
	}

	/** 初始化控件 */
	private void initViews(View rootView) {
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		jumpIv = (ImageView) rootView.findViewById(R.id.jumpIv);
		jumpTv = (TextView) rootView.findViewById(R.id.jumpTv);
		jumpArrowIv = (ImageView) rootView.findViewById(R.id.jumpArrowIv);
		// 设置图片的缩放
		jumpIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		jumpIvProxy = new AsyncImageViewWrapper(jumpIv);
	}

	/**
	 * 控件是否显示，数据比如需要全部显示的，显示，否则隐藏，提高复用率
	 */
	public void fillData(JumpDataLink jumpLink) {
		// A null link hides the whole row; otherwise each part is shown only when its field is
		// non-empty, so a reused view hides parts the new link lacks.
		if (jumpLink == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(jumpLink.icon)) {
				jumpIv.setVisibility(View.GONE);
			} else {
				jumpIv.setVisibility(View.VISIBLE);
				jumpIvProxy.setUrl(jumpLink.icon, 0);
			}
			if (TextUtils.isEmpty(jumpLink.text)) {
				jumpTv.setVisibility(View.GONE);
			} else {
				jumpTv.setVisibility(View.VISIBLE);
				jumpTv.setText(jumpLink.text);
			}
			// The arrow depends on the url only, e.g. a link with text but an empty url shows its
			// text without an arrow.
			jumpArrowIv.setVisibility(TextUtils.isEmpty(jumpLink.url) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 填充数据并设置点击回调
	 * 
	 * @param jumpLink
	 * @param jumpLinkClickListener
	 *            点击时的回调
	 */
	public void fillData(JumpDataLink jumpLink, final IOnJumpLinkClickListener jumpLinkClickListener) {
		fillData(jumpLink);
		final JumpDataLink jumpLinkTmp = jumpLink;
		// A new listener replaces the previous one on each call; it captures this link, and the
		// boolean returned by the callback is ignored.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != jumpLinkClickListener) {
					jumpLinkClickListener.onJumpLinkClick(jumpLinkTmp);
				}
			}
		});
	}

	public interface IOnJumpLinkClickListener {
		boolean onJumpLinkClick(JumpDataLink jumpLink);
	}

	public void setJumpArrowIvSrc(int resId) {
		jumpArrowIv.setImageResource(resId);
	}

	public void setJumpTvTxtColor(int color) {
		jumpTv.setTextColor(color);
	}
	
	public void setJumpTvTxtSize(float size){
		// Size is in dp, so 14 gives 14 dp regardless of the user's font scale setting.
		jumpTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
}
