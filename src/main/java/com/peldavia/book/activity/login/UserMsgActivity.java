package com.peldavia.book.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.UserInfoSettingActivity;
import com.peldavia.book.present.login.UserMsgPresent;

/**
 * The user's profile as stored at login (avatar, nickname, intro), with a button to edit it.
 */
public class UserMsgActivity extends XActivity<UserMsgPresent> {

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserMsgActivity.this, UserInfoSettingActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        Glide.with(this).load(user.getString("avatar", "")).placeholder(R.drawable.weideng).dontAnimate()
                .into((ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getString("nickName", ""));
        ((TextView) findViewById(R.id.tv_intro)).setText(user.getString("intro", ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    public UserMsgPresent newP() {
        return new UserMsgPresent();
    }
}
