/*
 * Gathers device facts from Android services, Build fields, reflection on hidden system classes
 * and Linux files under /proc and /sys, and caches many answers in static fields so later calls
 * skip the lookup. Display metrics feed the dp, sp and px converters. Parsing /proc/cpuinfo feeds
 * getCpuArchitecture, which getPlayerLevel combines with core count and current clock speed. The
 * IMSI fields are shared by getImsi, checkSecondImsi and isTwoSimCard, and one memory-class cache
 * backs the three memory-size predicates. Static initialisers call Application.getInstance(), so
 * the application object must exist before this class is first touched.
 */
package com.tencent.news.sports.common.utils;

import android.R;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.tencent.dlplugin.helper.privacy.PrivacyMethodHook;
import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.sports.common.Application;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class MobileUtil {
	
	private static final String TAG = "MobileUtil";
	
	/**
	 * Codes returned by getCpuArchitecture. The x86 and MIPS codes come from the ABI string, and
	 * the ARM codes come from the CPU architecture number in /proc/cpuinfo; 8, 9 and 10 all map to
	 * CHIP_ARM_LATER.
	 */
	public static final int CHIP_UNKNOW = 0;
	public static final int CHIP_X86 = 1;
	public static final int CHIP_MIPS = 2;
	public static final int CHIP_ARM_V5 = 3;
	public static final int CHIP_ARM_V6 = 4;
	public static final int CHIP_ARM_V7_NO_NENO = 5;
	public static final int CHIP_ARM_V7_NENO = 6;
	public static final int CHIP_ARM_LATER = 50; // arm v8 or later

	/**
	 * Values chosen by getPlayerLevel; more cores or a faster clock lead to a higher number.
	 */
	public static final int PLAYER_LEVEL_1 = 1;//1级安卓架构
	public static final int PLAYER_LEVEL_6 = 6;//6级安卓架构
	public static final int PLAYER_LEVEL_11 = 11;//11级安卓架构
	public static final int PLAYER_LEVEL_16 = 16;//16级安卓架构
	public static final int PLAYER_LEVEL_21 = 21;//21级安卓架构
	public static final int PLAYER_LEVEL_26 = 26;
	

	/**
	 * Results of getPhoneManuAndType. The model-specific codes are the single bits 16, 32, 64 and
	 * 128, 1 means a matched manufacturer with an unlisted model, and 0 means no match.
	 */
	public static int PHONE_TYPE_UNKNOWN = 0;
	public static int PHONE_TYPE_XIAOMI_UNKNOWN = 1;
	public static int PHONE_TYPE_XIAOMI_HONGMI = 1 << 4;
	public static int PHONE_TYPE_XIAOMI_MI2S = 1 << 5;
	public static int PHONE_TYPE_XIAOMI_MI2A = 1 << 6;
	public static int PHONE_TYPE_XIAOMI_MI3TD = 1 << 7;
	
	/**
	 * Cached metrics, rebuilt by getDeviceDisplayMetrics whenever the display orientation differs
	 * from lastOrientation.
	 */
	private static DisplayMetrics outMetrics = null;
	/**
	 * Cached result of getPlayerLevel, where 0 means not yet computed; every level it assigns is
	 * non-zero, so the cache holds after the first call.
	 */
	private static int mDeviceLevel = 0;

	private static String imei;
	private static long phoneMemory;
	/**
	 * sIMSI caches the getImsi result, firstImsi holds the primary reading and secondImsi the
	 * dual-SIM probe result; isTwoSimCard compares the last two.
	 */
	private static String sIMSI;
	private static String firstImsi;
	private static String secondImsi;

	/**
	 * Resolved when the class loads; getRealDeviceSizeInches uses display for its raw-size
	 * reflection calls.
	 */
	private static WindowManager windowsManager = (WindowManager) Application.getInstance()
            .getSystemService(Context.WINDOW_SERVICE);
    private static Display display = windowsManager.getDefaultDisplay();

    public static DisplayMetrics getDeviceDisplayMetrics() {
		int rotateOri = getDisplayDelay().getOrientation();
		// Width and height swap with rotation, so the metrics are rebuilt on any orientation
		// change; on the first call outMetrics is null, so it builds even though lastOrientation
		// starts at 0.
		if (null == outMetrics || rotateOri != lastOrientation) {
    		lastOrientation = rotateOri;
        	outMetrics = new DisplayMetrics();
        	getDisplayDelay().getMetrics(outMetrics);
		}
    	return outMetrics;
    }

	private static Display mDisplayDelay;
	/**
	 * 获取正确的Display
	 *
	 */
	public static Display getDisplayDelay(){
		// If the window manager is unavailable the field stays null, so null is returned and the
		// lookup is retried on the next call.
		if(mDisplayDelay != null){
			return mDisplayDelay;
		} else {
            WindowManager windowManager = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
			if(windowManager != null){
				mDisplayDelay = windowManager.getDefaultDisplay();
			}
            return mDisplayDelay;
		}
	}
    
    /**
     * 获取活动机器内存空间的大小_MB
     * @return
     */
    public static int getHeapSize() {
		// Per-app heap limit in megabytes, ignoring the large-heap flag; getMemoryClass adds that
		// check and the caching.
		ActivityManager activityManager = (ActivityManager) Application.getInstance().getApplicationContext()  
	            .getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getMemoryClass();
    }
    
    public static int getLargeMemoryClass() {
		ActivityManager activityManager = (ActivityManager) Application.getInstance().getApplicationContext()  
	            .getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getLargeMemoryClass();
    }
    
    private static int memClass = -1;
    /**
     * @return the memory class of this device. Apps 
     * should limit their memory usage to no more than 
     * this value. On devices with android:largeHeap="true", 
     * apps can ask for more memory by calling getLargeMemoryClass().
     * 
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getMemoryClass() {
    	// memClass starts at -1, so a cached value is reused only once a positive class has been
    	// read.
    	if (memClass > 0)
    		return memClass;
    	
    	ActivityManager activityManager = (ActivityManager) Application.getInstance().getApplicationContext()  
	            .getSystemService(Context.ACTIVITY_SERVICE);
    	memClass = activityManager.getMemoryClass();
    	if (VersionUtils.hasHoneycomb()) {
    		Application instance = Application.getInstance();
			// When the manifest requests a large heap, the large memory class replaces the normal
			// one before caching.
			boolean largeHeap = (instance.getApplicationContext().getApplicationInfo().flags 
                    & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    		if (largeHeap) {
    			memClass = getLargeMemoryClass();
    		}
    	}
    	
    	return memClass;
    }
    
    public static boolean isLargeMemory() {
    	// The three predicates split the class into ranges that do not overlap: above 256 is
    	// large, 128 to 256 inclusive is normal and below 128 is small, so 192 counts as normal
    	// only.
    	if (getMemoryClass() > 256)
    		return true;
    	return false;
    }
    
    public static boolean isNormalMemory() {
    	if (getMemoryClass() >= 128 && getMemoryClass() <= 256)
    		return true;
    	
    	return false;
    }
    
    public static boolean isSmallMemory() {
    	if (getMemoryClass() < 128)
    		return true;
    	
    	return false;
    }

    /**
     * 获取操作系统版本号 
     * @return
     */
    private static String systemVersion;
    public static String getSystemVersion() {
    	// Build.VERSION.RELEASE is read once and kept for later calls.
    	if (null == systemVersion) {
    		systemVersion = Build.VERSION.RELEASE;
    	}
        return systemVersion;
    }
    
    private static String from;
    
    private static String sceneid;
    
    /**
     * 获取应用包名 
     * @return
     */
    public static String getPackageName() {
        return Application.getInstance().getApplicationInfo().packageName;
    }


    
    /**
     * 获取手机厂商
     * @return
     */
    public static String getManufacturer() {
    	// Read through PrivacyMethodHook rather than from Build directly; getPhoneManuAndType
    	// compares this value case-sensitively.
    	String m = PrivacyMethodHook.getBuildManufacture();
    	return m;
    }
    
    public static int dpToPx(int dp) {
        final float scale = getDeviceDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26 px.
        int px = (int) (dp * scale + 0.5f);

        return px;
    }
    
    public static int spToPx(int sp) {
        // scaledDensity includes the user's font scale, so the same sp value yields more pixels
        // when larger text is chosen.
        final float scale = getDeviceDisplayMetrics().scaledDensity;
        int px = (int) (sp * scale + 0.5f);

        return px;
    }

    public static int pxToDp(int px) {
        final float scale = getDeviceDisplayMetrics().density;
        // Inverse of dpToPx with the same rounding: 45 px at density 3.0 gives 15 + 0.5 = 15.5,
        // which casts to 15 dp.
        int dp = (int) (px / scale + 0.5f);

        return dp;
    }
    
    public static int pxToSp(int px) {
        final float scale = getDeviceDisplayMetrics().scaledDensity;
        int sp = (int) (px / scale + 0.5f);

        return sp;
    }
    
    public static int dpToPx(float dp) {
        // Float input keeps its fraction until the final rounding: 1.5 dp at density 3.0 gives 4.5
        // + 0.5 = 5 px.
        final float scale = getDeviceDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);

        return px;
    }
    
    public static int spToPx(float sp) {
        final float scale = getDeviceDisplayMetrics().scaledDensity;
        int px = (int) (sp * scale + 0.5f);
        return px;
    }
    
    private static String mac;
    public synchronized static String getLocalMacAddress() {
    	// The class lock makes the lookup run once. A null or empty MAC and any exception both
    	// cache "unknown". With no Wi-Fi service, mac stays null, so null is returned and the
    	// lookup repeats next time.
    	if (null == mac) {
    		try {
    			Application instance = Application.getInstance();
				Context context = instance.getApplicationContext();
	            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); //获取WIFI服务
	            if (wifiMgr != null) {
		            // Connection info and the MAC are fetched through PrivacyMethodHook instead of
		            // calling WifiManager directly.
		            WifiInfo info = PrivacyMethodHook.getConnectionInfo(wifiMgr); //获取连接的wifi
					mac = PrivacyMethodHook.getMacAddress(info);
					if (null == mac || "".equals(mac)) {
						mac = "unknown";
					} else {
						Loger.i("SportsVertical", "[System]mac:" + mac);
					}
	            }
			} catch (Exception e) {
				mac = "unknown";
			}
    	}
    	
    	return mac;
    }

    private static int sXDPI = -1;
    public static int getXDpi() {
    	// The float xdpi is truncated to an int; a result of 0 or less is not treated as cached,
    	// so it is re-read on the next call.
    	if (sXDPI <= 0)
    		sXDPI = (int) SystemUtil.getDeviceDisplayMetrics(Application.getInstance()).xdpi;
    	
    	return sXDPI;
    }
    
    public static boolean is43Screen()
	{
		int width = SystemUtil.getScreenWidthIntPx();
		int height = SystemUtil.getScreenHeightIntPx();
		int min = Math.min(width, height);
		int max = Math.max(width, height);
		// The screen counts as near 4:3 when the short side divided by the long side exceeds 0.7,
		// whatever the orientation. 768x1024 gives 0.75 and true; 1080x1920 gives 0.5625 and
		// false. The max > 0 test avoids dividing by zero when sizes are unknown.
		if (max > 0 && (double)min / max > 0.7)
			return true;
		else
			return false;
	}
    
    /**
     * 获取CPU芯片架构
     * @return 见上面定义
     */
    private static int cpuArch = -1;
    public static int getCpuArchitecture() {
    	// cpuArch starts at -1 and every branch below stores a code of 0 or more, so the decision
    	// is made once per process.
    	if (-1 != cpuArch)
    		return cpuArch;
    	String cpuAbi = android.os.Build.CPU_ABI;
    	// The ABI checks run before any file reading, so x86 and MIPS devices never parse
    	// /proc/cpuinfo here.
    	if (cpuAbi.contains("x86") || cpuAbi.contains("X86")) {
    		cpuArch = CHIP_X86;
    		return cpuArch;
    	} else if (cpuAbi.contains("mips") || cpuAbi.contains("Mips")) {
    		cpuArch = CHIP_MIPS;
    		return cpuArch;
    	}
    	// A value of 0 means no CPU architecture line has been parsed yet. If the file has no such
    	// line it stays 0 and the switch yields CHIP_UNKNOW.
    	if (0 == mCpuArchitecture) {
    		getCpuInfo();
    	}
    	
    	// 以下机型按armv5处理
    	if(PrivacyMethodHook.getBuildModel().equals("XT882")
    			|| PrivacyMethodHook.getBuildModel().equals("ME860") 
    			|| PrivacyMethodHook.getBuildModel().equals("MB860")
    			|| PrivacyMethodHook.getBuildModel().equals("Lenovo P70")
    			|| PrivacyMethodHook.getBuildModel().equals("Lenovo A60") 
    			|| PrivacyMethodHook.getBuildModel().equals("Lenovo A366t")) {
    		// The listed models are forced to the ARMv5 code whatever /proc/cpuinfo reports; this
    		// check runs after the file is read but before the parsed number is used.
    		cpuArch = CHIP_ARM_V5;
    		return cpuArch;
    	}   	

    	// Architecture 7 without neon in the feature list is downgraded to the ARMv6 code, so only
    	// v7 with neon reaches CHIP_ARM_V7_NENO.
    	if (MobileUtil.mCpuArchitecture == 7 && mFeature.indexOf("neon") <= 0) {
    		// cpu architecture为7但feature中没有neon，按armv6处理
    		cpuArch = CHIP_ARM_V6;
    		return cpuArch;
    	}
    	// Example: a cpuinfo line "CPU architecture: 8" gives CHIP_ARM_LATER (50); any number
    	// outside 5 to 10 gives CHIP_UNKNOW.
    	switch (mCpuArchitecture) {
    	case 5: cpuArch = CHIP_ARM_V5; break;
    	case 6: cpuArch = CHIP_ARM_V6; break;
    	case 7: cpuArch = CHIP_ARM_V7_NENO; break;
    	case 8:case 9: case 10: cpuArch = CHIP_ARM_LATER; break;
    	default: cpuArch = CHIP_UNKNOW;break;
    	}
    	return cpuArch;
    }
    
    /**
     * Filled by getCpuInfo. Each keeps its default when its line is absent, and mCpuHardware
     * becomes Unknown when reading or parsing fails.
     */
    public static String mProcessorName = "N/A"; //处理器名称
    public static String mFeature = ""; //cpu特性
    public static String mCpuHardware= ""; //cpu硬件参数
    public static int mCpuArchitecture = 0; //cpu架构
    /**
     * 获取CPU信息
     * @return
     */
    public static void getCpuInfo(){
    	String cpuInfoPath = "/proc/cpuinfo";
        InputStreamReader ir = null;
    	BufferedReader br = null;
    	try {
    		ir = new InputStreamReader(new FileInputStream(cpuInfoPath), "UTF-8");
    		br = new BufferedReader(ir);

    		String line;
    		
    		try {
				// Lines of the form key : value are matched by prefix. start > 1 requires the
				// colon to come after at least two characters, and the trimmed text after it
				// becomes the value. A later matching line overwrites an earlier one, so with
				// several per-core blocks the last block wins.
				while((line = br.readLine()) != null){//查询子串
				    if (line.startsWith("Processor")) {
				    	int start = line.indexOf(':');
				    	if (start > 1) {
				    		mProcessorName = line.substring(start+1, line.length());
				    		mProcessorName = mProcessorName.trim();
				    	}
				    } else if (line.startsWith("CPU architecture")) {
				    	int start = line.indexOf(':');
				    	if (start > 1) {
				    		String value = line.substring(start+1, line.length()).trim();
				    		
				    		if (value.length() > 0) {
				    			// parseLong throws on a non-numeric value. The inner catch then
				    			// ends the loop, so no further lines are read and mCpuHardware is
				    			// set to Unknown.
				    			mCpuArchitecture = (int) Long.parseLong(value);
				    		}
				    	}
				    } else if (line.startsWith("Features")) {
				    	int start = line.indexOf(':');
				    	if (start > 1) {
				    		mFeature = line.substring(start+1, line.length()).trim();
				    	}
				    } else if (line.startsWith("Hardware")) {
				    	int start = line.indexOf(':');
				    	if (start > 1) {
				    		mCpuHardware = line.substring(start+1, line.length()).trim();
				    	}
				    }
				}
			} catch (Exception e) {
				e.printStackTrace();
				mCpuHardware = "Unknown";
			}
		} catch (Exception e) {
			e.printStackTrace();
			mCpuHardware = "Unknown";
		} finally {
			try {
				if (null != ir) ir.close();
				if (null != br) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * 获取CPU频率
     * @return
     */
    public static long getCurrentCpuFreq(){
    	// Reads only cpu0's current clock, which Linux reports in kHz; 1500000 means 1.5 GHz.
    	String cpuInfoPath = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
    	InputStreamReader ir = null;
    	BufferedReader br = null;
    	try {
    		ir = new InputStreamReader(new FileInputStream(cpuInfoPath), "UTF-8");
			br = new BufferedReader(ir);

			String line;
			try {
				line = br.readLine();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
            // A missing file, empty output, a read error or a non-numeric value all give 0, which
            // getPlayerLevel treats as the lowest frequency.
            if (line == null)
                return 0;

            line = line.trim();
            if (line.length() > 0)
                return Long.parseLong(line);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != ir) ir.close();
				if (null != br) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	return 0;
    }

    
    public static int getNumCores() {
       // Private Class to display only CPU devices in the directory listing
       class CpuFilter implements FileFilter {
           @Override
           public boolean accept(File pathname) {
               // Check if filename is "cpu", followed by a single digit number
               if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                   return true;
               }
               return false;
           }      
       }

       try {
           // Get directory containing CPU info
           File dir = new File("/sys/devices/system/cpu/");
           // Filter to only list the devices we care about
           File[] files = dir.listFiles(new CpuFilter());
           // If the directory cannot be listed, listFiles yields null, and the resulting exception
           // makes the method report 1 core.
           return files.length;
       } catch(Exception e) {
           // Default to return 1 core
           return 1;
       }
   }
    
    /**
     * 根据cpu架构、核数和频率计算播放等级
     * @return
     */
    public static int getPlayerLevel() {
    	if (mDeviceLevel != 0)
    		return mDeviceLevel;
    	
    	// The checks run in order and each later match overwrites the level, so core count and
    	// clock can override the architecture result. The frequency is divided by 1000 to compare
    	// in MHz.
    	mDeviceLevel = PLAYER_LEVEL_11;
    	if (getCpuArchitecture() != CHIP_ARM_V7_NENO) {
    		mDeviceLevel = PLAYER_LEVEL_1;
    	}
    	if (getNumCores() == 1 && getCurrentCpuFreq() / 1000 <= 1000) {
    		mDeviceLevel = PLAYER_LEVEL_6;
    	}
    	if ((getNumCores() == 1 && getCurrentCpuFreq() / 1000 > 1000)
    			|| (getNumCores() == 2 && getCurrentCpuFreq() / 1000 < 1400)) {
    		mDeviceLevel = PLAYER_LEVEL_11;
    	}
    	if (getNumCores() == 2 && getCurrentCpuFreq() / 1000 >= 1400) {
    		// Trace: 2 cores at 1500000 kHz give 1500 MHz, which is not below 1400, so the level
    		// ends at 16.
    		mDeviceLevel = PLAYER_LEVEL_16;
    	}
    	if (getNumCores() >= 4) {
    		// Four or more cores give 21 whatever the architecture or clock, because this is the
    		// last check.
    		mDeviceLevel = PLAYER_LEVEL_21;
    	}
    	return mDeviceLevel;
    }
    
    /**
     * 选择执行策略因子 by 手机厂商和型号组合
     * @return
     */
    public static int getPhoneManuAndType() {
    	String manufacturer  = getManufacturer();
    	String productType = getProductType();
    	
    	// The manufacturer must equal this name exactly, including case. Within it, the cleaned
    	// model from getProductType picks a bit code, and any other model returns 1.
    	if ("Xiaomi".equals(manufacturer)) {
    		if (productType.equals("2013022")) {
    			return PHONE_TYPE_XIAOMI_HONGMI;
    		} else if (productType.equals("MI 2A")) {
    			return PHONE_TYPE_XIAOMI_MI2A;
    		} else if (productType.equals("MI 2S")||productType.equals("MI 2SC")) {
    			return PHONE_TYPE_XIAOMI_MI2S;
    		} else if (productType.equals("MI3")) {
    			return PHONE_TYPE_XIAOMI_MI3TD;
    		} else {
				return PHONE_TYPE_XIAOMI_UNKNOWN;
    		}
    	}
    	
		return PHONE_TYPE_UNKNOWN;
    }
    
    private static String productType;
    public synchronized static String getProductType() {
    	if (null == productType) {
        	productType = PrivacyMethodHook.getBuildModel();
        	// The regex removes colons, braces, spaces, square brackets and both quote marks, so a
        	// model "A [B]" becomes "AB". The result is cached under the class lock.
        	productType = productType.replaceAll("[:{} \\[\\]\"']*", "");
    	}
    	
    	if (null == productType) {
    		productType = "";
    	}
    	
    	return productType;
    }
    
    /**
     * 从/proc/meminfo的第一行读取内存大小(kB)
     * @return
     */
    private static long getPhoneMemFromFile() {
    	String line = null;
    	BufferedReader br = null;
    	try {
    		br = new BufferedReader(new FileReader("/proc/meminfo"), 8);
    		String first = br.readLine();
    		if (first != null) {
    			line = first;
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally {
    		if (null != br) {
    			try {
    				br.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	// Takes the first line of /proc/meminfo, for example "MemTotal: 3882352 kB", and parses
    	// the text between the colon and the first k as 3882352. No readable line gives 0, and a
    	// parse failure here is not caught.
    	return line != null ? Integer.parseInt(line.substring(line.indexOf(':') + 1, line.indexOf('k')).trim()) : 0L;
    }

    public static boolean isHTC() {
		// Checks, case-insensitively, whether the manufacturer contains one fixed substring; a
		// null manufacturer gives false.
		return SystemUtil.getDeviceManufacturer() != null && SystemUtil.getDeviceManufacturer().toLowerCase().contains("htc");
	}
    
    public static double getRealDeviceSizeInches(Context context) {
    	double re = 0;
		try {
			DisplayMetrics dm = SystemUtil.getDeviceDisplayMetrics(context);
	        double x = 0, y = 0; 
	        int rawWidth = dm.widthPixels, rawHeight = dm.heightPixels; 
	        // Reflection reads the full panel size: getRawWidth and getRawHeight on API 14 to 16,
	        // getRealSize on 17 and above. Any failure keeps the metric sizes.
	        if(Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)  { 
	                try { 
	        			rawWidth = (Integer)Display.class.getMethod("getRawWidth").invoke(display); 
					rawHeight = (Integer)Display.class.getMethod("getRawHeight").invoke(display); 
					} catch (Exception ignored) { 
					} 
	        } 
	        if(Build.VERSION.SDK_INT >= 17) { 
	                try {
	                        Point realSize = new Point(); 
	                        Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize); 
	                        rawWidth = realSize.x; 
	                        rawHeight = realSize.y; 
					} catch (Exception ignored) { 
					} 
			} 
            // Pixels divided by dots per inch give inches per side. For example, 1080 by 1920 at
            // 480 dpi on both axes gives 2.25 and 4.0, a diagonal of about 4.59 before rounding.
            // Any exception returns 0.
            x = rawWidth/dm.xdpi; 
            y = rawHeight/dm.ydpi; 
            re = Math.sqrt(Math.pow(x, 2)+Math.pow(y, 2));				
            re = NumberUtils.round(re, 1);
		} catch (Exception e) {
		}
		return re;
    }
    
    private static int lastOrientation;
	private static int scaledTouchSlop = -1;
	public static int getScaledTouchSlop() {
		// -1 marks "not yet read". The slop comes from the application context, so it does not
		// depend on any activity.
		if (scaledTouchSlop == -1) {
			ViewConfiguration configuration = ViewConfiguration.get(Application.getInstance().getApplicationContext());
			scaledTouchSlop = configuration.getScaledTouchSlop();
		}
		return scaledTouchSlop;
	}
	
	public static boolean isMiuiVersion678() {
		boolean result = false;
		try {
			// Reads a vendor UI version property through reflection on the hidden
			// SystemProperties.get(String). Only the exact values V6, V7 or V8 give true, and any
			// reflection failure gives false.
			Class<?> cls = Class.forName("android.os.SystemProperties");
			Method method = cls.getDeclaredMethod("get", new Class[] { String.class });
			String version = (String)method.invoke(cls, new Object[]{"ro.miui.ui.version.name"});
			if ("V6".equals(version) || "V7".equals(version) || "V8".equals(version)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static int getSystemSdk() {
		int sdk = 0;  
		sdk = Build.VERSION.SDK_INT;
		return sdk;
	}
	
	public synchronized static String getBossId() {
		try {
			// Uses the IMEI when it parses as a non-zero number. An all-zero IMEI falls back to
			// the MAC address. A null or non-numeric IMEI makes parseLong throw; the exception is
			// swallowed and the raw IMEI is returned.
			long a = Long.parseLong(getImei());
			if (a == 0) {
				return getLocalMacAddress();
			} else {
				return getImei();
			}
		} catch (Exception e) {
		}
		return getImei();
	}
	
	public static String getFromAssets(String fileName){   
    	InputStream in = null;
		try{   
			in = Application.getInstance().getResources().getAssets().open(fileName);   
			ByteArrayOutputStream bs = null;
			try {
				bs = new ByteArrayOutputStream();
				// Copies the asset into memory one byte at a time and decodes it as UTF-8. An open
				// or read failure returns an empty string.
				for(int n;(n=in.read())!=-1;)
				    bs.write(n);
				return EncodingUtils.getString(bs.toByteArray(), "utf8");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			} finally {
				try {
					if (null != bs) bs.close();
					if (null != in) in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}catch(Exception e){   
			e.printStackTrace();
		}finally {
			try {
				if (null != in) in.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return "";
	}
    
    public static boolean isMeizu() {
    	String manufacturer = PrivacyMethodHook.getBuildBrand();
    	// Compares the build brand case-insensitively with one fixed name; a null or empty brand
    	// gives false.
    	return !TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("meizu");
    }
    
    private static String androidId;
    public synchronized static String getAndroidId() {
		// Read once under the class lock and passed through StringUtil.getNonNullString before
		// caching.
		if (androidId == null) {
			androidId = StringUtil.getNonNullString(PrivacyMethodHook.getSecureAndroidId(Application.getInstance().getApplicationContext().getContentResolver(), Secure.ANDROID_ID));
		}
		
		return androidId;
	}
    
    public synchronized static String getImei() {
		// Not cached here; each call asks SystemProperty.getDeviceId again.
		String imeiStr = SystemProperty.getDeviceId();
		return imeiStr;
    }
    
    public static String getImsi() {
    	// Once set, sIMSI is returned without touching telephony. An exception while reading
    	// returns an empty string and caches nothing, so a later call retries.
    	if (sIMSI != null) {
    		return sIMSI;
    	}
    	Context context = Application.getInstance().getApplicationContext();
    	String imsi;
    	try {
    		imsi = PrivacyMethodHook.getIMSI((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    		sIMSI = imsi;
    	} catch (Exception e) {
    		return "";
    	}
    	firstImsi = imsi;
    	// An empty primary reading triggers the dual-SIM probes, whose result becomes both
    	// secondImsi and the returned value; a null result leaves sIMSI as an empty string.
    	if (StringUtil.isNullOrEmpty(imsi)) {
    		secondImsi = sIMSI = checkSecondImsi(context);
    	}
    	if (sIMSI == null) {
    		sIMSI = "";
    	}
    	return sIMSI;
    }
    
    /**
     * 依次尝试各厂商双卡接口获取第二张卡的IMSI
     */
    private static String checkSecondImsi(Context context) {
    	// Tries four dual-SIM interfaces in order and returns the first non-empty IMSI: a service
    	// named phone2, a vendor manager's getDualSubscriberId with slot 2, getSubscriberIdGemini
    	// with slot 1, and MSimTelephonyManager.getSubscriberId with slot 1. Exceptions are
    	// swallowed, so a missing class or method moves on to the next probe. The last probe's
    	// result is returned as it is, possibly null or empty.
    	String imsi = null;
    	try {
    		imsi = PrivacyMethodHook.getIMSI((TelephonyManager) context.getSystemService("phone2"));
    		if (!StringUtil.isNullOrEmpty(imsi)) {
    			return imsi;
    		}
    	} catch (Exception e) {
    	}
    	try {
    		Class<?> cls = Class.forName("com.yulong.android.telephony.CPTelephonyManager");
    		Constructor<?> constructor = cls.getConstructor(Context.class);
    		Object manager = constructor.newInstance(context);
    		Method method = cls.getDeclaredMethod("getDualSubscriberId", int.class);
    		method.setAccessible(true);
    		Object result = method.invoke(manager, 2);
    		// Only a String or android.R.integer result is taken; anything else leaves imsi as the
    		// previous probe left it.
    		if (result instanceof String || result instanceof R.integer) {
    			imsi = result.toString();
    		}
    		if (!StringUtil.isNullOrEmpty(imsi)) {
    			return imsi;
    		}
    	} catch (Exception e) {
    	}
    	try {
    		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    		imsi = (String) TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class)
    				.invoke(telephonyManager, 1);
    		if (!StringUtil.isNullOrEmpty(imsi)) {
    			return imsi;
    		}
    	} catch (Exception e) {
    	}
    	try {
    		Class<?> cls = Class.forName("android.telephony.MSimTelephonyManager");
    		Constructor<?> constructor = cls.getConstructor(Context.class);
    		Object manager = constructor.newInstance(context);
    		imsi = (String) cls.getDeclaredMethod("getSubscriberId", int.class).invoke(manager, 1);
    	} catch (Exception e) {
    	}
    	return imsi;
    }
    
    public static boolean isTwoSimCard() {
    	// Fills both IMSI fields on demand, turning null into an empty string. It reports two
    	// cards only when both are non-empty and differ, so two equal readings count as one card.
    	if (firstImsi == null) {
    		getImsi();
    		if (firstImsi == null) {
    			firstImsi = "";
    		}
    	}
    	if (secondImsi == null) {
    		secondImsi = checkSecondImsi(Application.getInstance().getApplicationContext());
    		if (secondImsi == null) {
    			secondImsi = "";
    		}
    	}
    	return !StringUtil.isNullOrEmpty(firstImsi) && !StringUtil.isNullOrEmpty(secondImsi)
    			&& !firstImsi.equals(secondImsi);
    }
    
    /**
	 * 获取基带版本
	 */
	public static String getbaseband() {
		try {
			// The static get(key, default) is invoked with a null receiver. An unset property
			// yields the supplied default "no message", and a reflection failure yields an empty
			// string.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Object instance = null;
			Class<?>[] ParTyp = new Class<?>[] {String.class, String.class};
			String rv = (String) c.getMethod("get", ParTyp).invoke(instance, "gsm.version.baseband", "no message");
			return rv;
		} catch (Exception e) {
		}
		return "";
	}
}
