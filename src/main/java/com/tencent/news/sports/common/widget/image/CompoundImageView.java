/*
 * Loads an image in two steps, a low-quality preview URL and then the full-quality URL, with an
 * optional tag label and a manual-load overlay. loadImage stores both URLs and decides whether the
 * full image follows on its own. On a mobile network, with a preview URL and with auto-load off,
 * it follows only when the full image already has a cache path. The preview bitmap caught in the
 * load callback is passed to RecyclingImageView as the default image for the full load. When the
 * full image does not follow, a successful preview shows the overlay, and tapping the play button
 * starts the full load.
 */
package com.tencent.news.sports.common.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageContainer;
import com.tencent.news.dynamicload.bridge.image.DLImageManager;
import com.tencent.news.dynamicload.bridge.image.DLImageSetListener;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsStyleables;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

public class CompoundImageView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "CompoundImageView";

    /**
     * When true, mobile networks load the full image without waiting for a tap.
     */
    private boolean mAutoLoadGifForMobileNetwork = false;
    /**
     * Gates only showManualLoadBtn; hiding the overlay ignores it.
     */
    private boolean mShowLoadGifBtn = false;
    private int mRoundCornerRadius = 0;
    private RecyclingImageView mContentImageView;
    private TextView mTagView;
    private ImageView mPlayBtnView;
    private View mTouchEventInterceptView;
    private String mCurrentImgUrl;
    private String mCurrentLowPriorityImgUrl;
    private int mPlaceHolderImgResId;

    /**
     * Bitmap of the last preview load. It is reset on every loadImage, so a preview from an
     * earlier URL is never reused.
     */
    private Bitmap mLowPriorityBitmap = null;

    /**
     * Scale type for placeholder images. mContentImageScaleType covers loaded content and the
     * preview bitmap when it serves as the default image.
     */
    private ImageView.ScaleType mDefaultImageScaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType mContentImageScaleType = ImageView.ScaleType.FIT_CENTER;

    public CompoundImageView(Context context) {
        this(context, null);
    }

    public CompoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundImageView(Context context, AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        init(context, attrs);
    }

    protected int getLayoutResId() {
        return R.layout.compound_imageview_layout;
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read before inflation so the radius is known when the content view is set
        // up below.
        initAttr(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);

        mContentImageView = (RecyclingImageView) findViewById(R.id.img_view_content);
        mTagView = (TextView) findViewById(R.id.img_view_desc);
        mPlayBtnView = (ImageView) findViewById(R.id.play_btn);
        mTouchEventInterceptView = findViewById(R.id.click_intercepter);

        if (mPlayBtnView != null) {
            mPlayBtnView.setOnClickListener(this);
        }

        if (mContentImageView != null) {
            Loger.d(TAG, "-->mRoundCornerRadius=" + mRoundCornerRadius);

            // A zero radius leaves the content view's own corner setting unchanged.
            if (mRoundCornerRadius > 0) {
                mContentImageView.setRoundedCornerRadius(mRoundCornerRadius);
            }

            mContentImageView.setScaleType(mContentImageScaleType);
        }
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // Without attributes, every field keeps its Java default, including a placeholder id of 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, SportsStyleables.StyleableAttrs.CompoundImageView);
            mPlaceHolderImgResId = typedArray.getResourceId(0, 0);
            mAutoLoadGifForMobileNetwork = typedArray.getBoolean(1, false);
            mShowLoadGifBtn = typedArray.getBoolean(2, false);

            mRoundCornerRadius = typedArray.getDimensionPixelOffset(3, 0);

            typedArray.recycle();
        }
    }

    public void loadImage(final String tagString, String imgUrl, String lowPriorityImgUrl, boolean showLoadingProgress) {
        Loger.d(TAG, "-->loadImage(), tagString=" + tagString + ", imgUrl=" + imgUrl + ", lowPriImgUrl=" + lowPriorityImgUrl + ", showLoadingProgress=" + showLoadingProgress);

        mCurrentImgUrl = imgUrl;
        mCurrentLowPriorityImgUrl = lowPriorityImgUrl;
        // Clearing here stops loadFullQualityImage from reusing a preview that belongs to an
        // earlier URL.
        mLowPriorityBitmap = null;

        // An overlay left from an earlier image is hidden before the new load starts.
        hideManualLoadBtn();

        // 流量网络，只加载低清晰图
        if (SystemUtil.isMobileNetwork() && !TextUtils.isEmpty(lowPriorityImgUrl) && !mAutoLoadGifForMobileNetwork) {
            // A non-empty cache path means the full image is already stored locally, so it follows
            // on its own. Example: mobile network, preview URL set, full image not cached, so
            // loadLowPriorityImage(false) loads only the preview.
            loadLowPriorityImage(!TextUtils.isEmpty(DLImageManager.getImageCachePath(imgUrl)));
        } else {
            // Off a mobile network, without a preview URL, or with auto-load on, the full image
            // follows the preview on its own.
            loadLowPriorityImage(true);
        }

        if (mTagView != null) {
            if (!TextUtils.isEmpty(tagString)) {
                mTagView.setText(tagString);
                mTagView.setVisibility(View.VISIBLE);
            } else {
                mTagView.setVisibility(View.GONE);
            }
        }
    }

    private void showManualLoadBtn() {
        // Does nothing when mShowLoadGifBtn is false.
        if (mShowLoadGifBtn) {
            if (mTouchEventInterceptView != null) {
                mTouchEventInterceptView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideManualLoadBtn() {
        if (mTouchEventInterceptView != null) {
            mTouchEventInterceptView.setVisibility(View.GONE);
        }
    }

    private void hideTagView() {
        if (mTagView != null) {
            mTagView.setVisibility(View.GONE);
        }
    }

    private void loadLowPriorityImage(final boolean autoContinue) {
        Loger.d(TAG, "-->loadLowPriorityImage(), autoContinue=" + autoContinue + ", mCurrentLowPriorityImgUrl=" + mCurrentLowPriorityImgUrl);

        if (!TextUtils.isEmpty(mCurrentLowPriorityImgUrl)) {
            // The preview shows the placeholder with the default scale type while it loads.
            mContentImageView.setDefaultImageScaleType(mDefaultImageScaleType);
            mContentImageView.loadImage(mCurrentLowPriorityImgUrl, mPlaceHolderImgResId, null,
                    new DLImageSetListener() {

                        @Override
                        public void onImageSet(int index, boolean isLoadFromCache, boolean isLoadSuccess, @Nullable DLImageContainer imageContainer) {
                            // The bitmap is kept whenever a container comes back, even if the load
                            // reports failure.
                            if(imageContainer != null){
                                mLowPriorityBitmap = imageContainer.mBitmap;
                            }

                            // A failed preview stops the chain: neither the full image nor the
                            // overlay follows.
                            if (isLoadSuccess) {
                                if (autoContinue) {
                                    loadFullQualityImage();
                                } else {
                                    showManualLoadBtn();
                                }
                            }
                        }
                    });
        } else { // 只有一张图
            // Without a preview URL, the full image is loaded directly.
            if (autoContinue) {
                loadFullQualityImage();
            }
        }
    }

    private void loadFullQualityImage() {
        Loger.d(TAG, "-->loadFullQualityImage(), mCurrentImgUrl=" + mCurrentImgUrl);

        // If a preview bitmap exists, it becomes the default image, shown with the content scale
        // type and placeholder id 0. Otherwise the placeholder and the default scale type are
        // used.
        mContentImageView.setDefaultImageScaleType(mLowPriorityBitmap != null ? mContentImageScaleType : mDefaultImageScaleType);
        mContentImageView.loadImage(mCurrentImgUrl, mLowPriorityBitmap != null ? 0 : mPlaceHolderImgResId, mLowPriorityBitmap,
                new DLImageSetListener() {

                    @Override
                    public void onImageSet(int index, boolean isLoadFromCache, boolean isLoadSuccess, @Nullable DLImageContainer imageContainer) {
                        // A failure, or any callback index other than 0, hides the tag and leaves
                        // the overlay as it is.
                        if (!isLoadSuccess || index != 0) {
                            hideTagView();

                            return;
                        }

                        // A successful load at index 0 hides the manual-load overlay.
                        hideManualLoadBtn();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping hides the overlay and loads the full image, reusing any preview bitmap kept
            // from the last load.
            case R.id.play_btn:
                hideManualLoadBtn();
                loadFullQualityImage();
                break;
            default:
                break;
        }
    }

    public void disableRoundCorner() {
        if (mContentImageView != null) {
            mContentImageView.disableRoundCorner();
        }
    }

    public void enableRoundCorner() {
        // Restores the radius from the attributes; with no radius set, this does nothing.
        if (mContentImageView != null && mRoundCornerRadius > 0) {
            mContentImageView.setRoundedCornerRadius(mRoundCornerRadius);
        }
    }

    public void setShowLoadGifBtn(boolean showLoadGifBtn) {
        // Affects only previews that finish later; an overlay already shown stays visible.
        mShowLoadGifBtn = showLoadGifBtn;
    }

    public void setContentImageScaleType(ImageView.ScaleType scaleType) {
        // Stored for later full loads that have a preview bitmap, and also passed on to the
        // content view.
        mContentImageScaleType = scaleType;

        if (mContentImageView != null) {
            mContentImageView.setContentImageScaleType(mContentImageScaleType);
        }
    }

    public void setPlaceHolder(int placeHolderImgResId, ImageView.ScaleType defaultImageScaleType) {
        mPlaceHolderImgResId = placeHolderImgResId;
        mDefaultImageScaleType = defaultImageScaleType;

        if (mContentImageView != null) {
            // Non-positive ids are stored here but not passed to the content view. In loads, the
            // content view replaces a non-positive id with its own default.
            if (placeHolderImgResId > 0) {
                mContentImageView.setDefaultImgResId(placeHolderImgResId);
            }

            mContentImageView.setDefaultImageScaleType(defaultImageScaleType);
        }
    }
}
