package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.utils.webview.ViewActivity;

import H.a_2;
import H.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SubGameTest extends GameTest {

    private String serveZip(String name, String entry, String content) throws Exception {
        File zip = new File(activity.getFilesDir(), "srv/" + name + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return "http://localhost:9999/srv/" + name + ".zip";
    }

    @Test
    public void openUrlDownloadsUnzipsThenOpensWebView() throws Exception {
        launch();
        String url = serveZip("demo", "demo/index.html", "<p>demo</p>");
        AppActivity.openUrl(url, "0", "uid=7");
        waitFor("window['unzipCompleted']('demo')");
        assertTrue(scripts().contains("window['downloadProgress']('" + url + "','100')"));

        AppActivity.openUrl(url, "0", "uid=7");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        String page = "http://localhost:9999/subgame/demo/index.html?uid=7";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("200 <p>demo</p>", fetch(page));

        ShadowLog.clear();
        AppActivity.openUrl(url, "1", "uid=7");
        waitFor("window['unzipCompleted']('demo')");
    }

    @Test
    public void updateBundleReplacesHallDataWhenForced() throws Exception {
        launch();
        String url = serveZip("hall", "hall/main.js", "v1");
        AppActivity.updateBundle(url, "0", "");
        waitFor("window['unzipCompleted']('hall')");
        File hall = new File(activity.getFilesDir(), "hallData/hall");
        assertEquals("v1", Files.readString(new File(hall, "main.js").toPath()));
        File old = new File(hall, "old.js");
        old.createNewFile();
        ShadowLog.clear();
        AppActivity.updateBundle(url, "1", "");
        waitFor("window['unzipCompleted']('hall')");
        assertFalse(old.exists());
    }

    @Test
    public void subGameListAndRemoveDir() {
        launch();
        assertEquals("[]", AppActivity.getSubGameList());
        new File(activity.getFilesDir(), "subgame/slots/res").mkdirs();
        assertEquals("[slots]", AppActivity.getSubGameList());
        AppActivity.removeDir("http://localhost/slots.zip");
        assertEquals("[]", AppActivity.getSubGameList());
    }

    @Test
    public void failedDownloadAndBadZipReportErrors() throws Exception {
        launch();
        File folder = new File(activity.getFilesDir(), "subgame");
        CountDownLatch failed = new CountDownLatch(1);
        a_2.d().c("http://localhost:9999/srv/none.zip", folder.getPath(), new a_2.b_2() {
            public void a() {
                failed.countDown();
            }

            public void b(String savePath, String fileName) {}

            public void c(String url, int progress) {}
        });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertFalse(new File(folder, "none.zip").exists());

        File bad = new File(activity.getFilesDir(), "bad.zip");
        Files.writeString(bad.toPath(), "not a zip");
        CountDownLatch broken = new CountDownLatch(1);
        d_2.c().g(bad.getPath(), "", new d_2.c_2() {
            public void onStart() {}

            public void a(String key, long progress) {}

            public void b(String key, String entryFileName) {
                throw new AssertionError(entryFileName);
            }

            public void c(Exception e) {
                broken.countDown();
            }
        });
        assertTrue(broken.await(10, TimeUnit.SECONDS));
    }
}
