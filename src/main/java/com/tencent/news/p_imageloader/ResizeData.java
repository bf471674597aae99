/*
 * Requested pixel size for a load. AsyncImageViewWrapper copies it into the request bundle as
 * reqWidth and reqHeight. @Keep preserves the class name through shrinking, and Serializable lets
 * it be stored whole.
 */
package com.tencent.news.p_imageloader;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ResizeData implements Serializable {
    private int reqWidth;
    private int reqHeight;
    public ResizeData(int reqWidth, int reqHeight){
        this.reqWidth=reqWidth;
        this.reqHeight=reqHeight;
    }
    public int getReqHeight() {
        return reqHeight;
    }

    public int getReqWidth() {
        return reqWidth;
    }
}
