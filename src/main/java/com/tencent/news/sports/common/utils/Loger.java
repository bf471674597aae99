/*
 * Debug-gated logging helpers that wrap android.util.Log, plus a file logger and call-stack
 * dumpers. Every method first checks the isDebug flag, so in a non-debug run all output is
 * skipped. Most console methods prefix the message with "==[tag]==  " and print "null" for a null
 * message, and the single-argument overloads use the LOGTAG tag. The f method appends timestamped
 * lines to a per-tag text file. logStackToFile and printCallStack build a stack listing through
 * getStackString and hand it to f or e.
 */
package com.tencent.news.sports.common.utils;

import android.util.Log;

import com.tencent.dlplugin.helper.system.SystemProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public class Loger
{
	private static final boolean IS_LOG_RUNTIME_INFO = true;

	final static String LOGTAG = "SportsVertical";
	
	/**
	 * Assigned once at class initialisation and never reassigned in this class, so every check
	 * below sees the same value for the life of the process.
	 */
	private static boolean isDebug = SystemProperty.isDebug();

	private Loger()
	{

	}

	/**
	 * Returns each stack frame on its own line, each preceded by a newline, or an empty string
	 * when not in debug.
	 */
	private static String getStackString(Exception e)
	{
		StringBuilder sb = new StringBuilder();
		if (Loger.isDebug == true)
		{
			try
			{
				StackTraceElement[] elements = e.getStackTrace();
				for (int i = 0; i < elements.length; i++)
				{
					sb.append("\n");
					sb.append(elements[i].toString());
				}
			}
			catch (Exception ignored)
			{
				ignored.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String getTraceInfo()
	{

		if (!Loger.isDebug)
			return "";

		StringBuffer sb = new StringBuffer();
		// Frame 0 is getTraceInfo itself, so index 1 is its caller; the result looks like
		// "[file:Foo.java,line:42,method:bar];".
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		sb.append("[file:").append(stacks[1].getFileName()).append(",line:")
				.append(stacks[1].getLineNumber()).append(",method:")
				.append(stacks[1].getMethodName() + "];");
		return sb.toString();
	}

	public static void d(String msg)
	{
		d(LOGTAG, msg);
	}

	public static void d(String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			Log.d(tag, "==[" + tag + "]==  " + ((msg == null) ? "null" : msg));
		}
	}

	public static void d(String tag, String format, Object... args)
	{
		if (Loger.isDebug == true)
		{
			// Formatting happens only inside the debug check, so a non-debug call skips
			// String.format entirely.
			d(tag, String.format(format, args));
		}
	}

	public static void e(String msg)
	{
		e(LOGTAG, msg);
	}

	public static void e(String msg, Throwable tr)
	{
		e(LOGTAG, msg, tr);
	}

	public static void e(String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			Log.e(tag, "==[" + tag + "]==  " + ((msg == null) ? "null" : msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		if (Loger.isDebug == true)
		{
			// Unlike the other overloads, this one passes msg through without the tag prefix and
			// lets Log.e append the throwable's stack.
			Log.e(tag, msg, tr);
		}
	}

	public static void i(String msg)
	{
		i(LOGTAG, msg);
	}

	public static void i(String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			Log.i(tag, "==[" + tag + "]==  " + ((msg == null) ? "null" : msg));
		}
	}

	/**
	 * synchronized serialises concurrent appends across threads. The file name is path
	 * concatenated directly with tag, so path needs its trailing separator: path "/sdcard/log/"
	 * and tag "net" give "/sdcard/log/net.txt".
	 */
	public static synchronized void f(String path, String tag, String msg) 
	{
		if (isDebug == false) 
		{
			return;
		}
		Log.d(tag, msg);
		FileOutputStream fos = null;
		try {
			String file = path + tag + ".txt";
			File f = new File(file);
			// Parent directories are created only when the file does not yet exist; an existing
			// file is appended to, never truncated.
			if (f.exists() == false) 
			{
				File p = new File(f.getParent());
				p.mkdirs();
			}
			fos = new FileOutputStream(file, true);
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String strTime = sdf.format(date);
			// Each entry is one line in the form "yyyy-MM-dd HH:mm:ss-->msg" followed by CRLF.
			fos.write((strTime + "-->" + msg + "\r\n").getBytes());
		} 
		catch (Exception e) 
		{
			// Open and write failures are reported through e() instead of being thrown to the
			// caller.
			e(e.toString(), e);
		} 
		finally 
		{
			if (fos != null) 
			{
				try 
				{
					fos.close();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void logStackToFile(String path, String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			try
			{
				// Division by zero throws an ArithmeticException whose captured stack trace
				// records the calls that led here; the catch turns it into text.
				int oo = 100/0;
			}
			catch(Exception ee)
			{
				f(path,tag,msg + " printCallStack " + getStackString(ee));
			}
			
		}
	}
	
	public static void printCallStack(String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			try
			{
				int oo = 100/0;
			}
			catch(Exception ee)
			{
				e(tag, msg + " printCallStack " + getStackString(ee));
			}
			
		}
	}

	public static void v(String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			Log.v(tag, "==[" + tag + "]==  " + ((msg == null) ? "null" : msg));
		}
	}

	public static void w(String msg)
	{
		w(LOGTAG, msg);
	}

	public static void w(String tag, String msg)
	{
		if (Loger.isDebug == true)
		{
			Log.w(tag, "==[" + tag + "]==  " + ((msg == null) ? "null" : msg));
		}
	}
}
