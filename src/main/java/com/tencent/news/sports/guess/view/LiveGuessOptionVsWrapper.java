/*
 * Extends the text-option row with two logo images taken from the competition's options, and uses
 * its own layout. Inflation reuses the parent's lookups and click wiring, then wraps each logo
 * view in an async image proxy. Binding runs the parent's option binding first and then loads the
 * left logo from the first option and the right logo from the last.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

public class LiveGuessOptionVsWrapper extends LiveGuessOptionTextWrapper {
    private static final String TAG2 = LiveGuessOptionVsWrapper.class.getSimpleName();

    private DLImageView leftLogo;
    private DLAsyncImageViewProxy leftLogoProxy;

    private DLImageView rightLogo;
    private DLAsyncImageViewProxy rightLogoProxy;

    public LiveGuessOptionVsWrapper(Context context, OnGuessChoiceListener guessListener) {
        super(context, guessListener);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int groupPos, int childPos, boolean isLastChild, boolean isExpanded, ViewGroup viewGroup) {
        convertView = super.inflateConvertView(layoutInflater, groupPos, childPos, isLastChild, isExpanded, viewGroup);

        leftLogo = (DLImageView) convertView.findViewById(R.id.left_logo);
        // Proxies are created once per row with CENTER_INSIDE; each bind then switches them to
        // FIT_CENTER before loading.
        leftLogoProxy = new DLAsyncImageViewProxy(mContext, leftLogo, ImageView.ScaleType.CENTER_INSIDE);
        rightLogo = (DLImageView) convertView.findViewById(R.id.right_logo);
        rightLogoProxy = new DLAsyncImageViewProxy(mContext, rightLogo, ImageView.ScaleType.CENTER_INSIDE);
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_guess_option_vs_item;
    }

    @Override
    protected void bindCompetition(LiveGuessListPO.BaseGuessCompetition competition) {
        super.bindCompetition(competition);
        if (null != competition.choiceOpts && competition.choiceOpts.size() > 0) {
            ChoiceOptItem opt0 = competition.choiceOpts.get(0);
            // A null option yields an empty URL, and community_logo_default is passed as the
            // fallback resource.
            String url0 = opt0 == null ? "" : opt0.getImg();
            leftLogoProxy.setScaleType(ImageView.ScaleType.FIT_CENTER);
            leftLogoProxy.setUrl(url0, ImageType.LIST_ICON_IMAGE, R.drawable.community_logo_default);

            // Uses the last option rather than the second: with three options the right logo comes
            // from index 2, and with a single option both sides load the same image.
            ChoiceOptItem opt1 = competition.choiceOpts.get(competition.choiceOpts.size() - 1);
            String url1 = opt1 == null ? "" : opt1.getImg();
            rightLogoProxy.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rightLogoProxy.setUrl(url1, ImageType.LIST_ICON_IMAGE, R.drawable.community_logo_default);
        }
    }
}
