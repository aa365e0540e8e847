package H;

import java.io.File;

public class b_2 {

    public static void a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        file.delete();
    }

    public static boolean b(String path) {
        return new File(path).exists();
    }

    public static void c(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
