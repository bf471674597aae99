/*
 * Fills a flippable header card from a CardInfo. setCardInfo loads both images, sets the name,
 * shows the three lines of the current face, and seeds the support bar with parsed counts and a
 * support state. A tap on the face toggles mShowBack and rewrites only the three lines, so the
 * images, the name and the bar keep their values. The default logo is used as the logo placeholder
 * and can be changed before binding.
 */
package com.tencent.news.sports.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout;

/**
 * Header card of the team and player pages: the focus picture, the logo and name, three lines of
 * facts on the front and three more on the back (a tap on the card turns it over), and the
 * support bar under it.
 */
public class SportCardInfo extends LinearLayout implements View.OnClickListener {

    /** What a card shows; "F" lines are the front, "B" lines the back. */
    public interface CardInfo {
        String getLogoImgUrl();

        String getFocusImgUrl();

        String getTeamName();

        CharSequence getFstTxtF();

        CharSequence getSecTxtF();

        CharSequence getThirdTxtF();

        CharSequence getFstTxtB();

        CharSequence getSecTxtB();

        CharSequence getThirdTxtB();

        CharSequence getSupportCnt();

        CharSequence getOpposeCnt();

        boolean isSupported();

        boolean isOpposed();
    }

    private final DLAsyncImageViewProxy mFocusLoader;
    private final DLAsyncImageViewProxy mLogoLoader;
    private final TextView mNameView;
    /**
     * The same three TextViews serve both faces; showLines picks the front or back text for them.
     */
    private final TextView[] mLines = new TextView[3];
    private final SportsSupportBarLayout mSupportBar;
    private CardInfo mInfo;
    /**
     * Kept across setCardInfo calls, so a card bound to new info while showing its back shows the
     * new back lines.
     */
    private boolean mShowBack = false;
    /**
     * Read only when setCardInfo runs, so setDefaultLogo must be called before binding to take
     * effect.
     */
    private int mDefaultLogoRes = R.drawable.defaultteam;

    public SportCardInfo(Context context) {
        this(context, null);
    }

    public SportCardInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this (third argument true) places the inflated views inside the card, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sport_card_info_layout, this, true);
        mFocusLoader = new DLAsyncImageViewProxy(context, (DLImageView) findViewById(R.id.card_focus_img), ImageView.ScaleType.CENTER_CROP);
        mLogoLoader = new DLAsyncImageViewProxy(context, (DLImageView) findViewById(R.id.card_logo), ImageView.ScaleType.CENTER_INSIDE);
        mNameView = (TextView) findViewById(R.id.card_name);
        mLines[0] = (TextView) findViewById(R.id.card_line_1);
        mLines[1] = (TextView) findViewById(R.id.card_line_2);
        mLines[2] = (TextView) findViewById(R.id.card_line_3);
        mSupportBar = (SportsSupportBarLayout) findViewById(R.id.card_support_bar);
        // Only taps on the face view flip the card.
        findViewById(R.id.card_face).setOnClickListener(this);
    }

    public void setDefaultLogo(int resId) {
        mDefaultLogoRes = resId;
    }

    public SportsSupportBarLayout getSupportBar() {
        return mSupportBar;
    }

    public void setCardInfo(CardInfo info) {
        mInfo = info;
        // A null info clears mInfo but leaves the views showing the previous data, and onClick
        // then stops flipping.
        if (info == null) {
            return;
        }
        mFocusLoader.setUrl(info.getFocusImgUrl(), ImageType.LARGE_IMAGE, R.drawable.sport_card_focus_default);
        mLogoLoader.setUrl(info.getLogoImgUrl(), ImageType.SMALL_IMAGE, mDefaultLogoRes);
        mNameView.setText(info.getTeamName());
        showLines();
        // The middle text is left empty. Counts such as " 12 " become 12, and text that is not a
        // number becomes 0.
        mSupportBar.setBarText(parseCount(info.getSupportCnt()), parseCount(info.getOpposeCnt()), "");
        // Supported wins over opposed, so both true gives 1 and neither gives 0.
        mSupportBar.setSupportStatus(info.isSupported() ? 1 : (info.isOpposed() ? 2 : 0));
    }

    private void showLines() {
        mLines[0].setText(mShowBack ? mInfo.getFstTxtB() : mInfo.getFstTxtF());
        mLines[1].setText(mShowBack ? mInfo.getSecTxtB() : mInfo.getSecTxtF());
        mLines[2].setText(mShowBack ? mInfo.getThirdTxtB() : mInfo.getThirdTxtF());
    }

    private static int parseCount(CharSequence count) {
        try {
            // The trim lets "  7 " parse as 7. Text such as "1.2k", or a number beyond int range,
            // throws and falls through to 0.
            return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Without bound info showLines would dereference null, so a tap before setCardInfo does
        // nothing.
        if (mInfo != null) {
            mShowBack = !mShowBack;
            showLines();
        }
    }
}
