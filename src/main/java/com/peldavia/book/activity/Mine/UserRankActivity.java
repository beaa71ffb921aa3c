/*
 * Shows the user's reading level: initData opens a blocking wait dialog and asks the presenter for
 * the level, using the uuid and token held by App. Loaded fills in the total and today counts, the
 * level label and the badge. It then starts a timer that ticks every 50 ms on a background thread
 * and sends message 0 to mHandler. The handler runs on the main thread and raises the progress bar
 * by 10 per message until it reaches level × 10. pro and level are shared by the timer thread and
 * the handler, and onDestroy stops both.
 */
package com.peldavia.book.activity.Mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.LevelBean;
import com.peldavia.book.present.login.UserRankPresent;

import java.util.Timer;
import java.util.TimerTask;

public class UserRankActivity extends XActivity<UserRankPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.today_num)
    TextView todayNum;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.lvLevel)
    ImageView mlvLevel;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.pb_vertical_simple_shape)
    ProgressBar mProgressBar;
    private App global;
    private ProgressDialog waitingDialog;
    /**
     * Written on the main thread by the handler and read on the timer thread, hence volatile.
     */
    private volatile int pro = 0;
    /**
     * Target progress, the level number times 10; it stays 0 until Loaded runs, so the handler
     * does nothing before then.
     */
    private int level = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        global = ((App) getApplication());
        showWaitingDialog();
        getP().getLevel(global.getUuid(), global.getToken());

    }

    /**
     * A cancelable flag of false keeps the dialog up until dismissWaitingDialog is called.
     */
    private void showWaitingDialog() {
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle("");
        waitingDialog.setMessage("等待中...");
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * Requires showWaitingDialog to have run, since waitingDialog is set only there.
     */
    public void dismissWaitingDialog() {
        waitingDialog.dismiss();
    }

    public void Loaded(LevelBean bean) {
        String total_num2 = String.format(getResources().getString(R.string.accumulative_reading_section), bean.getData().getTotal_num());
        String today_num2 = String.format(getResources().getString(R.string.today_reading_section), bean.getData().getToday_num());
        allNum.setText(total_num2);
        todayNum.setText(today_num2);
        tvLevel.setText("LV " + bean.getData().getLevel());
        // Only levels "1" to "6" have a badge; any other value leaves the image as it was.
        switch (bean.getData().getLevel()) {
            case "1":
                mlvLevel.setImageResource(R.drawable.lv1_74);
                break;
            case "2":
                mlvLevel.setImageResource(R.drawable.lv2_74);
                break;
            case "3":
                mlvLevel.setImageResource(R.drawable.lv3_74);
                break;
            case "4":
                mlvLevel.setImageResource(R.drawable.lv4_74);
                break;
            case "5":
                mlvLevel.setImageResource(R.drawable.lv5_74);
                break;
            case "6":
                mlvLevel.setImageResource(R.drawable.lv6_74);
                break;
        }
        // For example, level "3" gives a target of 30. parseInt throws NumberFormatException on a
        // non-numeric level.
        level = Integer.parseInt(bean.getData().getLevel()) * 10;
        // animate the progress bar in steps of 10 up to the level value
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer keeps firing after the target is reached; this check only stops
                // further messages from being posted.
                if (pro < level) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 50);

    }

    /**
     * A daemon timer, so it cannot keep the process alive by itself.
     */
    Timer timer = new Timer(true);
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Rechecked here because several messages can be queued before pro catches up. For
            // level 3 the first three messages set pro to 10, 20 and 30, and any later ones are
            // ignored.
            if (msg.what == 0 && pro < level) {
                pro = pro + 10;
                mProgressBar.setProgress(pro);
            }
            return false;
        }
    });

    @Override
    public UserRankPresent newP() {
        return new UserRankPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_rank;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the ticks and drops queued messages so that nothing touches the progress bar after
        // the activity is gone.
        timer.cancel();
        mHandler.removeMessages(0);
    }
}
