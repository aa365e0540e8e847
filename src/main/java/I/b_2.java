package I;

import java.io.Serializable;

public class b_2 implements Serializable {
    public final String url;
    public final boolean fullScreen;

    public b_2(String url, boolean fullScreen) {
        this.url = url;
        this.fullScreen = fullScreen;
    }
}
