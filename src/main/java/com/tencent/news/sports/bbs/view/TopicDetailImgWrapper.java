/*
 * Renders one image block of a topic detail list. The constructor fixes a full-width row size,
 * inflateConvertView builds the image proxy and the tap hookup, and fillDataToView resizes the row
 * to the image's aspect ratio before starting the load. Each bind stores the content item and the
 * topic, taken from a TwoArgBeanData pair. A tap later reads both to open a photo pager over the
 * topic's images, starting at the tapped one. Subclasses can change the layout, the horizontal
 * padding and the source of the content list through the protected hooks.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.ImgInfo;
import com.tencent.news.sports.common.pojo.ImageDetailInfo;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailImgWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    private DLAsyncImageViewProxy imageProxy;
    private ImageView             gifIcon;
    /**
     * Row size in pixels, computed once in the constructor; both stay 0 if the context returns no
     * resources.
     */
    private int                   itemWidth;
    private int                   itemHeight;

    private BbsTopicDetailContentPO detailContent;
    private BbsTopicPO              topicPO;

    public TopicDetailImgWrapper(Context context) {
        super(context);
        final Resources resources = context.getResources();
        if(resources != null) {
            // Width is the screen width less padding on both sides, and the default height is a
            // 16:10 box: a 1080 px screen with 24 px padding per side gives 1032 wide and
            // 1032*10/16 = 645 high.
            itemWidth = SystemUtil.getScreenWidthIntPx() - getHorizontalPadding(resources);
            itemHeight = itemWidth * 10 / 16;
        }
    }

    protected int getHorizontalPadding(@NonNull Resources resources) {
        // One bbs_padding for each side; subclasses override this to use a different inset.
        return 2 * resources.getDimensionPixelSize(R.dimen.bbs_padding);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean onlyOne, boolean lastOne, ViewGroup root) {
        if (inflater != null) {
            // Inflated without attaching to root, so the row gets layout params from root that
            // fillDataToView later rewrites.
            convertView = inflater.inflate(getLayoutId(), root, false);

            final DLImageView imageView = (DLImageView) convertView.findViewById(R.id.img);
            // The proxy drives the DLImageView with center-crop and GIF autoplay; only the inner
            // image view gets the click listener, which is why onClick handles R.id.img.
            imageProxy = new DLAsyncImageViewProxy(mContext, imageView, ImageView.ScaleType.CENTER_CROP);
            imageProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageProxy.setAutoPlayGif(true);
            gifIcon = (ImageView) convertView.findViewById(R.id.gif_icon);

            imageView.setOnClickListener(this);
        }
        return convertView;
    }

    @LayoutRes
    protected int getLayoutId(){
        return R.layout.bbs_topic_detail_img_wrapper;
    }

    @Override
    public void fillDataToView(Object parentData, Object childData, int position, int viewType, boolean onlyOne, boolean lastOne) {
        // The first object must be the content item and the second the topic; the topic is stored
        // before the content check, so canOpenPhoto sees it even when the content is of the wrong
        // type.
        if (childData != null && childData instanceof TwoArgBeanData) {
            Object firstObject = ((TwoArgBeanData)childData).getFstObj();

            setTopic(((TwoArgBeanData)childData).getSecObj());

            if (firstObject != null && firstObject instanceof BbsTopicDetailContentPO) {
                detailContent = (BbsTopicDetailContentPO) firstObject;

                final String localPath = detailContent.getImgUrl();
                final ImgInfo imgInfo = detailContent.getImage();

                // Height falls back to the 16:10 default unless the image reports positive width
                // and height, then keeps the image's aspect at the fixed width: an 800x600 image
                // in a 1032 px row gets 600*1032/800 = 774 px.
                int newHeight = itemHeight;
                int     imgType = 0;
                if(imgInfo != null){
                    final int oldHeight = imgInfo.getCurHeight();
                    final int oldWeight = imgInfo.getCurWidth();
                    if(oldHeight > 0 && oldWeight > 0) {
                        newHeight = oldHeight * itemWidth / oldWeight;
                    }
                    // Type 1 shows the GIF marker; any other value, or no image info, hides it.
                    imgType = imgInfo.getImgType();
                }

                final ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                // When the row has no layout params its size is left as inflated.
                if (lp != null) {
                    lp.width = itemWidth;
                    lp.height = newHeight;
                    convertView.setLayoutParams(lp);
                }

                gifIcon.setVisibility(imgType == 1 ? View.VISIBLE : View.GONE);
                setImageProxyUrl(imageProxy, localPath, ImageType.LARGE_IMAGE, R.color.bbs_topic_detail_img_default_place_holder);
            } else {
                // Wrong data types are reported only in debug mode; otherwise the row keeps
                // whatever it showed before.
                if (SystemUtil.isDebugMode()) {
                    DLTipsToast.showTipsError("first object is not a BbsTopicDetailContentPO");
                }
            }
        } else {
            if (SystemUtil.isDebugMode()) {
                DLTipsToast.showTipsError("childData is not a TwoArgBeanData");
            }
        }
    }

    protected void setTopic(Object object) {
        if (object instanceof BbsTopicPO) {
            topicPO = (BbsTopicPO) object;
        }
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.img:
                if (canOpenPhoto()) {
                    openPhotoGlance();
                }
                break;
        }
    }

    /**
     * 主动帖子没有审核通过之前不允许“查看大图”
     * @return 若可以查看大图，返回true，否则FALSE
     */
    protected boolean canOpenPhoto() {
        return topicPO != null && !topicPO.isTopicAuditing();
    }

    /**
     * 图片点击监听处理事件
     */
    private void openPhotoGlance() {
        // Fast repeated taps, a missing context or a row that was never bound end the tap without
        // opening anything.
        if (SystemUtil.isFastDoubleClick() || mContext == null || detailContent == null) {
            return;
        }

        final String imgUrl = detailContent.getImgUrl();

        //图片的集合以及当前页面的索引
        final List<ImageDetailInfo> imageList = new ArrayList<>();
        int index = 0;

        // Builds the pager list in content order, keeping only type 1 items whose image info has a
        // non-empty url. The index is the last position in that filtered list whose url equals
        // this row's image url, and stays 0 if none matches. For example, content [text, image A,
        // image B] tapped on B gives [A, B] and index 1.
        final List<BbsTopicDetailContentPO> list = getContentList();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final BbsTopicDetailContentPO contentPO = list.get(i);
                if (contentPO != null && contentPO.getType() == 1) {
                    final ImageDetailInfo imageDetailInfo = contentPO.getImageInfo();
                    if (imageDetailInfo != null && !TextUtils.isEmpty(imageDetailInfo.getUrl())) {
                        imageList.add(imageDetailInfo);
                        if(TextUtils.equals(imgUrl, imageDetailInfo.getUrl())) {
                            index = imageList.size() - 1;
                        }
                    }
                }
            }
        }

        JumpUtil.startPhotoGlancePage(mContext, imageList, index);
    }

    @Nullable
    protected List<BbsTopicDetailContentPO> getContentList() {
        // Subclasses override this to take the content list from somewhere other than the bound
        // topic.
        return topicPO != null ? topicPO.getTopicContent() : null;
    }
}
