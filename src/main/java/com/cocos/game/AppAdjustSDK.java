package com.cocos.game;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

public class AppAdjustSDK {
    public static final String APP_TOKEN = "abc123def456";
    public static String appsAdjustUID = "";
    private static final AppAdjustSDK instance = new AppAdjustSDK();

    public static AppAdjustSDK Instance() {
        return instance;
    }

    public void initSDK() {
        Adjust.initSdk(new AdjustConfig(AppActivity.getInstance(), APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION));
        Adjust.getAdid(adid -> appsAdjustUID = adid);
    }
}
