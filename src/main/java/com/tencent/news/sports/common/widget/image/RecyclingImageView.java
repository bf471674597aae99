/*
 * An image view that loads URLs through an async proxy it creates on first use: a rounded-corner
 * proxy when a radius is set, a plain one otherwise. Each load first makes sure a proxy exists.
 * Each setter stores its value in a field, so a proxy built later, or rebuilt after a radius
 * change, picks it up; most setters also pass the value to a live proxy. Non-positive default
 * resource ids fall back to the stored default, which the attributes can override.
 */
package com.tencent.news.sports.common.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageSetListener;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsStyleables;
import com.tencent.news.sports.common.utils.Loger;

public class RecyclingImageView extends DLImageView {

    private static final String TAG = "RecyclingImageView";
    private DLAsyncImageViewProxy mImgProxy;
    /**
     * Kept so proxies can be built after construction.
     */
    private Context mContext = null;
    private float mRoundedCornerRadius;
    private int mDefaultImgResId;
    private ImageType mDefaultImgType;
    private ImageView.ScaleType mDefaultImageScaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType mContentImageScaleType = ImageView.ScaleType.FIT_CENTER;

    public RecyclingImageView(Context context) {
        this(context, null);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 配置imageview
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // The built-in default is replaced by attribute index 0 when it is present.
        mDefaultImgResId = R.drawable.list_photo_default_image;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, SportsStyleables.StyleableAttrs.RecyclingImageView);
            mDefaultImgResId = typedArray.getResourceId(0, mDefaultImgResId);
            typedArray.recycle();
        }

        mDefaultImgType = ImageType.LIST_IMAGE;
    }

    public void loadImage(String url) {
        initImgProxy();

        mImgProxy.setUrl(url, ImageType.LIST_IMAGE, mDefaultImgResId);
    }

    public void loadImage(String url, int defaultImgResId) {
        initImgProxy();

        // Zero or negative ids fall back to the stored default resource.
        mImgProxy.setUrl(url, ImageType.LIST_IMAGE,
                defaultImgResId > 0 ? defaultImgResId : mDefaultImgResId);
    }

    public void loadImage(String url, int defaultImgResId, Bitmap defaultBitmap, DLImageSetListener listener) {
        initImgProxy();
        // Read only for the log message below.
        ImageView.ScaleType curImgViewScaleType = getScaleType();

        // A resource is used unless only a bitmap is given. Id 0 with a bitmap makes the bitmap
        // the default image. A positive id, or a null bitmap, uses a resource, falling back to the
        // stored default when the id is not positive.
        boolean loadByDefaultImgRes = defaultImgResId > 0 || defaultBitmap == null;
        mImgProxy.setUrl(url, ImageType.LIST_IMAGE, loadByDefaultImgRes, defaultBitmap,
                defaultImgResId > 0 ? defaultImgResId : mDefaultImgResId, 0, false, null, listener);

        Loger.d(TAG, "-->loadImage(), url=" + url + ", defaultImgResId=" + defaultImgResId
                + ", scale type=" + curImgViewScaleType + ", default scaleType=" + mDefaultImageScaleType
                + ", defaultBitmap=" + defaultBitmap);
    }

    /**
     * 设置图片代理对象
     */
    public void setImgProxy(DLAsyncImageViewProxy proxy) {
        // A proxy set here is kept, because initImgProxy builds one only when none exists.
        mImgProxy = proxy;
    }

    /**
     * 初始化图片代理对象
     */
    private void initImgProxy() {
        if (null == mImgProxy) {
            // The 0.001 threshold treats a zero or near-zero radius as no rounding.
            if (mRoundedCornerRadius > 0.001) {
                mImgProxy = new DLRoundedAsyncImageViewProxy(mContext,this,mDefaultImageScaleType);
                ((DLRoundedAsyncImageViewProxy) mImgProxy).setCornerRadius(mRoundedCornerRadius);
            } else {
                mImgProxy = new DLAsyncImageViewProxy(mContext,this,mDefaultImageScaleType);
            }

            // The content scale type is applied at creation; later changes go through
            // setContentImageScaleType.
            mImgProxy.setScaleType(mContentImageScaleType);
        }
    }

    /**
     * 释放图片代理对象
     */
    private void releaseImgProxy() {
        if (mImgProxy != null) {

            Loger.d(TAG, "-->releaseImgProxy(), mImgProxy=" + mImgProxy);

            // Pending work is cancelled and any GIF stopped before the reference is dropped, since
            // a new proxy may take over this view.
            mImgProxy.cancel();
            mImgProxy.stopGif();
            mImgProxy = null;
        }
    }

    /**
     * 读取本地图资源
     */
    public void loadLocalImgRes(int resId) {
        // Non-positive ids are ignored.
        if (resId > 0) {
            setImageResource(resId);
        }
    }

    public void setRoundedCornerRadius(float radius) {
        mRoundedCornerRadius = radius;

        // Before the first load there is no proxy, so the radius is only stored. A rounded proxy
        // takes the new radius in place. A plain proxy is replaced, and the rebuild picks rounded
        // or plain from the new radius.
        if (mImgProxy != null) {
            if (mImgProxy instanceof DLRoundedAsyncImageViewProxy) {
                ((DLRoundedAsyncImageViewProxy) mImgProxy).setCornerRadius(mRoundedCornerRadius);
            } else {
                releaseImgProxy();
                initImgProxy();
            }
        }
    }

    public void disableRoundCorner() {
        mRoundedCornerRadius = 0;

        // Only a rounded proxy is rebuilt, as a plain one; a plain or missing proxy is left alone.
        if (mImgProxy instanceof DLRoundedAsyncImageViewProxy) {
            releaseImgProxy();
            initImgProxy();
        }
    }

    public void setDefaultImageScaleType(ImageView.ScaleType type) {
        mDefaultImageScaleType = type;

        if (mImgProxy != null) {
            mImgProxy.setDefaultImageScaleType(type);
        }
    }

    public void setContentImageScaleType(ImageView.ScaleType type) {
        mContentImageScaleType = type;

        if (mImgProxy != null) {
            mImgProxy.setScaleType(mContentImageScaleType);
        }
    }

    public void setBorderColor(int colorResId) {
        // Border settings apply only to a current rounded proxy and are not stored. Calls made
        // before the first load, or while the proxy is plain, have no effect.
        if (mImgProxy instanceof DLRoundedAsyncImageViewProxy) {
            ((DLRoundedAsyncImageViewProxy) mImgProxy).setBorderColor(colorResId);
        }
    }

    public void setBorderWidth(float borderWidth) {
        if (mImgProxy instanceof DLRoundedAsyncImageViewProxy) {
            ((DLRoundedAsyncImageViewProxy) mImgProxy).setBorderWidth(borderWidth);
        }
    }

    public void setDefaultImgResId(int defaultImgResId) {
        // Only the field changes; the next load without a positive id uses it.
        mDefaultImgResId = defaultImgResId;
    }
}
