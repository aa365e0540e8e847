/*
 * Main game activity that bridges the Cocos JavaScript layer and Android: script code calls its
 * static methods, and it answers by evaluating window functions on the game thread. On create it
 * blocks emulators with a dialog that exits. Otherwise it initializes the SDK wrapper, starts the
 * c_2 object against the files directory, requests startup permissions and subscribes to a
 * Firebase topic. Sub-game and hall bundles are downloaded under the files directory, unzipped
 * with progress reports, and opened in ViewActivity through a localhost URL. Picked images are
 * downscaled and saved, and files can be copied into MediaStore or uploaded. The static helpers
 * need onCreate to have set gAppActivity and sInstance first, and openWebView reads the reqParam
 * that openUrl stores.
 */
package com.cocos.game;

import H.a_2;
import H.b_2;
import H.c_2;
import H.d_2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.CocosLocalStorage;
import com.cocos.service.SDKWrapper;
import com.game.utils.webview.ViewActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity{
    /**
     * Built with 9999 in the constructor, given the files directory path in onCreate, and then
     * started with x(); openWebView builds its URLs on localhost port 9999.
     */
    c_2 http;
    public static final String TAG = "AppActivity";

    //跟js同步调用java
    public static void callJavaForInitSDK() {
        // Called from script before onCreate has run, or on an emulator where gAppActivity is
        // never set, this does nothing.
        if (gAppActivity != null) {
            gAppActivity.showPermissionsPushMsg();
        }
    }


     /**
      * Despite its name, it requests no permission; it only writes five keys into Cocos local
      * storage for the script side to read. The values are whatever the attribution fields and
      * FIREBASE_TOKEN hold at call time, so it is called after those SDKs have filled them in.
      */
     public void showPermissionsPushMsg(){

         CocosLocalStorage.setItem("APPSFLYER_UID", AppsFlyerSDK.appsFlyerUID);
         CocosLocalStorage.setItem("APPADJUST_UID", AppAdjustSDK.appsAdjustUID);
         CocosLocalStorage.setItem("APKPACKNAME", "com.example.game");
         CocosLocalStorage.setItem("FIREBASE_TOKEN", FIREBASE_TOKEN);
         CocosLocalStorage.setItem("bigWinShow", "true");

     }


    /**
     * Holds the activity itself once onCreate passes the emulator check; getInstance returns it to
     * the static path and launch helpers, which throw NullPointerException while it is still null.
     */
    private static Context sInstance;
    /**
     * Starts empty and is only read in this class, by showPermissionsPushMsg.
     */
    public static String FIREBASE_TOKEN = "";

    /**
     * Set in onCreate only after the emulator check passes, so on an emulator it stays null and
     * the static bridge methods that dereference it fail.
     */
    public static AppActivity gAppActivity = null;

    /**
     * Fields are initialized before onCreate, so http exists but has no directory until onCreate
     * assigns http.m.
     */
    public AppActivity() {
        http = new c_2(9999);
    }

     /**
      * The two arguments are not read. On API 33 and above the photo permission is
      * READ_MEDIA_IMAGES, and below that it is READ_EXTERNAL_STORAGE. gAppActivity must already be
      * set or this throws.
      */
     public static void openAlbum(int chess_type , int type ) {

         String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        gAppActivity.checkAndRequestPermission(permission);
    }



    /**
     * If the permission is already held, the picker opens at once. Otherwise the result arrives
     * later in onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
     */
    public void checkAndRequestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_CODE);
        } else {
            openAlbumImg();
        }
    }


    /**
     * Only REQUEST_PERMISSION_CODE is handled here; the startup batch that PermissionUtil requests
     * with REQUEST_CODE reaches only the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first entry is checked because checkAndRequestPermission always asks for a
            // single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "用户同意权限");
                onPermissionGranted(permissions[0]);
            } else {
                Log.e("Permission", "用户拒绝权限");
                // When the system will not show a rationale after a denial, as after a permanent
                // denial, asking again would fail silently. The user is sent to this app's details
                // page in Settings instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Both image permissions lead to the picker, so a grant for any other permission is ignored
     * here.
     */
    private void onPermissionGranted(String permission) {
        if (Manifest.permission.READ_MEDIA_IMAGES.equals(permission) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {

            openAlbumImg();
        }
    }

    private static final int REQUEST_PERMISSION_CODE = 2000;

    /**
     * The chosen image comes back in onActivityResult under REQUEST_CODE_SELECT_IMAGE.
     */
    private void openAlbumImg() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Looks up a generated resource id by reflection on the nested R class, for example
     * ("drawable", "icon") reads the static field icon of <package>.R$drawable. Any failure is
     * logged and 0 is returned, so callers must treat 0 as not found.
     */
    public int getResourceId(final String type, final String name) {
        int res_id = 0;
        try {
            Class<?> cls = Class.forName(getPackageName() + ".R$" + type);
            Field field = cls.getField(name);
            res_id = field.getInt(null);
        } catch (final ClassNotFoundException e) {
            Log.e("Helper", "资源类未找到: " + e.getMessage());
        } catch (final NoSuchFieldException e) {
            Log.e("Helper", "资源字段未找到: " + name);
        } catch (final IllegalAccessException e) {
            Log.e("Helper", "访问资源字段失败: " + e.getMessage());
        } catch (final Exception e) {
            Log.e("Helper", "获取资源 ID 异常: " + e.getMessage());
        }
        return res_id;
    }

    private static String imgPath = "";
    private static int newWidth = 0;
    private static int newHeight = 0;

    /**
     * Each result is first forwarded to the SDK wrapper so SDK flows get their callbacks. Only a
     * successful image pick goes on to decode, downscale, save and report.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                Log.e(TAG, "图片 data 为空");
                return;
            }

            Uri selectedImageUri = data.getData();

            try {
                // 1️⃣ 读宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A first pass with inJustDecodeBounds reads only the dimensions without
                // allocating pixels, which is why the stream is opened a second time for the real
                // decode.
                options.inJustDecodeBounds = true;

                InputStream input = getContentResolver().openInputStream(selectedImageUri);
                BitmapFactory.decodeStream(input, null, options);
                input.close();

                int width = options.outWidth;
                int height = options.outHeight;

                // 2️⃣ 计算 inSampleSize
                int sampleSize = 1;
                // Doubles the sample size until both sides fit in 1080. For example, 4000x3000
                // tries 1 (4000 too wide), then 2 (2000 too wide), then 4 (1000x750), so the
                // decode is about 1000x750. The width and height later sent to script are still
                // the original 4000 and 3000.
                while (width / sampleSize > 1080 || height / sampleSize > 1080) {
                    sampleSize *= 2;
                }

                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;

                // 3️⃣ 真正 decode（这里已经大幅减少尺寸）
                input = getContentResolver().openInputStream(selectedImageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                input.close();

                // A stream the decoder cannot read yields null here, and the method returns
                // without notifying script.
                if (bitmap == null) {
                    Log.e("AABB", "Bitmap decode 失败");
                    return;
                }

                // 4️⃣ 保存压缩后的图片
                File dir = getExternalFilesDir("images");
                // The directory is app-specific external storage, so no storage permission is
                // needed to write it. If external storage is unavailable, getExternalFilesDir can
                // return null, and the resulting exception is caught below, so script is never
                // called.
                if (!dir.exists()) dir.mkdirs();

                // A millisecond timestamp keeps each saved copy under a new name, so earlier picks
                // are not overwritten.
                String imgName = "cocos_img_" + System.currentTimeMillis() + ".jpg";
                File file = new File(dir, imgName);

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Re-encodes as JPEG at quality 80 whatever the source format was, so the
                    // saved file is always a .jpg.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                }

                // The pixels are freed right after saving because only the file path goes back to
                // script.
                bitmap.recycle();

                String savedPath = file.getAbsolutePath();
                Log.e("AABBCC", "压缩后路径: " + savedPath);

                // Script may only be evaluated on the game thread, so the call is posted there;
                // width and height are the pre-sampling bounds from the first decode.
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsCall = String.format(
                                "window.showImage('%s', %s, %s)",
                                savedPath, width, height);
                        CocosJavascriptJavaBridge.evalString(jsCall);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Request code for the picker, distinct from REQUEST_CODE and REQUEST_PERMISSION_CODE so the
     * result handlers can tell the requests apart.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 3;
    private static final int REQUEST_CODE = 1;
    /**
     * The order matters: the emulator check runs before any field or SDK setup, so a blocked
     * launch leaves gAppActivity, sInstance and the SDKs untouched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checked is static, so once one launch is flagged, every later creation in the same
        // process shows the dialog without calling EmulatorGuard again.
        if (checked || EmulatorGuard.isEmulator(this)) {
            checked = true;
            new AlertDialog.Builder(
                    this,
                    android.R.style.Theme_DeviceDefault_Dialog_Alert
            )
                    .setTitle("Peringatan")
                    .setMessage("Aplikasi ini dilarang dijalankan di emulator")
                    .setCancelable(false)
                    .setPositiveButton("Keluar", (dialog, which) -> {
                        // The dialog cannot be cancelled, so its button is the only way out, and
                        // it ends the whole process.
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    })
                    .show();

            return; // ⛔ STOP
        }
        gAppActivity = this;

        SDKWrapper.shared().init(this);

        sInstance = this;
        // The files directory must be assigned before x() is called, and it is the same root the
        // subgame and hallData folders are created under.
        http.m = getFilesDir().getAbsolutePath();

       try {
            // Any failure to start is printed and swallowed, so the activity still comes up; pages
            // opened through openWebView would then have nothing on port 9999 behind them.
            http.x(); //开启服务
        } catch(Exception err){
            System.out.print("http" + err);
        }
        AppAdjustSDK.Instance().initSDK();

        // Requests the startup batch in PERMISSIONS_CONTACTS under REQUEST_CODE, and the results
        // are not acted on in this class.
        PermissionUtil.checkPermission(this, PERMISSIONS_CONTACTS, REQUEST_CODE);
        initFireBase();

        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        GoogleSDK.googleInit(gAppActivity);

    }
    /**
     * Query string for the next sub-game page; openUrl overwrites it on every call, and
     * openWebView appends it only when it is not empty.
     */
    private static String reqParam = "";

    public static Context getInstance(){
        return sInstance;
    }

    // Fetch List Game
    public static String getSubGameList() {

        // Lists the immediate subfolders of <filesDir>/subgame.
        String parentFolderPath = getInstance().getFilesDir().getAbsolutePath();
        String separator = File.separator;
        String subGameDirName = "subgame";
        String subGamePath =  parentFolderPath + separator + subGameDirName;


        File parentFolder = new File(subGamePath);

            // listFiles returns null when the folder does not exist, which is treated the same as
            // an empty folder.
            File[] allFiles = parentFolder.listFiles();
            List<String> folderList = new ArrayList<>();

            if (allFiles != null && allFiles.length > 0) {
                for (File file : allFiles) {
                    if (file.isDirectory()) {
                        folderList.add(file.getName());
                        System.out.println("打印文件夹" + file.getAbsolutePath());
                    }
                }
            }

        // List.toString gives a bracketed comma-separated string such as "[game1, game2]", or "[]"
        // when nothing is found; the order is whatever listFiles returns.
        return folderList.toString();

    }



    // download hall data bundle
    public static void updateBundle(String url , String isForce , String userType){

        // Keeps the last path segment and drops its final extension, so ".../bundles/hall.zip"
        // gives "hall". A name with no dot makes lastIndexOf return -1, and substring then throws.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        fileName = fileName.substring(0,  fileName.lastIndexOf("."));

        // 下载的位置
        String parentFolderPath = getInstance().getFilesDir().getAbsolutePath();
        String separator = File.separator;
        String dirName = "hallData";
        String newDirName = parentFolderPath + separator + dirName + separator + fileName;

        String unzipFilePath = parentFolderPath + separator + dirName;


        // isForced update.
        if (Objects.equals(isForce, "1")) {

            // A forced update ("1") passes the bundle's own folder under hallData to b_2.a before
            // anything else runs.
            File deleteFile = new File(newDirName);
            b_2.a(deleteFile);

        }

        // Unlike openUrl, this runs on every call, forced or not, on the whole hallData folder.
        b_2.c(new File(unzipFilePath));


        // The result is only printed; the download below starts either way.
        boolean isExistFile = b_2.b(newDirName);
        System.out.println(isExistFile);

        // Downloads into hallData itself, not the per-bundle folder; when the download completes,
        // the callback unzips the file.
        downloadFile(url , unzipFilePath);

    }

    /**
     * Derives the folder name from the URL the same way openUrl does, so the same URL maps to the
     * same subgame folder that gets passed to b_2.a.
     */
    public static void removeDir(String url) {

        String fileName = url.substring(url.lastIndexOf("/") + 1);
        fileName = fileName.substring(0, fileName.lastIndexOf("."));

        // 下载的位置
        String parentFolderPath = getInstance().getFilesDir().getAbsolutePath();
        String separator = File.separator;
        String dirName = "subgame";
        String newDirName = parentFolderPath + separator + dirName + separator + fileName;

        File deleteFile = new File(newDirName);
        b_2.a(deleteFile);
    }


    /**
     * Opens a sub-game if its folder is present, and otherwise downloads it. After a download the
     * page is not opened here; script only hears of it through unzipCompleted and has to call
     * again.
     */
    public static void openUrl(String url , String isForce , String userType) {

        // Stored before any checks, so even a call that ends in a download sets the query string
        // for the next openWebView.
        reqParam = userType;

        String fileName = url.substring(url.lastIndexOf("/") + 1);

        String newFileName = fileName.substring(0, fileName.lastIndexOf("."));

        // 下载的位置
        String parentFolderPath = getInstance().getFilesDir().getAbsolutePath();
        String separator = File.separator;
        String dirName = "subgame";
        String parentFilePath = parentFolderPath + separator + dirName;

        // For example, ".../games/slot7.zip" gives folder <filesDir>/subgame/slot7, which the
        // download and unzip are meant to fill.
        String unzipFilePath = parentFolderPath + separator + dirName + separator + newFileName;


        // isForced update.
        if (Objects.equals(isForce, "1")) {

            // A forced update passes the folder to b_2.a before the existence check, so the check
            // that follows decides between opening and downloading.
            File deleteFile = new File(unzipFilePath);
            b_2.a(deleteFile);

        }

        boolean isExistFile = b_2.b(unzipFilePath);
        System.out.println(isExistFile);


        if (isExistFile) {

            openWebView(newFileName);

        } else {

            // The target is the subgame parent folder, not the game folder.
            downloadFile(url , parentFilePath);

        }


    }


    // download click game
    public static void downloadFile(String url, String newDirName) {
        // One instance from a_2.d() serves every download; the anonymous callback maps its events
        // onto unzip and script notifications.
        a_2 instance = a_2.d();
        instance.c(url, newDirName, new a_2.b_2() {
            @Override
            public void a() {
            }

            // On completion the downloaded file path goes straight to unZipFile with an empty
            // destination, so downloads from both openUrl and updateBundle are unzipped the same
            // way.
            @Override
            public void b(String savePath, String filePath) {
                // 解压缩
                unZipFile(filePath, "");
            }

            // Progress is posted to the game thread as window['downloadProgress'](url, progress),
            // and both values are passed to script as quoted strings.
            @Override
            public void c(String url, int progress) {
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(String.format("window['downloadProgress']('%s','%s')", url, progress));
                    }
                });
                System.out.println("已下载" + progress + "%");
            }
        });
    }
    // unzip click game file
    public static void unZipFile(String zipPath, String destination) {
        // Every unzip goes through the single instance from d_2.c(); progress and completion reach
        // script, while start and failure are only printed.
        d_2 instance = d_2.c();
        instance.g(zipPath, destination, new d_2.c_2() {
            // Forwards unzip progress as window['unzipProgress'](key, progress) on the game
            // thread.
            @Override
            public void a(String key, long progress) {
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(String.format("window['unzipProgress']('%s','%s')", key, progress));
                    }
                });
                System.out.println("已解压" + progress + "%");
            }

            // Completion tells script through window['unzipCompleted'](key), which is the cue to
            // call openUrl again to open the game.
            @Override
            public void b(String key, String entryFileName) {
                System.out.println("解压成功");

                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(String.format("window['unzipCompleted']('%s')", key));
                    }
                });
            }

            // A failed unzip never reaches script, so nothing on the script side learns of it.
            @Override
            public void c(Exception e) {
                System.out.println("解压失败" + e);
            }

            @Override
            public void onStart() {
                System.out.println("开始解压");
            }


        });

    }

    /**
     * Launches the sub-game page in ViewActivity. For example, fileName "slot7" with reqParam
     * "type=2" gives path /subgame/slot7/index.html?type=2 on localhost port 9999.
     */
    public static void openWebView(String fileName){

        String directUrl = "http://localhost:9999/subgame/" + fileName + "/index.html";

        if (!Objects.equals(reqParam, "")) {
            directUrl += "?" + reqParam;

       }

        Intent intent = new Intent(getInstance(), ViewActivity.class);
        // CLEAR_TOP reuses an existing ViewActivity in the task and closes anything above it, so
        // repeated opens do not stack pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        I.b_2 gameUrl = new I.b_2(directUrl, true);
        Bundle bundle = new Bundle();
        // The URL travels wrapped in an I.b_2 under the "GameUrl" key, so the receiving activity
        // has to read that same key.
        bundle.putSerializable("GameUrl", gameUrl);
        intent.putExtras(bundle);
        getInstance().startActivity(intent);


    }


    /**
     * gAppActivity must be set. Views may only be touched on the UI thread, so the view work is
     * posted there, while closeAction hops back to the game thread to call
     * window.closeWebViewBigWin().
     */
    public static void openBigWinButton(String param1) {
        Runnable closeAction = () -> CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.closeWebViewBigWin()"));
        gAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                I.a_2 view = new I.a_2();
                // Attaches to the view found by contentViewId and passes param1 through unchanged.
                view.a(gAppActivity.findViewById(gAppActivity.contentViewId), closeAction, true, param1);

            }
        });
    }
    // open float button
    public static void openFloatButton() {
        // Same pattern as openBigWinButton, but with no parameter, and closing calls
        // window.closeWebViewThird() instead.
        Runnable closeAction = () -> CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.closeWebViewThird()"));
        gAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                I.a_2 view = new I.a_2();
                view.b(gAppActivity.findViewById(gAppActivity.contentViewId), closeAction, true);
            }
        });
    }

    /**
     * The returned string comes from DeviceFingerprint.collect with the activity as context;
     * gAppActivity must already be set.
     */
    public static String getAndroidID() {
        return DeviceFingerprint.collect(gAppActivity);
    }

    @Override
    protected void onStart() {
        // This checks EmulatorGuard directly rather than the checked flag, so on an emulator the
        // SDK wrapper gets no onStart.
        if (EmulatorGuard.isEmulator(this)) {
            super.onStart();
            return;
        }
        SDKWrapper.shared().onStart();
        super.onStart();
    }
    /**
     * Set once by the emulator check in onCreate and never cleared, so onPause and onResume skip
     * the SDK wrapper for the rest of the process.
     */
    private static boolean checked = false;
    @Override
    protected void onPause() {
        super.onPause();
        if (checked) {
            return;
        }
        SDKWrapper.shared().onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (checked) {
            return;
        }
        SDKWrapper.shared().onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK wrapper is told of destruction only when this activity is the root of its task.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }
    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }
    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Copies a local file into the shared Pictures/MyGame collection and returns its content URI
     * string. It returns null when the source is missing, the insert is refused, or any step
     * throws. RELATIVE_PATH needs API 29 or higher.
     */
    public static String copyToPublicPictures(Context context, String srcPath, String fileName) {
        try {
            File srcFile = new File(srcPath);
            if (!srcFile.exists()) {
                return null;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // The MIME type is always image/png, whatever the source file holds.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

            // 图片
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/MyGame");

            // The insert creates the MediaStore row, and the bytes are written into it afterwards
            // through the returned URI.
            Uri uri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri == null) {
                return null;
            }

            try (OutputStream os = context.getContentResolver().openOutputStream(uri);
                 InputStream is = new FileInputStream(srcFile)) {

                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }

            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same flow as copyToPublicPictures, but into Downloads/MyGame with a caller-supplied MIME
     * type. A missing source is not checked first; opening it throws, which is caught and yields
     * null.
     */
    public static String copyToDownloads(Context context, String srcPath, String fileName, String mimeType) {
        try {
            File srcFile = new File(srcPath);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + "/MyGame"
            );

            // MediaStore.Downloads exists only from API 29, so this method needs that level or
            // higher.
            Uri uri = context.getContentResolver().insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    values
            );

            if (uri == null) return null;

            try (OutputStream os = context.getContentResolver().openOutputStream(uri);
                 InputStream is = new FileInputStream(srcFile)) {

                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            }

            return uri.toString(); // content://
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes a blocking call with execute(), so it must run off the main thread, where Android
     * rejects network access. Network failures propagate as IOException.
     */
    public static void upLoadImg(String url, String filePath) throws IOException {
        File file = new File(filePath);
        Log.e("AppActivity上传图片", url + "..." + filePath + "::" + file.getName());
        // A fresh client is built per call, with a 60 s connect timeout and 300 s read and write
        // timeouts so large files have time to transfer.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(300000L, TimeUnit.MILLISECONDS)
                .writeTimeout(300000L, TimeUnit.MILLISECONDS)
                .build();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        // The Authorization header carries the literal text "uid", not a value from the caller.
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Authorization", "uid")
                .addHeader("Accept", "*/*")
                .addHeader("Connection", "keep-alive")
                .build();
        boolean uploaded = false;
        // Success means HTTP 2xx, a body, and a JSON "code" of 0. A body that is not JSON, or has
        // no "code", throws JSONException, which is rethrown unchecked.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String result = response.body().string();
                    Log.d("AppActivity上传图片 return", result);
                    if (new JSONObject(result).getInt("code") == 0) {
                        uploaded = true;
                        Log.d("AppActivity上传图片 return", "1" + true);
                    }
                }
            } else {
                Log.d("AppActivity上传图片失败", ",,");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // On success script gets window.changeInd() with no arguments, posted to the game thread.
        if (uploaded) {
            Log.d("AppActivity上传图片 return", "2");
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString("window.changeInd()");
                }
            });
        }
    }

    /**
     * Same upload as upLoadImg, but it authenticates with the caller's token and uid headers, and
     * on success it hands the whole response JSON to script.
     */
    public static void upLoadImgToken(String url, String token, String uid, String filePath) throws IOException {
        File file = new File(filePath);
        Log.e("AppActivity上传图片upLoadImgToken", url + "..." + filePath + "::" + file.getName());
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(300000L, TimeUnit.MILLISECONDS)
                .writeTimeout(300000L, TimeUnit.MILLISECONDS)
                .build();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Authorization", token)
                .addHeader("uid", uid)
                .addHeader("Accept", "*/*")
                .build();
        boolean uploaded = false;
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String result = response.body().string();
                    Log.d("AppActivity上传图片 return", result);
                    // Parsed once so the same object can be checked for "code" and then passed to
                    // script.
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 0) {
                        uploaded = true;
                        Log.d("AppActivity上传图片 return", "1" + true);
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                // JSONObject.quote wraps the JSON text in a quoted, escaped string
                                // literal, so script receives one string argument that it must
                                // parse itself.
                                CocosJavascriptJavaBridge.evalString(String.format("window['changeInd'](%s)", JSONObject.quote(json.toString())));
                            }
                        });
                    }
                }
            } else {
                Log.d("AppActivity上传图片失败", ",,");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (uploaded) {
            Log.d("AppActivity上传图片 return", "2");
        }
    }




    // Permissions
    private static final String[] PERMISSIONS_CONTACTS = {
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Initializes the default Firebase app, then subscribes this install to the "gameActivity"
     * topic; the completion listener ignores the outcome.
     */
    private void initFireBase() {
        //订阅消息
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("gameActivity")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }
    /**
     * Reports whether the user allows notifications for this app, read from NotificationManager;
     * the argument is not read.
     */
    private boolean isNotificationEnabled(AppActivity appActivity) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }

}
