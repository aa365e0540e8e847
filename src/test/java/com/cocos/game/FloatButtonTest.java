package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import org.junit.Test;

public class FloatButtonTest extends GameTest {

    private Button button() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        return (Button) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static void touch(Button button, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void floatButtonTapClosesIt() {
        launch();
        AppActivity.openFloatButton();
        Button button = button();
        assertEquals("Tutup", button.getText().toString());
        touch(button, 0, 0);
        assertNull(button.getParent());
        assertEquals(List.of("window.closeWebViewThird()"), scripts());
    }

    @Test
    public void bigWinButtonShowsGameText() {
        launch();
        AppActivity.openBigWinButton("Menang 5000");
        Button button = button();
        assertEquals("Menang 5000", button.getText().toString());
        touch(button, 0, 0);
        assertEquals(List.of("window.closeWebViewBigWin()"), scripts());
    }

    @Test
    public void dragMovesButtonWithoutClosing() {
        launch();
        AppActivity.openFloatButton();
        Button button = button();
        touch(button, -200, 150);
        assertEquals(-200f, button.getTranslationX(), 0.1f);
        assertEquals(150f, button.getTranslationY(), 0.1f);
        assertNotNull(button.getParent());
        assertTrue(scripts().isEmpty());
    }
}
