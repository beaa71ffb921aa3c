package com.peldavia.book.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports the time left every interval and can be paused; start() after pause()
 * goes on from where it stopped.
 */
public class DownTimer {

    public interface TimeListener {
        void onFinish();

        void onInterval(long remainTime);
    }

    private static DownTimer sInstance;

    private long totalTime;
    private long intervalTime = 1000;
    private long remainTime = -1;
    private TimeListener listener;
    private CountDownTimer timer;

    public static synchronized DownTimer getInstance() {
        if (sInstance == null) {
            sInstance = new DownTimer();
        }
        return sInstance;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        this.remainTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (timer != null || remainTime <= 0) {
            return;
        }
        timer = new CountDownTimer(remainTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainTime = millisUntilFinished;
                if (listener != null) {
                    listener.onInterval(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                remainTime = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Stops the countdown and keeps the time left; nothing happens when it is not running. */
    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
