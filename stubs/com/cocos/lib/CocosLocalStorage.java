// Stand-in for the Cocos engine's local storage, kept in memory.
package com.cocos.lib;

import java.util.HashMap;
import java.util.Map;

public class CocosLocalStorage {
    /**
     * Lost when the process ends, unlike the engine's persisted storage.
     */
    private static final Map<String, String> items = new HashMap<>();

    public static void setItem(String key, String value) {
        items.put(key, value);
    }

    public static String getItem(String key) {
        return items.get(key);
    }
}
