/*
 * Countdown for a resend button. It disables the TextView and shows the remaining seconds on each
 * tick, then restores the original text, color and enabled state when it finishes.
 */
package util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorvotra.love.R;

public class SmsCountDownTimer extends CountDownTimer {
    public TextView textView;
    public CharSequence text;
    public int textColor;
    public int countingColor;

    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The original text and color are captured at construction, so the timer must be created
        // before the view's text is changed.
        this.text = textView.getText();
        this.textColor = textView.getCurrentTextColor();
        this.countingColor = context.getResources().getColor(R.color.text_light);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setTextColor(countingColor);
        // (ms + 999) / 1000 rounds up, so 59001 ms shows 60 and 59000 ms shows 59. The display
        // never reads 0 before onFinish.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTextColor(textColor);
        textView.setText(text);
    }
}
