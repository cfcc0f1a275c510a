package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ByteDance's AppLog, an analytics service: keeps its settings and the page events
 * that it hears, in order, where AppLog would send them.
 */
public class AppLog {
    private static InitConfig sConfig;
    public static final List<String> events = new ArrayList<>();

    /**
     * Only keeps the config here, where AppLog starts reporting with it.
     */
    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }

    public static InitConfig getInitConfig() {
        return sConfig;
    }

    public static void onResume(Context context) {
        events.add("resume");
    }

    public static void onPause(Context context) {
        events.add("pause");
    }
}
