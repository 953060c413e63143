// Stand-in for the multi-SDK host framework: loads plug-ins and keeps their configuration.
package com.k3k.sdk.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SDKManager {
    private static final Map<String, String> configs = new HashMap<>();

    /** Sets a configuration value the host gives a plug-in by name. */
    public static void putConfig(String sdkName, String key, String value) {
        configs.put(sdkName + "/" + key, value);
    }

    public static String getConfig(String sdkName, String key, String defaultValue) {
        String value = configs.get(sdkName + "/" + key);
        return value != null ? value : defaultValue;
    }

    /** Creates the plug-in of the given class for the game Activity; the host then calls onCreate. */
    public static SDKBase load(Activity game, String className) throws ReflectiveOperationException {
        SDKBase sdk = (SDKBase) Class.forName(className).getDeclaredConstructor().newInstance();
        sdk.mContext = game;
        return sdk;
    }
}
