/*
 * Three callbacks, each passed the ImageView and its boolean state: one for the event, one for
 * animation start, one for animation end.
 */
package in.brilarel.www.sparbutton;

import android.widget.ImageView;

public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);
    void onEventAnimationEnd(ImageView button, boolean buttonState);
    void onEventAnimationStart(ImageView button, boolean buttonState);
}
