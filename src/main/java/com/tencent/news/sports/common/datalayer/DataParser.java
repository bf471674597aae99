/*
 * Turns response text into objects for BaseDataModel. parseNetworkResponse can unwrap a {code,
 * data, msg} envelope, turning a non-zero code into an ErrorRespObj, and passes the payload to
 * parseData. parseData deserializes it with the model's Gson into getClsType or getClazz. Parsed
 * BaseDataPojo results are stamped with the parse time.
 */
package com.tencent.news.sports.common.datalayer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.sports.common.utils.Loger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {
    private static final String TAG = "DataParser";
    /**
     * Returns "" for empty or non-JSON text or a missing code; optString turns a numeric code 0
     * into "0".
     */
    public static String parseCodeFromString(String responseString) {
        String code = "";
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                code = jsonObject.optString("code", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    private static Object parseData(BaseDataModel baseDataModel, String data) {
        Gson gson;
        Loger.d(TAG, "parseData: , response: " + data);
        if (baseDataModel == null || TextUtils.isEmpty(data)) {
            return null;
        }

        gson = baseDataModel.obtainGson();
        if (gson == null) {
            return null;
        }
        // A generic Type takes priority over a Class; Gson syntax errors are not caught here and
        // reach dispatchResponse's catch.
        if (baseDataModel.getClsType() != null) {
            Loger.d(TAG, "getClsType = " + baseDataModel.getClsType());
            return gson.fromJson(data, baseDataModel.getClsType());
        }

        if (baseDataModel.getClazz() != null) {
            Loger.d(TAG, "getClazz = " + baseDataModel.getClazz());
            // For String the payload is returned as raw JSON text without parsing.
            if (baseDataModel.getClazz() == String.class) {
                return data;
            }
            return gson.fromJson(data, baseDataModel.getClazz());
        }
        return null;
    }

    public static Object parseNetworkResponse(BaseDataModel baseDataModel, String response) throws JSONException {
        Object obj = null;
        if (baseDataModel == null || TextUtils.isEmpty(response)) {
            return null;
        }

        Loger.d(TAG, "response: " + response +", isGetDatOnly: " + baseDataModel.isGetDataOnly());
        // Examples: {"code":0,"data":{…}} or a "data" array is parsed; {"code":0} with no data
        // gives null; {"code":5,"msg":"x"} gives an ErrorRespObj; a missing code counts as -1 and
        // so as an error.
        if (baseDataModel.isGetDataOnly()) {
            JSONObject object = new JSONObject(response);
            int code = object.optInt("code", -1);
            if (0 == code) {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null) {
                    String data = dataObj.toString();
                    obj = parseData(baseDataModel, data);
                } else {
                    JSONArray dataArr = object.optJSONArray("data");
                    if (dataArr != null) {
                        String data = dataArr.toString();
                        obj = parseData(baseDataModel, data);
                    }
                }
            } else {
                ErrorRespObj errorRepObj = new ErrorRespObj();
                errorRepObj.setRetCode(code);
                errorRepObj.setRetMsg(object.optString("msg"));
                obj = errorRepObj;
            }
        } else {
            obj = parseData(baseDataModel, response);
        }

        // The stamp is the parse time, which isCacheEffect and getLastRefreshTime later read.
        if (obj != null && obj instanceof BaseDataPojo) {
            ((BaseDataPojo) obj).setLastUpdateTime(System.currentTimeMillis());
        }
        return obj;
    }
}
