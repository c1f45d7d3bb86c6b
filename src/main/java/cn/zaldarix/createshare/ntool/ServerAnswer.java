/*
 * Parses a server reply string into its result code, message and object-valued data. It keeps the
 * whole parsed object for reading other fields.
 */
package cn.zaldarix.createshare.ntool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的统一格式 {result, msg, data, extra}
 */
public class ServerAnswer {
    /** 1 成功，0 失败 */
    public int result;
    public String msg;
    /** data 为对象时的内容，否则为 null */
    public JSONObject data;
    /** 整个返回 */
    public JSONObject obj;

    public ServerAnswer(String json) throws JSONException {
        // Null input is raised as a JSONException, so callers handle it the same way as a parse
        // error.
        if (json == null) {
            throw new JSONException("服务器无返回");
        }
        obj = new JSONObject(json);
        result = obj.optInt("result");
        msg = obj.optString("msg");
        data = obj.optJSONObject("data");
    }

    public JSONObject getDataObject() {
        return data;
    }

    public JSONArray getDataArray() {
        // Read from the full object, because data is null whenever the value is an array.
        return obj.optJSONArray("data");
    }
}
