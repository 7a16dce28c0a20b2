/*
 * Builds a FrameLayout holding one ImageView that fills it, and tracks a checked flag that decides
 * which of two drawable resources the image shows. setChecked changes the state quietly; only
 * onClick toggles it, animates when the button becomes checked, and notifies the listener. Both
 * images start as the platform star drawables until setInactiveImage replaces the unchecked one.
 */
package in.brilarel.www.sparbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A heart that shows its active image when checked and its inactive image otherwise; a click
 * toggles it, and playAnimation pops the image. The SparkEventListener hears each of these.
 */
public class SparkButton extends FrameLayout implements View.OnClickListener {

    private ImageView imageView;
    /**
     * Nothing in the class changes this one, so the checked image stays the platform's filled
     * star.
     */
    private int activeImage = android.R.drawable.btn_star_big_on;
    private int inactiveImage = android.R.drawable.btn_star_big_off;
    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setImageResource(inactiveImage);
        // The whole frame is clickable, not just the image.
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        imageView.setImageResource(checked ? activeImage : inactiveImage);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setInactiveImage(int inactiveResource) {
        inactiveImage = inactiveResource;
        // The image is swapped at once only when unchecked; a checked button picks up the new
        // image the next time it is unchecked.
        if (!checked) {
            imageView.setImageResource(inactiveImage);
        }
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        if (listener != null) {
            listener.onEventAnimationStart(imageView, checked);
        }
        // Starting at 0.2 scale and growing to full size over 300 ms gives the pop, and each call
        // restarts from 0.2.
        imageView.setScaleX(0.2f);
        imageView.setScaleY(0.2f);
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Reports checked as it is when the animation ends, which can differ from its
                    // value at the start if the button was clicked in between.
                    listener.onEventAnimationEnd(imageView, checked);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The state flips first so that playAnimation and the listener both see the new value.
        setChecked(!checked);
        if (checked) {
            playAnimation();
        }
        // onEvent fires after the animation has started, and also on unchecking, which plays no
        // animation.
        if (listener != null) {
            listener.onEvent(imageView, checked);
        }
    }
}
