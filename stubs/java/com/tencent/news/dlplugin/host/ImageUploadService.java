/*
 * Stand-in for the news app's picture upload (IImageUploadService): reads the local file, posts its
 * bytes to upload/<bucket>/<remote path> on the server named by the system property sports.server
 * (the data server stand-in keeps them and answers the url it serves them under), decodes the
 * picture's size from the bytes and answers on the main thread. With no server set, uploads fail.
 */
package com.tencent.news.dlplugin.host;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dlplugin.plugin_interface.publish.IImageUploadService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUploadService extends HostService {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * What an upload answers: the served url and the picture's size.
     */
    static class Result {
        final String url;
        final int width;
        final int height;

        Result(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    public void publish(final String bucket, final String remotePath, final String localPath,
                        final IImageUploadService.UploadResponse response) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = upload(bucket, remotePath, localPath);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            response.onSuccess(result);
                        } else {
                            response.onFail();
                        }
                    }
                });
            }
        });
    }

    private static Result upload(String bucket, String remotePath, String localPath) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(localPath));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            String server = System.getProperty("sports.server");
            if (server == null || server.isEmpty()) {
                return null;
            }
            StringBuilder path = new StringBuilder(server).append("/upload");
            for (String part : (bucket + "/" + remotePath).split("/+")) {
                if (!part.isEmpty()) {
                    path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(path.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream os = conn.getOutputStream();
            os.write(bytes);
            os.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            if (answer.optInt("code", -1) != 0) {
                return null;
            }
            return new Result(answer.getJSONObject("data").getString("url"), bounds.outWidth, bounds.outHeight);
        } catch (Exception e) {
            return null;
        }
    }

    public String getResultUrl(Object result) {
        return ((Result) result).url;
    }

    /**
     * The original picture: it is stored as sent, so the same url.
     */
    public String getResultOriUril(Object result) {
        return ((Result) result).url;
    }

    public int getResultWidth(Object result) {
        return ((Result) result).width;
    }

    public int getResultHeight(Object result) {
        return ((Result) result).height;
    }
}
