/*
 * JsonParser that checks the response's code field before mapping the whole text with Gson.
 */
package com.raldelor.jiuban.api.request;

import com.fastwork.httpbase.JsonParser;
import com.google.gson.Gson;
import com.raldelor.jiuban.common.http.HttpResultError;

import org.json.JSONObject;

public class HttpResultParser implements JsonParser {
    private final Gson gson = new Gson();

    @Override
    public <T> T parse(String json, Class<T> clazz) throws Exception {
        JSONObject object = new JSONObject(json);
        // A missing code defaults to 0 and counts as success. For example, {"code":5,"msg":"x"}
        // throws HttpResultError(5, "x") instead of being mapped. Text that is not a JSON object
        // makes the JSONObject constructor throw.
        int code = object.optInt("code", 0);
        if (code != 0) {
            throw new HttpResultError(code, object.optString("msg"));
        }
        return gson.fromJson(json, clazz);
    }
}
