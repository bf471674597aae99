/*
 * Uploads a local image through a runtime-provided upload service and relays the service's
 * callbacks to a caller-side listener. The service is looked up once, when the class loads. The
 * static upload method and every result wrapper share it. Each wrapper turns the opaque remote
 * result into width, height and URLs by passing it back to that same service.
 */
package com.tencent.dlplugin.helper.publish;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.publish.IImageUploadService;

public class ImageUploadHelper {
    /**
     * Resolved once at class initialization and may be null; in that case uploadImage does nothing
     * and no callback ever fires.
     */
    private static IImageUploadService service = RepluginRuntime.getRuntime().getRuntimeService(IImageUploadService.class);

    public static void uploadImage(String bucketName, String remotePath, String localPath, final ImageUploadResponse response) {
        if (service != null) {
            service.publish(bucketName, remotePath, localPath, new IImageUploadService.UploadResponse() {
                @Override
                public void onCancel() {
                    if (response != null) {
                        response.onCancel();
                    }
                }

                @Override
                public void onFail() {
                    if (response != null) {
                        response.onFail();
                    }
                }

                @Override
                public void onRawResponse(String rawResponse) {
                }

                @Override
                public void onSuccess(Object remote) {
                    // The wrapper is built even when response is null; it only holds the opaque
                    // remote result.
                    ImageUploadRespons uploadRespons = new ImageUploadRespons(remote);
                    if (response != null) {
                        response.onSuccess(uploadRespons);
                    }
                }
            });
        }
    }

    public interface ImageUploadResponse {
        void onCancel();

        void onFail();

        void onSuccess(ImageUploadRespons respons);
    }

    public static class ImageUploadRespons {
        /**
         * Opaque result handed back to the service by each getter, so the getters rely on service
         * being non-null.
         */
        private Object remote;

        public ImageUploadRespons(Object remote) {
            this.remote = remote;
        }

        public int getHeight() {
            return service.getResultHeight(remote);
        }

        public String getOriUrl() {
            return service.getResultOriUril(remote);
        }

        public String getUrl() {
            return service.getResultUrl(remote);
        }

        public int getWidth() {
            return service.getResultWidth(remote);
        }
    }
}
