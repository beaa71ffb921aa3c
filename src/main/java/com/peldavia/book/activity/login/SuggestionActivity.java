package com.peldavia.book.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.ContentAdapter;
import com.peldavia.book.bean.login.FeedbackInfoBean;
import com.peldavia.book.present.login.SuggestionPresent;
import com.peldavia.book.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback and complaints: the conversation with the staff, and a box to send a new message.
 */
public class SuggestionActivity extends XActivity<SuggestionPresent> {
    private final List<FeedbackInfoBean.DataBean> messages = new ArrayList<>();
    private ContentAdapter adapter;
    private ListView listView;
    private EditText etContent;
    private TextView tvSend;
    private App global;

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        listView = findViewById(R.id.lv_feedback);
        etContent = findViewById(R.id.et_feedback);
        tvSend = findViewById(R.id.tv_send);
        String avatar = getSharedPreferences("user", Context.MODE_PRIVATE).getString("avatar", "");
        adapter = new ContentAdapter(this, messages, avatar);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        getP().getFeedbackList(global.getUuid(), global.getToken(), "0");
    }

    private void send() {
        String text = etContent.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.showSingleToast(R.string.The_input_box_is_empty);
            return;
        }
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        tvSend.setEnabled(false);
        // The message is both the title and the description; the last value is the app version.
        getP().SendFeedBack(global.getUuid(), global.getToken(), text, text, versionCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public SuggestionPresent newP() {
        return new SuggestionPresent();
    }

    /** The send request has ended: the button can be used again. */
    public void setSend() {
        tvSend.setEnabled(true);
    }

    /** The message was sent: the box is cleared (the list reloads from the server). */
    public void showNewFeedback() {
        etContent.setText("");
        ToastUtils.showSingleToast(R.string.scr_feedback_sent);
    }

    public void getList(FeedbackInfoBean bean) {
        messages.clear();
        if (bean.getData() != null) {
            messages.addAll(bean.getData());
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }
}
