// Stand-in for the maker's framework JSON-parser contract of com.fastwork.httpbase.HttpResultManager (not served).
package com.fastwork.httpbase;

/** Turns a server answer into the requested bean. */
public interface JsonParser {
    <T> T parse(String json, Class<T> clazz) throws Exception;
}
