package com.peldavia.book.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.R;
import com.peldavia.book.bean.login.SystemMsgBean;

/**
 * One system message, passed as the Serializable extra "msg": title, date and text.
 */
public class SystemMsgDetailActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SystemMsgBean.DataBean msg = (SystemMsgBean.DataBean) getIntent().getSerializableExtra("msg");
        if (msg != null) {
            ((TextView) findViewById(R.id.title)).setText(msg.getTitle());
            ((TextView) findViewById(R.id.tv_date)).setText(msg.getCreate_date());
            ((TextView) findViewById(R.id.tv_content)).setText(msg.getContent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg_detail;
    }

    @Override
    public Object newP() {
        return null;
    }
}
