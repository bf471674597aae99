/*
 * Shows one competitor in a schedule row as a logo, an optional second logo and a name. init
 * inflates the layout and wraps each logo view in an async image proxy. bind passes the URLs to
 * those proxies with a themed default competitor image as the fallback and sets the name text. The
 * name color is applied only by refreshNameColor, never by bind.
 */
package com.tencent.news.sports.view.olympic.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;

public class ScheduleCompetitorView extends RelativeLayout{

	protected Context context;
	
	protected DLImageView logoView;
	protected TextView nameView;

	protected DLImageView subLogoView;

	// 异步加载图片
	protected DLAsyncImageViewProxy logoProxy;
	protected DLAsyncImageViewProxy subLogoProxy;
	/**
	 * Set at declaration, so it is ready before init runs from the constructor.
	 */
	protected DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();

	public ScheduleCompetitorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public ScheduleCompetitorView(Context context) {
		this(context, null);
	}

	public ScheduleCompetitorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.schedule_competitor_layout, this, true);
		
		logoView = (DLImageView) findViewById(R.id.competitor_logo);
		subLogoView = (DLImageView) findViewById(R.id.competitor_sub_logo);
		nameView = (TextView) findViewById(R.id.competitor_name);
		
		// Proxies are built once here and reused on every bind, so each bind replaces the URL on
		// the same image view.
		logoProxy = new DLAsyncImageViewProxy(context, logoView, null);
		subLogoProxy = new DLAsyncImageViewProxy(context, subLogoView, null);
	}

	/**
	 * A null competitor returns early and leaves the previous logos and name in place.
	 */
	public void bind(CompetitorInfo competitor) {
		if (competitor != null) {
			
			logoProxy.setUrl(competitor.logoUrl, ImageType.SMALL_IMAGE, themeHelper.getThemeResourceID(context, R.drawable.default_competitor_logo));
			
			// An empty or null subLogoUrl hides the second logo; otherwise it is made visible
			// again, since an earlier bind may have hidden it.
			if (TextUtils.isEmpty(competitor.subLogoUrl)) {
				subLogoView.setVisibility(View.GONE);
			} else {
				subLogoView.setVisibility(View.VISIBLE);
				subLogoProxy.setUrl(competitor.subLogoUrl, ImageType.SMALL_IMAGE, themeHelper.getThemeResourceID(context, R.drawable.default_competitor_logo));
			}
			
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(competitor.name);
		}
	}

	/**
	 * The null check guards only nameView; the color comes from the current theme each time this
	 * is called.
	 */
	public void refreshNameColor() {
		if (nameView != null) {
			nameView.setTextColor(themeHelper.getThemeColor(context, R.color.gray_secondary));
		}
	}

}
