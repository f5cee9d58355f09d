/*
 * Runs a 60-second countdown on a button-like TextView, for example while waiting for a
 * verification code. `start` disables the view and starts a background thread that, once per
 * second, posts the original label followed by the remaining seconds on a new line. `stop`, called
 * at the end of the run or from outside, puts back the label, enables the view again and resets
 * the counter.
 */
package com.dalnonor.driver.util;

import android.widget.TextView;

import com.dalnonor.driver.R;

/**
 * 验证码倒计时.
 */
public class VerificationCountDown implements Runnable {
    private TextView tv;
    private boolean isRunning;
    private String defaultText;
    /**
     * Counts down from 60. The worker thread changes it, and stop resets it to 60 for the next
     * start.
     */
    private int sec = 60;
    private static final String format = "\n(%d)";

    public VerificationCountDown(TextView tv) {
        this.tv = tv;
    }

    public void start() {
        // Repeat calls while a countdown is running are ignored.
        if (isRunning) return;

        isRunning = true;

        tv.setEnabled(false);
        tv.setBackgroundResource(R.drawable.btn_primary_disabled);

        // Saved here so every tick and stop can build the text from the label as it was before the
        // countdown began.
        defaultText = tv.getText().toString();

        new Thread(this).start();
    }

    @Override
    public void run() {
        // Calling stop from outside ends the loop within about one second. Text changes are posted
        // because this loop runs off the UI thread.
        while (sec > 0 && isRunning && tv != null) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // For example, "Get code" is shown as "Get code\n(60)", then "(59)" and so on.
                    tv.setText(String.format(defaultText + format, sec));
                }
            });
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sec--;
        }
        stop();
    }

    public void stop() {
        isRunning = false;
        // Resetting here means the next start counts again from 60.
        sec = 60;
        tv.post(new Runnable() {
            @Override
            public void run() {

                tv.setText(defaultText);
                tv.setEnabled(true);
                tv.setBackgroundResource(R.drawable.btn_primary_small);
            }
        });
    }
}
