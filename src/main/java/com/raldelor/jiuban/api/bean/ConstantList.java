/*
 * Holds a string-to-string map of named constants; the map is null when unset.
 */
package com.raldelor.jiuban.api.bean;

import java.util.Map;

public class ConstantList {
    private Map<String, String> constants;

    public Map<String, String> getConstants() {
        return constants;
    }
}
