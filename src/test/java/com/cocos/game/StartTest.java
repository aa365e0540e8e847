package com.cocos.game;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.WindowManager;

import com.cocos.lib.CocosLocalStorage;
import com.example.game.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends GameTest {

    @Test
    public void startServesFilesAsksPermissionsAndSubscribes() throws Exception {
        launch();
        File page = new File(activity.getFilesDir(), "subgame/demo/index.html");
        page.getParentFile().mkdirs();
        Files.writeString(page.toPath(), "<p>demo</p>");
        assertEquals("200 <p>demo</p>", fetch("http://localhost:9999/subgame/demo/index.html?uid=1"));
        assertTrue(fetch("http://localhost:9999/subgame/none/index.html").startsWith("404"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{POST_NOTIFICATIONS, CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals("gameActivity", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void emulatorShowsWarningAndStartsNothing() {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/AE3A/1:user/release-keys");
        AppActivity.gAppActivity = null;
        try {
            launch();
            assertEquals("Peringatan", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertNull(AppActivity.gAppActivity);
            assertNull(shadowOf(activity).getLastRequestedPermission());
        } finally {
            ReflectionHelpers.setStaticField(AppActivity.class, "checked", false);
        }
    }

    @Test
    public void initSdkFillsLocalStorage() {
        launch();
        AppActivity.callJavaForInitSDK();
        assertFalse(CocosLocalStorage.getItem("APPSFLYER_UID").isEmpty());
        assertNotNull(CocosLocalStorage.getItem("APPADJUST_UID"));
        assertEquals("com.example.game", CocosLocalStorage.getItem("APKPACKNAME"));
        assertEquals("", CocosLocalStorage.getItem("FIREBASE_TOKEN"));
        assertEquals("true", CocosLocalStorage.getItem("bigWinShow"));
    }

    @Test
    public void androidIdIsStableHashOfDevice() {
        launch();
        String id = AppActivity.getAndroidID();
        assertTrue(id.matches("[0-9a-f]{64}"));
        assertEquals(id, AppActivity.getAndroidID());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another");
        assertNotEquals(id, AppActivity.getAndroidID());
    }

    @Test
    public void resourceIdFoundByName() {
        launch();
        assertEquals(R.string.app_name, activity.getResourceId("string", "app_name"));
        assertEquals(0, activity.getResourceId("string", "missing"));
    }
}
