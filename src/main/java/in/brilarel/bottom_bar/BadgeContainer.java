/*
 * FrameLayout subclass built from a Context only; it adds no behaviour of its own.
 */
package in.brilarel.bottom_bar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public class BadgeContainer extends FrameLayout {
    public BadgeContainer(@NonNull Context context) {
        super(context);
    }
}
