/*
 * Stand-in for the news app's image loader (IImageLoaderService): reads a file:// url from the
 * device, loads any other url with HttpURLConnection (sports.server applies as for NetworkService) and decodes it into a Bitmap,
 * answered on the main thread.
 */
package com.tencent.news.dlplugin.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dlplugin.plugin_interface.image.IImageLoaderService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderService extends HostService {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void setUrl(Bundle bundle, final IImageLoaderService.IImageLoaderCallback callback) {
        final String url = bundle.getString("url");
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            callback.onSuccess(url, bitmap);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * An animated image is shown by its first frame.
     */
    public void startGif(Bundle bundle, IImageLoaderService.IImageLoaderCallback callback) {
        setUrl(bundle, callback);
    }

    public void release(Bundle bundle) {
    }

    private static Bitmap load(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (url.startsWith("file://")) {
            // a picture on the device, such as one picked for a post
            try (InputStream in = new FileInputStream(url.substring("file://".length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) NetworkService.target(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
