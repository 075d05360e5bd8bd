/*
 * Static connection settings: a fixed API version, plus server and socket endpoints read from JVM
 * system properties with local defaults.
 */
package com.raldelor.jiuban.base;

public class AppConfig {
    private static final String API_VERSION = "2";

    public static String getApiVersion() {
        return API_VERSION;
    }

    public static String getServerUrl() {
        return System.getProperty("jiuban.server", "http://127.0.0.1:8360/");
    }

    public static String getSocketHost() {
        return System.getProperty("jiuban.socket.host", "127.0.0.1");
    }

    public static int getSocketPort() {
        // A non-numeric jiuban.socket.port value throws NumberFormatException on each call.
        return Integer.parseInt(System.getProperty("jiuban.socket.port", "8361"));
    }
}
