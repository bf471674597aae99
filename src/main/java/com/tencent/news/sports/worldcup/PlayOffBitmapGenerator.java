/*
 * Builds a shareable image of a bracket view with a footer that carries a QR code, saves it as a
 * JPEG, and reports the file path. run validates its inputs, then loads the QR image
 * asynchronously, or goes straight on when no URL is given. Success, failure and the no-URL case
 * all end in onGetQrcodeBitmap, which composes, saves and calls back. The result callback is
 * always posted to the UI thread, with the path, or with null if composing or saving failed.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.utils.BitmapUtil;
import com.tencent.news.sports.common.utils.CacheManager;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.function.Consumer;

import java.io.File;

public class PlayOffBitmapGenerator implements Runnable, ImageFetcher.IBitmapLoadListener {
    private static final String TAG = "PlayOffBitmapGenerator";
    private static final String BITMAP_FILE_NAME = "taotai_bitmap_file";
    /**
     * About 18.6% of the screen width, so on a 1080 px screen (int)200.88 gives 200 px. The same
     * size is used for loading and for drawing.
     */
    private static final int QRCODE_SIZE = (int) (SystemUtil.getScreenWidthIntPx() * 0.186f);
    private static final int QRCODE_ADJUST = SystemUtil.dpToPx(3);

    private Consumer<String> mResultCallback;

    private View mTargetView;
    private int bgRes;
    private int bottomRes;
    private Context mContext;
    private int defaultQrcodeRes;
    private String qrcodeImageUrl;

    PlayOffBitmapGenerator(Context context, View targetView, int bg, int bottomLayout, String imageUrl, int qrcodeDefaultRes, Consumer<String> resultCallback) {
        this.mTargetView = targetView;
        this.bgRes = bg;
        this.bottomRes = bottomLayout;
        this.mContext = context;
        this.mResultCallback = resultCallback;
        this.defaultQrcodeRes = qrcodeDefaultRes;
        this.qrcodeImageUrl = imageUrl;
    }

    /**
     * checkCondition throws IllegalArgumentException on the calling thread, so with missing inputs
     * the callback is never invoked.
     */
    @Override
    public void run() {
        checkCondition();
        if (!TextUtils.isEmpty(qrcodeImageUrl)) {
            ImageFetcher.loadBitmap(qrcodeImageUrl, QRCODE_SIZE, QRCODE_SIZE, this);
        }else {
            onGetQrcodeBitmap(null);
        }
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onGetQrcodeBitmap(bitmap);
    }

    @Override
    public void onBitmapLoadFailed(String url) {
        onGetQrcodeBitmap(null);
    }

    private void onGetQrcodeBitmap(Bitmap qrcodeBitmap) {
        Bitmap bitmap = createCombinedBitmap(qrcodeBitmap);
        boolean bSave = false;
        String filePath = null;
        if (bitmap != null) {
            // The name is derived from a constant, so every run writes to, and overwrites, the
            // same file.
            filePath = CacheManager.getImgPathForShare() + File.separator + CommonUtil.md5String(BITMAP_FILE_NAME) + ".jpg";
            bSave = BitmapUtil.saveBitmapJpg(bitmap, filePath, 90);
            Loger.i(TAG, "the result bitmap file path: " + filePath + ", resultBitmap: " + bitmap);
        }
        if (bSave) {
            notifyBack(filePath);
        } else {
            notifyBack(null);
        }
    }

    /**
     * Returns null on any exception, such as a zero-width target view or a zero intrinsic width
     * for the footer. That null becomes a null callback result.
     */
    private Bitmap createCombinedBitmap(Bitmap qrcodeBitmap) {
        Bitmap resultBitmap = null;
        try {
            //底部图
            Drawable botLayout = mContext.getResources().getDrawable(bottomRes);
            //背景
            Drawable bgHeader = mContext.getResources().getDrawable(bgRes);
            //二维码
            Drawable qrcodeDrawable;
            if (qrcodeBitmap == null) {
                qrcodeDrawable = mContext.getResources().getDrawable(defaultQrcodeRes);
            } else {
                qrcodeDrawable = new BitmapDrawable(mContext.getResources(), qrcodeBitmap);
            }
            if (botLayout != null && bgHeader != null && mTargetView != null && qrcodeDrawable != null) {
                int resultWidth = mTargetView.getWidth();
                //底部图的高度
                int botQrCodeHeight = resultWidth * botLayout.getIntrinsicHeight() / botLayout.getIntrinsicWidth();
                int resultHeight = botQrCodeHeight + mTargetView.getHeight();
                Loger.i(TAG, "resultWidth: " + resultWidth + ", botQrCodeHeight: " + botQrCodeHeight + ", resultHeight: " + resultHeight);
                resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
                // Drawing order matters: white fill, then the background over the whole image,
                // then the target view at the top, then the footer below it, and finally the QR
                // code on top.
                Canvas canvas = new Canvas(resultBitmap);
                //画白色
                canvas.drawColor(Application.getColorFromRes(R.color.white));
                //画背景
                bgHeader.setBounds(0, 0, resultWidth, resultHeight);
                bgHeader.draw(canvas);
                //画赛程集合
                mTargetView.draw(canvas);
                //画底部图
                botLayout.setBounds(0, mTargetView.getHeight(), resultWidth, resultHeight);
                botLayout.draw(canvas);
                //画二维码
                int bottom = resultHeight - ((botQrCodeHeight - QRCODE_SIZE) / 2);
                qrcodeDrawable.setBounds(QRCODE_ADJUST + (botQrCodeHeight - QRCODE_SIZE) / 2,
                        bottom - QRCODE_SIZE + QRCODE_ADJUST,
                        QRCODE_ADJUST + (botQrCodeHeight - QRCODE_SIZE) / 2 + QRCODE_SIZE,
                        bottom + QRCODE_ADJUST);
                qrcodeDrawable.draw(canvas);
            }
        } catch (Exception e) {
            Loger.e(TAG, "create combine bitmap failed ....., exception: " + e);
        }
        return resultBitmap;
    }

    /**
     * A null callback is skipped, although checkCondition already rejects that case before any
     * work starts.
     */
    private void notifyBack(final String filePath) {
        if (mResultCallback != null) {
            UiThreadUtil.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mResultCallback.accept(filePath);
                }
            });
        }
    }

    private synchronized void checkCondition() {
        if (mResultCallback == null) {
            throw new IllegalArgumentException("ERROR: no callback assigned...");
        }
        if (mContext == null) {
            throw new IllegalArgumentException("ERROR: no mContext assigned...");
        }
        // Any resource id of zero or below is rejected.
        if (bgRes <= 0 || bottomRes <= 0 || defaultQrcodeRes <= 0) {
            throw new IllegalArgumentException("ERROR: no attach res assigned...");
        }
        if (mTargetView == null) {
            throw new IllegalArgumentException("ERROR: no targetView assigned...");
        }
    }
}
