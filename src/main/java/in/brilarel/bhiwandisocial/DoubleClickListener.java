package in.brilarel.bhiwandisocial;

import android.view.View;

/**
 * Tells a single click from a second click that comes within DOUBLE_CLICK_TIME_DELTA of the first.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // In milliseconds: a click 299 ms after the last one is a double, 300 ms a single.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        // Also set after a double, so a third fast click is another double.
        lastClickTime = clickTime;
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
