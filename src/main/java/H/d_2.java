package H;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class d_2 {
    private static final d_2 instance = new d_2();

    public interface c_2 {
        void onStart();

        void a(String key, long progress);

        void b(String key, String entryFileName);

        void c(Exception e);
    }

    public static d_2 c() {
        return instance;
    }

    public void g(String zipPath, String destination, c_2 callback) {
        new Thread(() -> {
            File zip = new File(zipPath);
            File target = destination.isEmpty() ? zip.getParentFile() : new File(destination);
            String key = zip.getName().replaceFirst("\\.[^.]*$", "");
            callback.onStart();
            try (ZipFile zipFile = new ZipFile(zip)) {
                String first = null;
                int count = 0;
                long percent = 0;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (first == null) {
                        first = entry.getName();
                    }
                    File out = new File(target, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                os.write(buffer, 0, len);
                            }
                        }
                    }
                    long now = ++count * 100L / zipFile.size();
                    if (now > percent) {
                        percent = now;
                        callback.a(key, percent);
                    }
                }
                callback.b(key, first);
            } catch (Exception e) {
                callback.c(e);
            }
        }).start();
    }
}
