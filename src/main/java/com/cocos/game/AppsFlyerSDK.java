package com.cocos.game;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerSDK {
    public static String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(AppActivity.getInstance());
}
