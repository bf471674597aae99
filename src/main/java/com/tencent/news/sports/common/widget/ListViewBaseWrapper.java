/*
 * Base class for list item wrappers that hold an item view (convertView) and style it according to
 * the current theme. Subclasses inflate the view in inflateConvertView, fill it in fillDataToView
 * and restyle it in applyTheme. setConvertView must come before setItemBackground, which does
 * nothing while convertView is null. setItemBackground records the current theme package, so a
 * later call replaces a custom background only after a theme switch. The protected helpers map
 * each resource id to its themed variant through ThemeUtils and ignore null views. setViewHolder
 * links the wrapper to a RecyclerView holder so that getAdapterPosition works.
 */
package com.tencent.news.sports.common.widget;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.RippleDrawableUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;

public abstract class ListViewBaseWrapper implements IThemeListener {

    /** wrapper类型，用于adapter的convertView复用判断 */
    private int mWrapperType;
    /**
     * Holds the theme package recorded by the last setItemBackground call and starts at -1 before
     * the first one. isThemeChanged compares it with the current package.
     */
    private int mCurrentTheme = -1;
    /**
     * Set by setViewHolder. While it is null, getAdapterPosition reports -1.
     */
    private RecyclerViewHolderEx mRelatedViewHolder;

    public ListViewBaseWrapper(Context context) {
        mContext = context;
    }

    /**
     * @return 子类fillDataToView方法中会使用的ConvertView
     */
    public View getConvertView() {
        return convertView;
    }

    public int getWrapperType() {
        return mWrapperType;
    }

    /**
     * @param wrapperType 子类定义的wrapper识别标记，通过该标记可以将不同wrapper的convertView值区分开，各不干涉
     */
    public void setWrapperType(int wrapperType) {
        mWrapperType = wrapperType;
    }

    public abstract View inflateConvertView(LayoutInflater inflater, int resource, int wrapperType, boolean hasData, boolean bAttachToRoot, ViewGroup parent);
    public abstract void fillDataToView(Object holder, Object item, int nLevel, int pos, boolean isAdjustSpace, boolean bIsBigFont);

    /**
     * 根据当前背景与主题为convertView设置背景。
     */
    public void setItemBackground() {
        // Four cases: no background gets the default selector; a non-zero ColorDrawable is wrapped
        // in a ripple of that colour; a zero-colour ColorDrawable gets the default selector; any
        // other drawable is replaced only if the theme changed since the last call.
        if(convertView != null){
            Drawable bgDrawable = null;

            Drawable originBg = convertView.getBackground();

            if (originBg == null) {
                bgDrawable = getBgDrawable();
            }else if(originBg instanceof ColorDrawable){
                int color = ((ColorDrawable) originBg).getColor();

                if(color != 0){
                    bgDrawable = RippleDrawableUtils.getRippleBackground(color);
                }else{
                    bgDrawable = getBgDrawable();
                }
            } else {
                if (isThemeChanged()) {
                    bgDrawable = getBgDrawable();
                }
            }

            if (null != bgDrawable) {
                ViewCompat.setBackground(convertView, bgDrawable);
            }
            // Recorded even when no drawable was set, so the next call compares against this
            // theme.
            mCurrentTheme = PThemeService.getInstance().getCurrentThemePackage();
        }
    }

    public void setChildPos(int _childPos){
        mChildPos = _childPos;
    }

    public void setConvertView(View _convertView){
        convertView = _convertView;
    }

    /**
     * Children class can override this method to specify if it only supports day theme.
     */
    protected boolean dayThemeOnly() {
        return false;
    }

    /**
     * Subclasses that return true from dayThemeOnly get the plain resource, whatever the theme.
     */
    private Drawable getBgDrawable() {
        Drawable ret = null;
        if (dayThemeOnly()) {
            ret = Application.getDrawableFromRes(R.drawable.bg_recycler_item_selector);
        }else{
            ret = ThemeUtils.getThemeDrawable(mContext, R.drawable.bg_recycler_item_selector);
        }
        return ret;
    }

    /**
     * 判断主题是否发生了改变
     */
    private boolean isThemeChanged() {
        return mCurrentTheme != PThemeService.getInstance().getCurrentThemePackage();
    }

    /**
     * 主题更改
     */
    @Override
    public abstract void applyTheme();

    /**
     * color is a colour resource id. It is mapped to its themed id first and then resolved to an
     * ARGB value.
     */
    protected void setBorderColor(AsyncImageViewWrapper imageView, int color)
    {
        if(imageView != null)
        {
            imageView.setBorderColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, color)));
        }
    }

    protected void setTextColor(TextView textView, int color)
    {
        if(textView != null)
        {
            textView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, color)));
        }
    }

    protected void setImageViewSrc(ImageView imageView, int resId)
    {
        if(imageView != null)
        {
            imageView.setImageResource(ThemeUtils.getThemeResourceID(mContext, resId));
        }
    }

    protected void setViewBackground(View imageView, int resId)
    {
        if(imageView != null)
        {
            imageView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, resId));
        }
    }

    protected void setImageProxyUrl(AsyncImageViewWrapper imageViewWrapper, String url, int resId)
    {
        if(imageViewWrapper != null)
        {
            imageViewWrapper.setUrl(url, ThemeUtils.getThemeResourceID(mContext, resId));
        }
    }

    /**
     * replaceHttps is passed through to the wrapper unchanged. The placeholder id is themed as in
     * the three-argument overload.
     */
    protected void setImageProxyUrl(AsyncImageViewWrapper imageViewWrapper, String url, int resId, boolean replaceHttps)
    {
        if(imageViewWrapper != null)
        {
            imageViewWrapper.setUrl(url,ThemeUtils.getThemeResourceID(mContext, resId),replaceHttps);
        }
    }

    protected void setBorderColor(DLRoundedAsyncImageViewProxy imageProxy, int color)
    {
        if(imageProxy != null)
        {
            imageProxy.setBorderColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, color)));
        }
    }

    /**
     * Same themed placeholder lookup, for the proxy type that also takes an ImageType.
     */
    protected void setImageProxyUrl(DLAsyncImageViewProxy imageProxy, String url, ImageType type, int resId)
    {
        if(imageProxy != null)
        {
            imageProxy.setUrl(url, type, ThemeUtils.getThemeResourceID(mContext, resId));
        }
    }

    public int getAdapterPosition(){
        // Delegates to the linked holder, so the value tracks the holder's current adapter
        // position.
        return mRelatedViewHolder!=null ? mRelatedViewHolder.getAdapterPosition() : -1;
    }

    /**
     * 当wrapper被移除，子类中需要使用Handler等相关代码则在此处添加回收该wrapper的判断
     */
    public void onViewDetachedFromWindow() {
    }

    public void onViewAttachedToWindow() {
    }

    public void setViewHolder(RecyclerViewHolderEx holderEx){
        mRelatedViewHolder = holderEx;
    }

    /**
     * Used by every themed lookup, so it must be the Context passed to the constructor.
     */
    protected Context mContext;
    protected DLThemeSettingsHelper themeSettingsHelper = DLThemeSettingsHelper.getInstance();
    /**
     * Set only through setChildPos; the base class does not read it.
     */
    protected int mChildPos;
    /**
     * Set through setConvertView. It is the view that setItemBackground styles and getConvertView
     * returns.
     */
    protected View convertView;
}
