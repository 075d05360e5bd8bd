// Stand-in for the maker's framework com.fastwork.httpbase.HttpResultManager (not served):
// holds the application's JSON parser for HTTP answers.
package com.fastwork.httpbase;

public class HttpResultManager {
    private static JsonParser jsonParser;

    public static void setJsonParser(JsonParser parser) {
        jsonParser = parser;
    }

    public static <T> T parse(String json, Class<T> clazz) throws Exception {
        return jsonParser.parse(json, clazz);
    }
}
