/*
 * Defines integer result codes for network and data errors, with fixed messages for some of them,
 * and carries one code and message pair as an object. getRetCode(int) turns a small network-layer
 * error type into one of these codes. The static getRetMsg(int) then turns a code into a message,
 * and the single-argument constructor uses it. The ERROR_UNKNOWN_HOST message also depends on the
 * current network state from SystemUtil.
 */
package com.tencent.news.sports.common.datalayer;

import com.tencent.news.sports.common.utils.SystemUtil;

public class ErrorRespObj {

	public ErrorRespObj(){}

	/**
	 * The message is derived from the code through the static getRetMsg(int), not the instance
	 * getter of the same name, so it is fixed at construction time.
	 */
	public ErrorRespObj(int retCode) {
		this(retCode, getRetMsg(retCode));
	}

	public ErrorRespObj(int retCode, String retMsg) {
		this.retCode = retCode;
		this.retMsg = retMsg;
	}
	/**
	 * Codes such as these cancel codes, STATUS_NONE, ERROR_NO_REGISTER, ERROR_SERVICE_ACCESS and
	 * ERROR_UNKNOWN have no case in getRetMsg(int), so they fall to the default message.
	 */
	public static final int USER_CANCELLED = 1000006;
	public static final int SYSTEM_CANCELLED = 1000007;
	public static final int ERROR_DIRECT_IP_RETRY = 1000013;
	public static final String ERROR_UNKNOW_MSG = "未知错误";

	public static final int STATUS_OK = 0;
	public static final String STATUS_OK_MSG = "OK";
	public static final int STATUS_NONE = 1999999;

	public static final int ERROR_NO_CONNECT = 1000001;
	public static final String ERROR_NO_CONNECT_MSG = "当前网络不可用，请检查网络设置！";
	public static final int ERROR_NO_REGISTER = 1000003;
	
	public static final int ERROR_NET_ACCESS = 1000004;
	public static final String ERROR_NET_ACCESS_MSG = "网络访问错误";
	public static final int ERROR_NET_TIMEOUT = 1000005;
	public static final String ERROR_NET_TIMEOUT_MSG = "网络访问超时";
	public static final int ERROR_SERVICE_ACCESS = 1000008;
	public static final int ERROR_API_RETURN = 1000009;
	public static final String ERROR_API_RETURN_MSG = "服务器返回错误";
	public static final int ERROR_UNKNOWN_HOST = 1000010;
	public static final String ERROR_UNKNOWN_HOST_MSG = "域名解析错误";
	public static final int ERROR_WRONG_URL = 1000011;
	public static final String ERROR_WRONG_URL_MSG = "url 错误";
	public static final int ERROR_DATA_PARSE = 1000012;
	public static final String ERROR_DATA_PARSE_MSG = "数据解析错误";
	public static final String ERROR_IO_ERROR_MSG = "IO流读取异常";
	public static final int ERROR_IO_ERROR = 1000015;
	// 未知错误码
	public static final int ERROR_UNKNOWN = 1000014;
	
	private int retCode;
	private String retMsg;

	protected static String getRetMsg(int retCode) {
		// This starting value is what ERROR_UNKNOWN_HOST keeps when the network is down; every
		// other branch overwrites it.
		String msg = ERROR_NO_CONNECT_MSG;
		switch (retCode) {
			case STATUS_OK:
				msg = STATUS_OK_MSG;
				break;
			case ERROR_NO_CONNECT:
				msg = ERROR_NO_CONNECT_MSG;
				break;
			case ERROR_NET_ACCESS:
				msg = ERROR_NET_ACCESS_MSG;
				break;
			case ERROR_NET_TIMEOUT:
				msg = ERROR_NET_TIMEOUT_MSG;
				break;
			case ERROR_API_RETURN:
				msg = ERROR_API_RETURN_MSG;
				break;
			case ERROR_UNKNOWN_HOST :
				// A host lookup failure with no network is reported with the no-connection
				// message. For example, getRetMsg(ERROR_UNKNOWN_HOST) while offline returns
				// ERROR_NO_CONNECT_MSG.
				if (SystemUtil.isNetworkAvailable()) {
					msg = ERROR_UNKNOWN_HOST_MSG;
				}
				break;
			case ERROR_WRONG_URL:
				msg = ERROR_WRONG_URL_MSG;
				break;
			case ERROR_DATA_PARSE:
				msg = ERROR_DATA_PARSE_MSG;
				break;
			case ERROR_IO_ERROR:
				msg = ERROR_IO_ERROR_MSG;
				break;
			// Any code not listed above, including ERROR_UNKNOWN itself, gets ERROR_UNKNOW_MSG.
			default:
				msg = ERROR_UNKNOW_MSG;
				break;
		}
		return msg;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	
	@Override
	public String toString() {
		return "ErrorRespObj{" +
				"retCode=" + retCode +
				", retMsg='" + retMsg +
				'\'' +	'}';
	}
	
	// 将网络层的错误类型转换为错误码
	public static int getRetCode(int errorType) {
	    // Only types 1 to 9 are mapped. For example, 5 gives ERROR_NET_TIMEOUT (1000005), while 0,
	    // 10 or a negative type gives ERROR_UNKNOWN.
	    int retCode = ERROR_UNKNOWN;
		switch (errorType) {
		case 1:
			retCode = STATUS_OK;
			break;
		case 2:
			retCode = ERROR_NO_CONNECT;
			break;
		case 3:
			retCode = ERROR_NO_REGISTER;
			break;
		case 4:
			retCode = ERROR_NET_ACCESS;
			break;
		case 5:
			retCode = ERROR_NET_TIMEOUT;
			break;
		case 6:
			retCode = USER_CANCELLED;
			break;
		case 7:
			retCode = SYSTEM_CANCELLED;
			break;
		case 8:
			retCode = ERROR_SERVICE_ACCESS;
			break;
		case 9:
			retCode = ERROR_UNKNOWN_HOST;
			break;
		default:
			retCode = ERROR_UNKNOWN;
			break;
		}
		return retCode;
	}

}
