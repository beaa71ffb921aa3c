/*
 * Sends a bookshelf-number request for the current user and then closes itself. The count comes
 * from the needNum extra and defaults to 1. While the request runs only the layout is shown. On
 * success the server's message is toasted and the activity finishes; on failure it finishes
 * without a message.
 */
package com.peldavia.book.activity.Mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddTicketLimiteActivity extends AppCompatActivity {

    private App global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket_limite);
        getSharedPreferences("user", MODE_PRIVATE);
        global = (App) getApplication();
        // A missing needNum extra falls back to 1.
        int intExtra = getIntent().getIntExtra("needNum", 1);
        addAddbookShelfNum(global.getUuid(), global.getToken(), intExtra);
    }
    /**
     * 增加书架数量
     */
    public void addAddbookShelfNum(String uuid, String token, int keys) {
        // The request runs on the IO scheduler and its result is observed on the main thread,
        // where the toast and finish must run.
        Api.getBookInfoService().addBookShelfNum(uuid, token, keys)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程处理请求结果
                .subscribe(new ApiSubcriber<BookAddBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed request closes the screen without telling the user why.
                        AddTicketLimiteActivity.this.finish();
                    }

                    @Override
                    public void onNext(BookAddBean model) {
                        ToastUtils.showSingleToast(model.getMsg());
                        AddTicketLimiteActivity.this.finish();
                    }
                });
    }
}
