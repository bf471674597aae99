/*
 * Host image upload: publish takes a bucket, a remote path and a local file path, and answers
 * through UploadResponse.
 */
package com.tencent.news.dlplugin.plugin_interface.publish;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IImageUploadService extends IRuntimeService {
    String code = "0.1";
    String name = "image_upload_service";

    void publish(String bucket, String remotePath, String localPath, UploadResponse response);

    /**
     * onSuccess hands over an opaque Object; the four getResult methods are the only way to read
     * its URLs and size.
     */
    String getResultUrl(Object result);

    String getResultOriUril(Object result);

    int getResultWidth(Object result);

    int getResultHeight(Object result);

    interface UploadResponse extends IRuntimeService.IRuntimeResponse {
        void onSuccess(Object result);

        void onFail();

        void onCancel();
    }
}
