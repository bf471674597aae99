package com.tencent.news.sports.bbs;

import androidx.annotation.Nullable;

/**
 * 评论条评论回调
 */
public interface CommentCallback {

  /**
   * 提交内容
   * @param content 评论内容
   * @param path 图片路径
   */
  void onCommentSubmit(String content, @Nullable String path);

  /**
   * 提交结果
   */
  void onSendResult(boolean success, String msg);

  /**
   * WriteCommentDialogFragment also calls this right after dismissing itself to start a picture
   * upload.
   */
  void onCancel();
}
