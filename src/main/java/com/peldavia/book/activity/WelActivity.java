package com.peldavia.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.present.Welpresent;

/**
 * Launcher splash. It asks for the boot config and opens MainActivity after a short delay.
 */
public class WelActivity extends XActivity<Welpresent> {
    private static final long DELAY = 1500;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getWel();
        handler.postDelayed(next, DELAY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wel;
    }

    @Override
    public Welpresent newP() {
        return new Welpresent();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
