/*
 * Describes one image in an image-text feed: a type code, its size and two URLs. The factory sets
 * the type and both URLs. equals compares all six data fields.
 */
package com.tencent.news.sports.data.imgtxt;

import android.text.TextUtils;

import java.io.Serializable;

public class ImgTxtImageInfo implements Serializable {

	private static final long serialVersionUID = -7645010578531224806L;
	/**
	 * Type codes for imgType; newInstance accepts any int without checking it against these.
	 */
	public static final int IMG_TYPE_UNKNOWN = 0;
	public static final int IMG_TYPE_GIF = 1;
	public static final int IMG_TYPE_PNG = 2;
	public static final int IMG_TYPE_JPG = 3;
	public int height = 0;
	public int width = 0;
	public String sizeInfo;
	public int imgType = 0;
	public String imgurl;
	public String compressurl;
	
	/**
	 * height, width and sizeInfo keep their defaults of 0, 0 and null.
	 */
	public static ImgTxtImageInfo newInstance(int imgInfoType, String url1, String url2){
		ImgTxtImageInfo imgTxtImageInfo = new ImgTxtImageInfo();
		imgTxtImageInfo.imgType = imgInfoType;
		imgTxtImageInfo.imgurl = url1;
		imgTxtImageInfo.compressurl = url2;
		return imgTxtImageInfo;
	}
	
	/**
	 * Returns false for null or for any other class. The URL and size strings go through
	 * TextUtils.equals, so two null values count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		}
		if(this == o){
			return true;
		}
		if(!(o instanceof ImgTxtImageInfo)){
			return false;
		}
		ImgTxtImageInfo other = (ImgTxtImageInfo) o;
		return this.height == other.height
				&& this.imgType == other.imgType
				&& this.width == other.width
				&& TextUtils.equals(this.imgurl, other.imgurl)
				&& TextUtils.equals(this.compressurl, other.compressurl)
				&& TextUtils.equals(this.sizeInfo, other.sizeInfo);
	}
}
