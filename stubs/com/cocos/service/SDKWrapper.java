// Stand-in for the Cocos service wrapper: no SDK services behind the lifecycle calls.
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() {
        return instance;
    }

    /**
     * Ignores the context and loads nothing, unlike the Cocos wrapper, which initializes its
     * configured service SDKs here.
     */
    public void init(Context context) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onStart() {}
    public void onPause() {}
    public void onResume() {}
    public void onDestroy() {}
    public void onBackPressed() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onRestart() {}
    public void onStop() {}
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onNewIntent(Intent intent) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
}
