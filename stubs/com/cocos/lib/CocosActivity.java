// Stand-in for the Cocos engine's activity: a plain frame as the game's content view.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    protected int contentViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No engine surface or game loop starts, unlike the real activity.
        FrameLayout frame = new FrameLayout(this);
        contentViewId = View.generateViewId();
        frame.setId(contentViewId);
        setContentView(frame);
    }
}
