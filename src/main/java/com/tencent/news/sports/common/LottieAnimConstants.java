/*
 * Names the thumb-up Lottie animation files, with a separate file for the night style.
 */
package com.tencent.news.sports.common;

/**
 * Lottie 动画相关的常量
 *
 */
public interface LottieAnimConstants {

    // 点赞动画文件
    String THUMB_UP_HOME_FILE = "lottie_thumb_up_home.json";

    String THUMB_UP_HOME_FILE_NIGHT_STYLE = "lottie_thumb_up_home_black.json";
}
