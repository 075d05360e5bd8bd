// Stand-in for the maker's HTTP framework (com.fastwork.httpbase, not served): holds the JSON parser
// that turns a server answer into a bean.
package com.fastwork.httpbase;

public class HttpResultManager {

    public interface JsonParser {
        <T> T parse(String json, Class<T> clazz) throws Exception;
    }

    private static JsonParser jsonParser;

    public static void setJsonParser(JsonParser parser) {
        jsonParser = parser;
    }

    public static JsonParser getJsonParser() {
        return jsonParser;
    }
}
