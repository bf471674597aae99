/*
 * Static string helpers for an Android app. They cover clipboard copy with a toast, URL decoding,
 * asset reading, blank checks, whitespace stripping, width-based truncation with a trailing
 * symbol, text sizing from a dimension resource and MD5 hex digests. Several methods read the
 * shared Application instance, so it must exist before they run. The MD5 path runs from
 * toMd5(String) to toMd5(byte[]) to toHexStringNew, and asset text flows from readAssertResource
 * through getStringFromInputStream.
 */
package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.news.sports.common.Application;
import com.tencent.news.utils.view.BaseTipsToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static void copyToClipboard(Context context, String content)
    {
        // A null context or empty content returns without copying and without showing the toast.
        if(context==null || TextUtils.isEmpty(content))
            return;
        ClipboardManager  cmb=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
        cmb.setText(content);
        new BaseTipsToast().showTips(Application.getInstance(), "复制成功",0 );
    }
    
    /**
     * Returns null both for empty input and for input URLDecoder rejects, such as a trailing lone
     * percent sign; "a%20b" decodes to "a b".
     */
    public static String decodeUrl(String urlString)
    {
        String resultString = null;
        if(!TextUtils.isEmpty(urlString))
        {
            try {
                resultString = URLDecoder.decode(urlString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        
        return resultString;
    }
    
    /**
     * Joins lines with no separator, so two lines "a" and "b" become "ab". A read error ends
     * reading silently and returns what was read so far. Closing the reader also closes the given
     * stream.
     */
    private static String getStringFromInputStream(InputStream is)   
    {  
          
        BufferedReader br = null;  
        StringBuilder sb = new StringBuilder();  
          
        String line;  
        try   
        {  
            br = new BufferedReader(new InputStreamReader(is));  
            while ((line = br.readLine()) != null)   
            {  
                sb.append(line);  
            }  
              
        }   
        catch (IOException e)   
        {  
        }   
        finally   
        {  
            if (br != null)   
            {  
                try   
                {  
                    br.close();  
                }   
                catch (IOException e)   
                {  
                }  
            }  
        }  
          
        return sb.toString();   
    }  
    
    public static String getTrimDownString(String text, Paint mPaint, int maxWidth) {
        return getTrimDownString(text, mPaint, maxWidth,"...");
    }
    
    /**
     * Null, empty, or made only of spaces, tabs and characters 13 and 10 counts as blank; any
     * other character, including other whitespace, makes it non-blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str) ) {
            return true;
        }
        
        int strLen = str.length();
        for(int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            if(c != ' ' && c != '\t' && c != 13 && c != 10) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
    
    /**
     * Returns an empty string when the asset cannot be opened; the name is relative to the assets
     * root of the Application instance.
     */
    public static String readAssertResource(String strAssertFileName)
    {
        String strResult = "";
        AssetManager assetManager = Application.getInstance().getAssets();
        
        try {
          InputStream inputStream = assetManager.open(strAssertFileName);
          strResult = getStringFromInputStream(inputStream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return strResult;
    }
    
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes every whitespace run; null input yields an empty string rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
    
    public static void setTextSize(Context context, TextView textView, int resID)
    {
        if (context == null || textView == null || resID <= 0)
        {
            return;
        }
        Resources resource = context.getResources();
        // Converts the pixel dimension back to dp by dividing by density, then truncates: 30 px at
        // density 2 gives 15 dp.
        float density = resource.getDisplayMetrics().density;
        float textSize = resource.getDimension(resID);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(textSize / density));
    }

    private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    public static String toHexStringNew(byte[] buffer) {
        int length = buffer.length;
        final StringBuilder result = new StringBuilder(2 * length);
        for (int i = 0; i < length; i++) {
            // The masks keep each byte unsigned, so byte -93 (0xa3) gives high 10 and low 3,
            // appended as "a3"; each byte always yields two lowercase characters.
            final int low = (buffer[i] & 0x0f);
            final int high = ((buffer[i] & 0xf0) >>> 4);
            result.append(HEX[high]);
            result.append(HEX[low]);
        }
        return result.toString();
    }
    
    public static String toMd5(String str) {
        // Encodes with the platform default charset; null and empty strings both give an empty
        // string.
        return str != null ? toMd5(str.getBytes()) : "";
    }
    
    /**
     * Returns an empty string for empty text, a null paint or a non-positive width. When the text
     * is too wide, the loop shrinks the prefix until it measures below maxWidth minus the symbol
     * width. With maxWidth 100 and symbol width 12, the prefix must measure under 88, and the int
     * cast truncates that limit.
     */
    public static String getTrimDownString(String text, Paint mPaint, int maxWidth, String symble) {
        if(!TextUtils.isEmpty(text) && mPaint!=null && maxWidth>0){
            float w = mPaint.measureText(text);
            if (w>maxWidth){
                int bestLength = (int) (maxWidth-mPaint.measureText(symble));
                int i = text.length();
                // If no prefix fits, i reaches 0 and the result is the symbol alone.
                while (i>0){
                    if (mPaint.measureText(text, 0, i)<bestLength){
                        break;
                    }
                    i--;
                }
                text = text.substring(0, i) + symble;
            }
            
            return text;
        }
        return "";
    } 
    
    public static String toMd5(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return "";
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            byte messageDigest[] = algorithm.digest();
            return toHexStringNew(messageDigest);
        } catch (Throwable tx) {
            // Any failure, including a missing MD5 algorithm, is logged and yields the literal
            // "error", not an empty string.
            Loger.e("Md5 encode failed!", tx.getMessage());
        }
        return "error";
    }
    
    public static String getNonNullString(String str) {
        return str == null ? "" : str;
    }
}
