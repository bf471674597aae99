// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's image loader. Images are
// fetched over HTTP (DLHttpDataRequest.open, so the sports.server setting applies) into a file cache under
// ConstantsCopy.CACHE_PATH; file:// and plain paths are read in place.
package com.tencent.news.dynamicload.bridge.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DLImageManager {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final ExecutorService LOADER = Executors.newFixedThreadPool(3);

    /** The cached file of url, or null when it has not been fetched. */
    public static String getImageCachePath(String url) {
        File file = cacheFile(url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    /** Fetches url for sharing; listener hears on the main thread unless entry's screen has ended. */
    public static void loadShareImage(final String url, final DLImageListener listener, ILifeCycleCallbackEntry entry) {
        final boolean[] ended = {false};
        if (entry != null) {
            entry.registerLifeCycleCallback(new ILifeCycleCallback() {
                @Override
                public void onDestroy() {
                    ended[0] = true;
                }
            });
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                File file = fetch(url);
                byte[] bytes = read(file);
                final Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ended[0] || listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onResponse(new DLImageContainer(bitmap));
                        } else {
                            listener.onError(new DLImageContainer(null));
                        }
                    }
                });
            }
        });
    }

    /** Blocking: the file holding url's image (fetched into the cache if needed), or null. */
    static File fetch(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (url.startsWith("file://") || url.startsWith("/")) {
            File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            return file.exists() ? file : null;
        }
        File file = cacheFile(url);
        if (file.exists()) {
            return file;
        }
        try {
            HttpURLConnection connection = DLHttpDataRequest.open(url);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return null;
            }
            byte[] bytes = DLHttpDataRequest.readAll(connection.getInputStream());
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            OutputStream out = new FileOutputStream(part);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return part.renameTo(file) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The bytes of file, or null when there is no file or it cannot be read. */
    static byte[] read(File file) {
        try {
            return file == null ? null : DLHttpDataRequest.readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static File cacheFile(String url) {
        if (url == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(ConstantsCopy.CACHE_PATH + "images", name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
