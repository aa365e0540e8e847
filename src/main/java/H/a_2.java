package H;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    private static final a_2 instance = new a_2();
    private final OkHttpClient client = new OkHttpClient();

    public interface b_2 {
        void a();

        void b(String folder, String path);

        void c(String url, int progress);
    }

    public static a_2 d() {
        return instance;
    }

    public void c(String url, String folder, b_2 callback) {
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    callback.a();
                    return;
                }
                H.b_2.c(new File(folder));
                File file = new File(folder, url.substring(url.lastIndexOf("/") + 1));
                long total = response.body().contentLength();
                long done = 0;
                int percent = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now > percent) {
                            percent = now;
                            callback.c(url, percent);
                        }
                    }
                }
                if (percent < 100) {
                    callback.c(url, 100);
                }
                callback.b(folder, file.getAbsolutePath());
            } catch (IOException e) {
                callback.a();
            }
        }).start();
    }
}
