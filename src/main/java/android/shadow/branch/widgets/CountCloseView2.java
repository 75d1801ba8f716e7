package android.shadow.branch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A close button that first counts down the seconds and only then shows "×" and takes taps.
 */
public class CountCloseView2 extends TextView implements Runnable {

    private int seconds;

    public CountCloseView2(Context context) {
        super(context);
    }

    public CountCloseView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(int seconds) {
        this.seconds = seconds;
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        setEnabled(seconds <= 0);
        setText(seconds > 0 ? String.valueOf(seconds) : "×");
        if (seconds-- > 0) {
            postDelayed(this, 1000);
        }
    }
}
