/*
 * Static helpers shared across the app: MD5 hex hashing, null-or-empty checks, JSON conversion
 * through Gson, reading text assets, a 16:9 height calculation, touch hit-testing against views,
 * color formatting and a URL prefix test. The asset parsers read a file with getFromAssets and
 * then hand the text to the matching fromJson overload. Most JSON and asset helpers catch
 * exceptions and return null or an empty string, so callers must check the result. The only shared
 * state is the static Gson instance, which is used for every conversion unless a custom
 * deserializer is supplied.
 */
package com.tencent.news.sports.common.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.tencent.news.sports.common.Application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;

/**
 * 工具类
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtil {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    private static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";


    /**
     * Shared by fromJson and toJson whenever no custom deserializer is registered; it carries no
     * type adapters.
     */
    private static Gson sGson = new Gson();

    private static final String TAG = "CommonUtil";
    /**
     * 文件路径前缀
     */
    public static final String FILE_SCHEME_PREFIX = "file://";


    /**
     * 基于MD5算法生成
     *
     * @param info
     * @return String
     */
    public static String md5String(String info) {
        // Returns null for null or empty input, and also when hashing throws, because the
        // exception is only printed.
        String destInfo = null;
        if (info == null || info.length() <= 0) {
            return destInfo;
        }
        try {
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // hashes according to that charset.
            byte[] bytes = info.getBytes();

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);

            bytes = messageDigest.digest();

            // MD5 always yields 16 bytes, so a successful result is a 32-character lowercase hex
            // string.
            destInfo = bytesToHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return destInfo;
    }

    /**
     * Throws NullPointerException on a null array; an empty array gives an empty string.
     */
    public static String bytesToHexString(byte[] bytes)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes "ff" rather
            // than "ffffffff".
            String Temp = Integer.toHexString(bytes[i] & 0xFF);
            // toHexString drops leading zeros, so byte 10 gives "a"; the added '0' makes it "0a",
            // keeping two characters per byte.
            if (Temp.length() == 1)
            {
                stringBuilder.append('0');
            }
            stringBuilder.append(Temp);
        }
        return stringBuilder.toString();
    }

    public static boolean isEmpty(Collection<? extends Object> collection) {
        return collection == null || collection.size() <= 0;
    }

    public static boolean isEmpty(Map<? extends Object, ? extends Object> map) {
        return map == null || map.size() <= 0;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length <= 0;
    }

    public static boolean isEmpty(String[] strings) {
        return strings == null || strings.length <= 0;
    }

    /**
     * 解析json字符串到对象中
     *
     * @param content
     * @param clazz
     * @return
     */
    public static <T> T fromJson(final String content, final Class<T> clazz) {
        T ret = null;
        try {
            // Parse errors are logged and swallowed, so a null return means either failed input or
            // JSON that Gson maps to null.
            ret = sGson.fromJson(content, clazz);
        } catch (Exception e) {
            Loger.e(TAG, "fromJson  exception: " + e);
        }

        return ret;
    }

    /**
     * @param content
     * @param tClass  当前解析的数据实体类
     * @param cClass  tClass中存在自定义typeadapter的内部class（没有可传空）
     * @param adapter cClass对应的typeadapter
     * @param <T>
     * @return
     */
    public static <T> T fromJson(final String content, final Class<T> tClass, final Class cClass, final JsonDeserializer adapter) {
        T ret = null;
        try {
            // A fresh Gson is built on every call when both the class and the deserializer are
            // given; if either is null, the shared instance parses without the adapter.
            if (adapter != null && cClass != null) {
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(cClass, adapter);
                Gson gson = builder.create();
                ret = gson.fromJson(content, tClass);
            } else {
                ret = sGson.fromJson(content, tClass);
            }

        } catch (Exception e) {
            Loger.e(TAG, "fromJson  exception: " + e);
        }

        return ret;
    }


    /**
     * 将对象序列化到json字符串中
     *
     * @param obj
     * @return
     */
    public static String toJson(final Object obj) {
        // Starts as the empty string so a serialization failure returns "" rather than null.
        String retStr = "";
        try {
            retStr = sGson.toJson(obj);
        } catch (Exception e) {
            Loger.e(TAG, "toJson exception " + e);
        }

        return retStr;
    }

    /**
     * 从 assets 加载并解析 Json 字符串
     *
     * @param fileName 文件名
     * @param cls      解析的目标类
     * @param <T>
     * @return
     */
    public static <T> T parseJsonFromAssets(final String fileName, final Class<T> cls) {

        // Returns null for an empty file name, a missing class, or an asset that is missing or
        // empty, since getFromAssets yields "" in those cases.
        if (TextUtils.isEmpty(fileName) || cls == null) return null;

        String json = getFromAssets(fileName);
        if (!TextUtils.isEmpty(json)) {
            return fromJson(json, cls);
        }
        return null;
    }

    public static <T> T parseJsonFromAssets(final String fileName, final Class<T> cls, final Class adapterClass, final JsonDeserializer adapter) {

        // Same flow as the two-argument version, except that parsing goes through the
        // adapter-aware fromJson.
        if (TextUtils.isEmpty(fileName) || cls == null) return null;

        String json = getFromAssets(fileName);
        if (!TextUtils.isEmpty(json)) {
            return fromJson(json, cls, adapterClass, adapter);
        }
        return null;
    }

    /**
     * 从 assets 中获取字符串
     *
     * @param fileName
     * @return
     */
    public static String getFromAssets(String fileName) {

        // Needs Application.getInstance() to be set up before the call. A missing file or read
        // error is printed and returns whatever text was read so far, possibly "".
        StringBuilder Result = new StringBuilder();

        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(Application.getInstance().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";

            while ((line = bufReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no newline between
                // them; this is harmless for JSON but changes multi-line text.
                Result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return Result.toString();

    }

    /**
     * 基于16:9比例的高宽度计算
     *
     * @param screenWidth
     * @return
     */
    public static int getVideoHeight(int screenWidth) {
        // Multiplies before dividing to keep precision; integer division truncates, e.g. 1080
        // gives 9720 / 16 = 607.
        int videoHeight = (screenWidth * 9) / 16;
        return videoHeight;
    }

    /**
     * 判断触摸事件位置是否在某个view上
     *
     * @param event
     * @param view
     * @return
     */
    public static boolean isMotionEventInView(MotionEvent event, View view) {
        boolean result = false;
        // Views that are invisible or gone never match. The test compares the raw screen
        // coordinates of the event with the view's visible rectangle on screen.
        if (event != null && view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Casting to int truncates the float coordinates before the containment test.
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 判断某个点是否在可视的view上
     *
     * @param x
     * @param y
     * @param view
     * @return
     */
    public static boolean isRawPointInGlobalView(float x, float y, View view) {
        boolean result = false;
        // Expects x and y in screen coordinates, the same space as getGlobalVisibleRect.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) x, (int) y)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 判断某个点是否在view的点击区域（父布局坐标）内
     *
     * @param x
     * @param y
     * @param view
     * @return
     */
    public static boolean isRawPointInHintView(float x, float y, View view) {
        boolean result = false;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            // getHitRect reports the view's bounds in its parent's coordinates, so x and y must be
            // given relative to the parent, not the screen.
            view.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 格式化打印颜色
     *
     * @return
     */
    public static String printColor(int color) {
        StringBuilder stringBuilder = new StringBuilder();
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // For example, 0x80FF0000 prints as "[a:128, r:255, g:0, b:0]".
        stringBuilder.append("[").append("a:").append(a).append(", ").append("r:").append(r)
                .append(", ").append("g:").append(g).append(", ").append("b:").append(b).append("]");
        return stringBuilder.toString();
    }


    public static boolean isUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("http:") || str.startsWith("https:");
    }
}
