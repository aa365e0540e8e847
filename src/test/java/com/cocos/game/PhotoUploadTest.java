package com.cocos.game;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

public class PhotoUploadTest extends GameTest {

    private ShadowActivity.PermissionsRequest askAlbum() {
        launch();
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        AppActivity.openAlbum(1, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, request.requestedPermissions);
        return request;
    }

    private File image() throws Exception {
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedImageIsSavedScaledAndShown() throws Exception {
        ShadowActivity.PermissionsRequest request = askAlbum();
        shadowOf(activity.getApplication()).grantPermissions(READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        Matcher shown = Pattern.compile("window.showImage\\('(.+)', 3000, 1500\\)").matcher(scripts().get(0));
        assertTrue(scripts().get(0), shown.matches());
        File saved = new File(shown.group(1));
        assertEquals(activity.getExternalFilesDir("images"), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        byte[] head = Files.readAllBytes(saved.toPath());
        assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | head[1] & 0xFF);
        assertEquals(750, options.outWidth);
        assertEquals(375, options.outHeight);
    }

    @Test
    public void refusedForGoodOpensAppSettings() {
        ShadowActivity.PermissionsRequest request = askAlbum();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.game", settings.getDataString());
    }

    @Test
    public void copiesLandInMediaStore() throws Exception {
        launch();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream pictures = new ByteArrayOutputStream();
        ByteArrayOutputStream downloads = new ByteArrayOutputStream();
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        Uri download = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 2);
        resolver.registerOutputStream(picture, pictures);
        resolver.registerOutputStream(download, downloads);
        File source = image();

        assertEquals(picture.toString(), AppActivity.copyToPublicPictures(activity, source.getPath(), "shot.png"));
        assertEquals(download.toString(), AppActivity.copyToDownloads(activity, source.getPath(), "shot.bin", "application/octet-stream"));
        byte[] bytes = Files.readAllBytes(source.toPath());
        assertArrayEquals(bytes, pictures.toByteArray());
        assertArrayEquals(bytes, downloads.toByteArray());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("shot.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/MyGame", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        values = resolver.getInsertStatements().get(1).getContentValues();
        assertEquals("application/octet-stream", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Download/MyGame", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        assertNull(AppActivity.copyToPublicPictures(activity, "/missing.png", "missing.png"));
        assertNull(AppActivity.copyToDownloads(activity, "/missing.png", "missing.png", "image/png"));
    }

    @Test
    public void uploadsSendFileAndTellGameOnCodeZero() throws Exception {
        launch();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":5}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"name\":\"it's \\\"shot\\\"\"}"));
        String path = image().getPath();

        AppActivity.upLoadImg(server.url("/upload").toString(), path);
        RecordedRequest request = server.takeRequest();
        assertEquals("uid", request.getHeader("Authorization"));
        assertTrue(request.getBody().readUtf8().contains("name=\"file\"; filename=\"shot.png\""));
        assertEquals(List.of("window.changeInd()"), scripts());
        AppActivity.upLoadImg(server.url("/upload").toString(), path);
        assertEquals(1, scripts().size());

        AppActivity.upLoadImgToken(server.url("/upload").toString(), "tok", "42", path);
        server.takeRequest();
        request = server.takeRequest();
        assertEquals("tok", request.getHeader("Authorization"));
        assertEquals("42", request.getHeader("uid"));
        String script = scripts().get(1);
        assertTrue(script, script.startsWith("window['changeInd'](") && script.endsWith(")"));
        JSONTokener argument = new JSONTokener(script.substring(20, script.length() - 1));
        assertEquals("it's \"shot\"", new JSONObject((String) argument.nextValue()).getString("name"));
        assertFalse(argument.more());
        server.shutdown();
    }
}
