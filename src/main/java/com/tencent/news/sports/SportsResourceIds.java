/*
 * Holds attribute lookup tables for custom views in the Android styleable form. Each int[] lists
 * attribute resource ids, mostly from R.attr and in one group also from android.R.attr. Each
 * Name_attr int gives the position of that attribute inside the Name array. A view passes the
 * array to obtainStyledAttributes and then reads the returned TypedArray with the matching index
 * constant, so the two must agree position by position. Everything is static and final and has no
 * behaviour. The index constants are listed by name, while the arrays are listed in index order.
 */
package com.tencent.news.sports;

/**
 * Serves only as a namespace: the class is final and holds nothing but the nested Styleable class.
 */
public final class SportsResourceIds {
	/**
	 * In every group here, Name_x equals the slot of attribute x in the Name array. Inserting,
	 * removing or reordering an array entry therefore means renumbering every later index in that
	 * group.
	 */
	public static final class Styleable {
		/**
		 * With a one-entry array, the only valid index is 0.
		 */
		public static final int AlignTextView_align = 0;
		public static final int AutoScaleTextView_maxTextSize = 0;
		public static final int AutoScaleTextView_minTextSize = 1;
		/**
		 * The constants appear alphabetically, so the indexes look out of order. checkedButton 0,
		 * orientation 1 and checkedStyle 2 follow the array order, not this listing.
		 */
		public static final int BbsVoteChoiceButtonGroup_checkedButton = 0;
		public static final int BbsVoteChoiceButtonGroup_checkedStyle = 2;
		public static final int BbsVoteChoiceButtonGroup_orientation = 1;
		public static final int CBAlignTextView_punctuationConvert = 0;
		/**
		 * The android_ prefix marks the two platform attributes at slots 0 and 1. App attributes
		 * start at slot 2 with vpiCirclePageIndicatorStyle.
		 */
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 3;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 9;
		public static final int CirclePageIndicator_vpiCirclePageIndicatorStyle = 2;
		/**
		 * Selected precedes Normal in the array, so the selected color is 0 and the normal color
		 * is 1 despite the listing order.
		 */
		public static final int CircleProgressBar_progressBarCircleNormalColor = 1;
		public static final int CircleProgressBar_progressBarCircleSelectedColor = 0;
		public static final int CircleProgressBar_progressBarCircleStrokeWidth = 2;
		public static final int CircleProgressBar_progressBarTagTextColor = 4;
		public static final int CircleProgressBar_progressBarTagTextSize = 3;
		public static final int CircleProgressBar_progressBarTagTextString = 5;
		public static final int CircleProgressBar_progressRate = 6;
		public static final int CircleProgressBar_progressTagBold = 7;
		public static final int CommentBar_enableDivider = 1;
		public static final int CommentBar_hint = 0;
		public static final int CompoundImageView_autoLoadGifForMobileNetwork = 1;
		public static final int CompoundImageView_compoundPlaceHolderImg = 0;
		public static final int CompoundImageView_roundCornerRadius = 3;
		public static final int CompoundImageView_showLoadGifBtn = 2;
		/**
		 * The group name carries LayoutParams, and the constants keep the full layout_ attribute
		 * names. newLine comes first in the array, so it is 0 even though it is listed second.
		 */
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
		public static final int FlowLayout_LayoutParams_layout_newLine = 0;
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
		public static final int IndicatorView_animationDuration = 2;
		public static final int IndicatorView_currentPageIndicatorColor = 4;
		public static final int IndicatorView_dotDiameter = 0;
		public static final int IndicatorView_dotGap = 1;
		public static final int IndicatorView_pageIndicatorColor = 3;
		/**
		 * This group has twelve attributes, so the indexes span 0 to 11, with scale in the last
		 * slot.
		 */
		public static final int LottieAnimationView_lottie_autoPlay = 2;
		public static final int LottieAnimationView_lottie_cacheStrategy = 9;
		public static final int LottieAnimationView_lottie_colorFilter = 10;
		public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 8;
		public static final int LottieAnimationView_lottie_fileName = 0;
		public static final int LottieAnimationView_lottie_imageAssetsFolder = 6;
		public static final int LottieAnimationView_lottie_loop = 3;
		public static final int LottieAnimationView_lottie_progress = 7;
		public static final int LottieAnimationView_lottie_rawRes = 1;
		public static final int LottieAnimationView_lottie_repeatCount = 5;
		public static final int LottieAnimationView_lottie_repeatMode = 4;
		public static final int LottieAnimationView_lottie_scale = 11;
		public static final int NetTipsBar_can_change = 0;
		public static final int PayPanelBottomBar_barStyle = 0;
		public static final int PayPanelBottomBar_defaultBtnTxt = 1;
		/**
		 * PullLoadMore and PullToRefresh are separate groups with similar attribute names.
		 * nauto_load_more is 1 here, but PullToRefresh_auto_load_more is 7, so each index must
		 * only be used with its own array.
		 */
		public static final int PullLoadMore_nauto_load_more = 1;
		public static final int PullLoadMore_nfooter_type = 6;
		public static final int PullLoadMore_nheader_type = 5;
		public static final int PullLoadMore_nhide_footer_for_few_item = 2;
		public static final int PullLoadMore_nhide_footer_limit = 3;
		public static final int PullLoadMore_ninclude_mock_header_view = 4;
		public static final int PullLoadMore_npull_to_load_more = 0;
		public static final int PullRefreshIphoneTreeView_has_refresh_header = 0;
		public static final int PullToRefreshFrameLayout_footer_type = 4;
		public static final int PullToRefreshFrameLayout_has_background = 6;
		public static final int PullToRefreshFrameLayout_has_divider = 3;
		public static final int PullToRefreshFrameLayout_has_footer = 2;
		public static final int PullToRefreshFrameLayout_has_header = 0;
		public static final int PullToRefreshFrameLayout_has_search_header = 1;
		public static final int PullToRefreshFrameLayout_list_type = 5;
		public static final int PullToRefreshFrameLayout_loading_background_type = 7;
		/**
		 * PullToRefresh is the largest group: 17 entries with indexes 0 to 16, and
		 * footer_tips_no_more_data holds the last slot.
		 */
		public static final int PullToRefresh_adapterViewBackground = 0;
		public static final int PullToRefresh_auto_load_more = 7;
		public static final int PullToRefresh_footer_bg_color = 11;
		public static final int PullToRefresh_footer_tips_click_to_load = 13;
		public static final int PullToRefresh_footer_tips_color = 12;
		public static final int PullToRefresh_footer_tips_loading = 15;
		public static final int PullToRefresh_footer_tips_no_more_data = 16;
		public static final int PullToRefresh_footer_tips_release_to_load = 14;
		public static final int PullToRefresh_header_limit_offset_ratio = 3;
		public static final int PullToRefresh_header_style = 4;
		public static final int PullToRefresh_hide_footer_for_few_item = 8;
		public static final int PullToRefresh_hide_footer_limit = 9;
		public static final int PullToRefresh_include_mock_header_view = 10;
		public static final int PullToRefresh_pull_mode = 1;
		public static final int PullToRefresh_pull_to_load_more = 6;
		public static final int PullToRefresh_pull_to_refresh = 5;
		public static final int PullToRefresh_scroll_back_duration = 2;
		public static final int RecyclingImageView_placeholderImage = 0;
		public static final int ScoreNumberGroupView_itemTextSize = 0;
		public static final int SimpleImgTxtLinkView_content_bg_color = 2;
		public static final int SimpleImgTxtLinkView_content_text_color = 3;
		public static final int SimpleImgTxtLinkView_image_margin = 0;
		public static final int SimpleImgTxtLinkView_image_size = 1;
		public static final int SimpleImgTxtLinkView_play_btn_size = 4;
		public static final int SlideNavBarTxtView_exampleColor = 2;
		public static final int SlideNavBarTxtView_exampleDimension = 1;
		public static final int SlideNavBarTxtView_exampleDrawable = 3;
		public static final int SlideNavBarTxtView_exampleString = 0;
		/**
		 * The capital B in navBar is copied exactly from the attribute name. At index 7 it sits
		 * between content_padding at 6 and has_bot_line at 8.
		 */
		public static final int SlideNavBar_slide_navBar_indicator_margin_bottom = 7;
		public static final int SlideNavBar_slide_navbar_animate_layout_changes = 5;
		public static final int SlideNavBar_slide_navbar_content_padding = 6;
		public static final int SlideNavBar_slide_navbar_default_idx = 1;
		public static final int SlideNavBar_slide_navbar_enable_avg_bar = 4;
		public static final int SlideNavBar_slide_navbar_gap_size = 0;
		public static final int SlideNavBar_slide_navbar_has_bot_line = 8;
		public static final int SlideNavBar_slide_navbar_selected_bg = 3;
		public static final int SlideNavBar_slide_navbar_txt_selector = 2;
		public static final int StackPager_gapWidth = 0;
		/**
		 * Switch uses twelve slots, 0 to 11, with isChecked last. Any index used with this array
		 * must stay below its length.
		 */
		public static final int Switch_backgroundDrawable = 6;
		public static final int Switch_colorChecked = 5;
		public static final int Switch_colorUnChecked = 4;
		public static final int Switch_innerPadding = 10;
		public static final int Switch_isChecked = 11;
		public static final int Switch_switchDrawable = 7;
		public static final int Switch_switchLeftDrawable = 9;
		public static final int Switch_switchMinWidth = 2;
		public static final int Switch_switchPadding = 3;
		public static final int Switch_switchRightDrawable = 8;
		public static final int Switch_textLeft = 0;
		public static final int Switch_textRight = 1;
		/**
		 * The arrays hold resource ids, not indexes. Their entry order is what defines the index
		 * constants above.
		 */
		public static final int[] AlignTextView = new int[] { R.attr.align };
		public static final int[] AutoScaleTextView = new int[] { R.attr.maxTextSize, R.attr.minTextSize };
		/**
		 * This orientation is the app attribute, unlike the platform orientation used by
		 * CirclePageIndicator.
		 */
		public static final int[] BbsVoteChoiceButtonGroup = new int[] {
			R.attr.checkedButton, R.attr.orientation, R.attr.checkedStyle
		};
		public static final int[] CBAlignTextView = new int[] { R.attr.punctuationConvert };
		/**
		 * Platform ids and app ids are mixed here, and only position matters for lookup. For
		 * example, fillColor is at slot 4, matching CirclePageIndicator_fillColor = 4.
		 */
		public static final int[] CirclePageIndicator = new int[] {
			android.R.attr.orientation, android.R.attr.background, R.attr.vpiCirclePageIndicatorStyle, R.attr.centered,
			R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth
		};
		/**
		 * Eight entries, slots 0 to 7: selected color first, then normal color, then
		 * progressTagBold last at 7.
		 */
		public static final int[] CircleProgressBar = new int[] {
			R.attr.progressBarCircleSelectedColor, R.attr.progressBarCircleNormalColor, R.attr.progressBarCircleStrokeWidth,
			R.attr.progressBarTagTextSize, R.attr.progressBarTagTextColor, R.attr.progressBarTagTextString, R.attr.progressRate,
			R.attr.progressTagBold
		};
		public static final int[] CommentBar = new int[] { R.attr.hint, R.attr.enableDivider };
		public static final int[] CompoundImageView = new int[] {
			R.attr.compoundPlaceHolderImg, R.attr.autoLoadGifForMobileNetwork, R.attr.showLoadGifBtn, R.attr.roundCornerRadius
		};
		/**
		 * Three entries, in the order newLine, horizontal spacing, vertical spacing.
		 */
		public static final int[] FlowLayout_LayoutParams = new int[] {
			R.attr.layout_newLine, R.attr.layout_horizontalSpacing, R.attr.layout_verticalSpacing
		};
		public static final int[] IndicatorView = new int[] {
			R.attr.dotDiameter, R.attr.dotGap, R.attr.animationDuration, R.attr.pageIndicatorColor, R.attr.currentPageIndicatorColor
		};
		/**
		 * As a check, lottie_cacheStrategy is the tenth entry, slot 9, and
		 * LottieAnimationView_lottie_cacheStrategy is 9.
		 */
		public static final int[] LottieAnimationView = new int[] {
			R.attr.lottie_fileName, R.attr.lottie_rawRes, R.attr.lottie_autoPlay, R.attr.lottie_loop, R.attr.lottie_repeatMode,
			R.attr.lottie_repeatCount, R.attr.lottie_imageAssetsFolder, R.attr.lottie_progress, R.attr.lottie_enableMergePathsForKitKatAndAbove,
			R.attr.lottie_cacheStrategy, R.attr.lottie_colorFilter, R.attr.lottie_scale
		};
		public static final int[] NetTipsBar = new int[] { R.attr.can_change };
		public static final int[] PayPanelBottomBar = new int[] { R.attr.barStyle, R.attr.defaultBtnTxt };
		/**
		 * Seven entries, slots 0 to 6, ending with nfooter_type at 6.
		 */
		public static final int[] PullLoadMore = new int[] {
			R.attr.npull_to_load_more, R.attr.nauto_load_more, R.attr.nhide_footer_for_few_item, R.attr.nhide_footer_limit,
			R.attr.ninclude_mock_header_view, R.attr.nheader_type, R.attr.nfooter_type
		};
		public static final int[] PullRefreshIphoneTreeView = new int[] { R.attr.has_refresh_header };
		/**
		 * Seventeen entries. For example, pull_mode at slot 1 and scroll_back_duration at slot 2
		 * match their constants.
		 */
		public static final int[] PullToRefresh = new int[] {
			R.attr.adapterViewBackground, R.attr.pull_mode, R.attr.scroll_back_duration, R.attr.header_limit_offset_ratio,
			R.attr.header_style, R.attr.pull_to_refresh, R.attr.pull_to_load_more, R.attr.auto_load_more, R.attr.hide_footer_for_few_item,
			R.attr.hide_footer_limit, R.attr.include_mock_header_view, R.attr.footer_bg_color, R.attr.footer_tips_color,
			R.attr.footer_tips_click_to_load, R.attr.footer_tips_release_to_load, R.attr.footer_tips_loading,
			R.attr.footer_tips_no_more_data
		};
		/**
		 * Eight entries, 0 to 7, with has_header first and loading_background_type last.
		 */
		public static final int[] PullToRefreshFrameLayout = new int[] {
			R.attr.has_header, R.attr.has_search_header, R.attr.has_footer, R.attr.has_divider, R.attr.footer_type,
			R.attr.list_type, R.attr.has_background, R.attr.loading_background_type
		};
		public static final int[] RecyclingImageView = new int[] { R.attr.placeholderImage };
		public static final int[] ScoreNumberGroupView = new int[] { R.attr.itemTextSize };
		public static final int[] SimpleImgTxtLinkView = new int[] {
			R.attr.image_margin, R.attr.image_size, R.attr.content_bg_color, R.attr.content_text_color, R.attr.play_btn_size
		};
		/**
		 * Nine entries, ending with slide_navbar_has_bot_line at slot 8.
		 */
		public static final int[] SlideNavBar = new int[] {
			R.attr.slide_navbar_gap_size, R.attr.slide_navbar_default_idx, R.attr.slide_navbar_txt_selector,
			R.attr.slide_navbar_selected_bg, R.attr.slide_navbar_enable_avg_bar, R.attr.slide_navbar_animate_layout_changes,
			R.attr.slide_navbar_content_padding, R.attr.slide_navBar_indicator_margin_bottom, R.attr.slide_navbar_has_bot_line
		};
		public static final int[] SlideNavBarTxtView = new int[] {
			R.attr.exampleString, R.attr.exampleDimension, R.attr.exampleColor, R.attr.exampleDrawable
		};
		public static final int[] StackPager = new int[] { R.attr.gapWidth };
		/**
		 * Twelve entries. switchRightDrawable sits at 8 before switchLeftDrawable at 9, which is
		 * why the right-hand constant is the smaller one.
		 */
		public static final int[] Switch = new int[] {
			R.attr.textLeft, R.attr.textRight, R.attr.switchMinWidth, R.attr.switchPadding, R.attr.colorUnChecked, R.attr.colorChecked,
			R.attr.backgroundDrawable, R.attr.switchDrawable, R.attr.switchRightDrawable, R.attr.switchLeftDrawable, R.attr.innerPadding,
			R.attr.isChecked
		};
	}
}
