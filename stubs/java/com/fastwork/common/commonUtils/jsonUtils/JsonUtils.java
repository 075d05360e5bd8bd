// Stand-in for the maker's framework com.fastwork.common.commonUtils.jsonUtils.JsonUtils (not served), on Gson.
package com.fastwork.common.commonUtils.jsonUtils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String ObjectToJson(Object object) {
        return GSON.toJson(object);
    }
}
