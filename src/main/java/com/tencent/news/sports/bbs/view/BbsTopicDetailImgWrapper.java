/*
 * Shows one image from a forum topic's detail content as a list row. The row is sized to the full
 * content width, with a height taken from the image's own aspect ratio or a 16:10 fallback.
 * fillDataToView reads a two-part bean: the first part is the image entry and the second is the
 * whole topic. Both are kept in fields. A click on the image then uses them to gather every image
 * entry of the topic into one list and open the photo viewer at the tapped image. The views must
 * be inflated before data is filled, because the image proxy and GIF badge are created only in
 * inflateConvertView.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.ImgInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.pojo.ImageDetailInfo;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.ArrayList;
import java.util.List;

public class BbsTopicDetailImgWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    /**
     * Image entry from the last successful fill; the click path reads its URL to find which image
     * was tapped.
     */
    private BbsTopicDetailContentPO mDetailContentPo;
    /**
     * Set only when the second bean object is a BbsTopicPO, and never cleared, so a row can keep
     * the topic from an earlier fill.
     */
    private BbsTopicPO mTopic;

    private AsyncImageViewWrapper mImgProxy;

    private ImageView mGifIcon;

    /**
     * Screen width minus the margins from getSumMargin; both sizes stay 0 if the context has no
     * Resources.
     */
    private int mImgWidth;
    private int mImgHeight;

    public BbsTopicDetailImgWrapper(Context context) {
        super(context);
        Resources resources = context.getResources();
        if (resources != null) {
            mImgWidth = SystemUtil.getScreenWidthIntPx() - getSumMargin(resources);
            // 16:10 fallback height, e.g. a content width of 1000 px gives 1000 * 10 / 16 = 625
            // px.
            mImgHeight = mImgWidth * 10 / 16;
        }
    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount,
                               boolean hasFeature, boolean showDebugId) {
        if (childData == null || !(childData instanceof TwoArgBeanData)) {
            if (SystemUtil.isDebugMode()) {
                new BaseTipsToast().showTips(Application.getInstance(), "childData is not a TwoArgBeanData", 0);
            }
            return;
        }

        TwoArgBeanData twoArgBeanData = (TwoArgBeanData)childData;
        Object fstObj = twoArgBeanData.getFstObj();
        Object secObj = twoArgBeanData.getSecObj();
        // Runs before the first-object check, so the topic is updated even when the image entry
        // turns out to be invalid.
        parseSecObj(secObj);
        if (fstObj == null || !(fstObj instanceof BbsTopicDetailContentPO)) {
            if (SystemUtil.isDebugMode()) {
                new BaseTipsToast().showTips(Application.getInstance(), "first object is not a BbsTopicDetailContentPO", 0);
            }
            return;
        }

        mDetailContentPo = (BbsTopicDetailContentPO)fstObj;
        String url = mDetailContentPo.getImgUrl();

        int width = mImgWidth, height = mImgHeight;
        ImgInfo imgInfo = mDetailContentPo.getImage();

        int imgType = 0;
        if (imgInfo != null) {
            height = imgInfo.getCurHeight();
            width = imgInfo.getCurWidth();
            // Keeps the image's aspect ratio at the full content width, e.g. an 800x600 image with
            // mImgWidth 1000 gives 600 * 1000 / 800 = 750 px.
            if (height > 0 && width > 0) {
                height = height * mImgWidth / width;
            } else {
                // A zero or negative width or height falls back to the 16:10 height.
                height = mImgHeight;
            }
            imgType = imgInfo.getImgType();
        }

        // The width is always mImgWidth; if the view has no layout params yet, the sizes from the
        // layout file stay in effect.
        ViewGroup.LayoutParams lp = convertView.getLayoutParams();
        if (lp != null) {
            lp.width = mImgWidth;
            lp.height = height;
            convertView.setLayoutParams(lp);
        }

        // The badge shows only when the image type is 1; without ImgInfo the type stays 0 and the
        // badge is hidden.
        mGifIcon.setVisibility(imgType == 1 ? View.VISIBLE : View.GONE);
        setImageProxyUrl(mImgProxy, url, R.color.bbs_topic_detail_img_default_place_holder);
    }

    protected int getLayoutRes() {
        return R.layout.bbs_topic_detail_img_wrapper;
    }

    protected int getSumMargin(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.bbs_padding) * 2;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount,
                                   boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(getLayoutRes(), parent, false);
            ImageView img = (ImageView)convertView.findViewById(R.id.img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImgProxy = new AsyncImageViewWrapper(img);
            mGifIcon = (ImageView) convertView.findViewById(R.id.gif_icon);
            img.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a topic is bound, and do nothing while that topic is under
        // audit.
        if (v.getId() == R.id.img && enableClick()) {
            //图片的点击交互应该是跳转到多图浏览页
            jumpImageGroupPage();
        }
    }

    protected boolean enableClick() {
        return mTopic != null && !mTopic.isTopicAuditing();
    }

    private void jumpImageGroupPage() {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        // The viewer list is built from the topic's whole content, not just this row. Entries
        // whose type is not 1, or that lack an image URL, are skipped.
        if (mContext != null && mDetailContentPo != null) {
            String targetImgUrl = mDetailContentPo.getImgUrl();
            int selectedIndex = 0;
            List<ImageDetailInfo> imgInfoList = new ArrayList<>();
            List<BbsTopicDetailContentPO> topicContent = getImgContentList();
            if (topicContent != null && topicContent.size() > 0) {
                for (int i = 0; i < topicContent.size(); i++) {
                    BbsTopicDetailContentPO po = topicContent.get(i);
                    if (po == null || po.getType() != 1) {
                        continue;
                    }
                    ImageDetailInfo info = po.getImageInfo();
                    if (info == null || TextUtils.isEmpty(info.getUrl())) {
                        continue;
                    }
                    imgInfoList.add(info);
                    if (TextUtils.equals(targetImgUrl, info.getUrl())) {
                        // The index refers to the filtered list. If several entries share the
                        // tapped URL the last one wins; if none match, the viewer opens at 0.
                        selectedIndex = imgInfoList.size() - 1;
                    }
                }
            }
            JumpUtil.startPhotoGlancePage(mContext, imgInfoList, selectedIndex);
        }

    }

    /**
     * Source of the content scanned for images; subclasses may override it to supply another list.
     */
    protected List<BbsTopicDetailContentPO> getImgContentList() {
        return mTopic != null ? mTopic.getTopicContent() : null;
    }

    @Override
    public void applyTheme() {
    }

    /**
     * Any object other than a BbsTopicPO, including null, leaves mTopic unchanged.
     */
    protected void parseSecObj(Object secObj) {
        if (secObj instanceof BbsTopicPO) {
            mTopic = (BbsTopicPO)secObj;
        }
    }
}
