package I;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class a_2 {
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public void b(ViewGroup parent, Runnable onClose, boolean draggable) {
        a(parent, onClose, draggable, "Tutup");
    }

    public void a(ViewGroup parent, Runnable onClose, boolean draggable, String text) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            parent.removeView(button);
            onClose.run();
        });
        if (draggable) {
            int slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
            button.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (dragging || Math.hypot(dx, dy) > slop) {
                            dragging = true;
                            v.setTranslationX(startX + dx);
                            v.setTranslationY(startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            v.performClick();
                        }
                        break;
                }
                return true;
            });
        }
        parent.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
