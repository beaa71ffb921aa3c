/*
 * Shows the user's invite count and monthly invite list, and offers a bottom share sheet for an
 * invite link that carries the user's uuid from App. initData asks the presenter for invite info,
 * which comes back through info, and builds the Facebook link content once. Tapping invite makes
 * the window translucent and opens the sheet. Each share button calls the presenter's addTickects
 * with the uuid, "0" and the token, then opens its share route, and closing the sheet restores
 * full opacity.
 */
package com.peldavia.book.activity.setting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.githang.statusbar.StatusBarCompat;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.setting.InviteAdapter;
import com.peldavia.book.bean.InviteBean;
import com.peldavia.book.present.setting.InvitePresent;
import com.peldavia.book.utils.ToastUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class InviteActivity extends XActivity<InvitePresent> {

    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private InviteAdapter inviteAdapter;
    /**
     * Built once in initData and reused by every Facebook share from the sheet.
     */
    ShareLinkContent content;
    private App global;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red),true);
        global = (App) getApplication();
        // The presenter's reply is delivered to info below.
        getP().info(global.getUuid());

        inviteAdapter = new InviteAdapter(context);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(inviteAdapter);

        content = new ShareLinkContent.Builder()
                           .setContentUrl(Uri.parse("https://www.novel-share.example/?uuid="+global.getUuid()))
                           .setQuote("发现一款非常好用的小说阅读APP，里面的小说不仅全而且更新贼快。快来和我一起阅读吧。")
                           .build();

    }

    @Override
    public InvitePresent newP() {
        return new InvitePresent();
    }

    public void info(InviteBean inviteBean) {
        count.setText(inviteBean.getInvite_month());
        // The adapter is replaced only when the month list has entries, so an empty list leaves
        // the current rows in place.
        if (!inviteBean.getData_month().isEmpty()){
            inviteAdapter.setData(inviteBean.getData_month());
        }
    }

    @OnClick({R.id.back, R.id.invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.invite:
                popupInit();
                break;
        }
    }

    /**
     * Builds a new popup on every call. The listeners below capture it as a final local so each
     * can dismiss its own sheet.
     */
    private void popupInit() {

        //设置背景成半透明
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Drops the whole window to 30% opacity while the sheet is open. The dismiss listener sets
        // it back to 1.0.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        View view = View.inflate(context, R.layout.dialog_share,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        TextView fb_share_button = (TextView) view.findViewById(R.id.fb_share_button);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView twitter_share_button = (TextView) view.findViewById(R.id.twitter_share_button);
        TextView line_share_button = (TextView) view.findViewById(R.id.line_share_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        twitter_share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL constructor declares MalformedURLException. If it is thrown, the
                // composer is skipped but the sheet is still dismissed below.
                try {
                    // addTickects runs before the composer opens, whether or not the tweet is then
                    // sent.
                    getP().addTickects(global.getUuid(),"0",global.getToken());
                    TweetComposer.Builder builder = new TweetComposer.Builder(InviteActivity.this)
                            .url(new URL("https://www.novel-share.example/?uuid="+global.getUuid()));
                    builder.show();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });

        fb_share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getP().addTickects(global.getUuid(),"0",global.getToken());
                ShareDialog.show(InviteActivity.this,content);
                popupWindow.dismiss();
            }
        });

        line_share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button dismisses the sheet before trying to share, so the sheet closes even
                // when the attempt fails.
                popupWindow.dismiss();
                try {
                    getP().addTickects(global.getUuid(),"0",global.getToken());
                    StringBuilder uri = new StringBuilder();
                    uri.append("line://msg/text/");
                    // The invite link is URL-encoded because it becomes the text segment inside
                    // another URI.
                    uri.append(URLEncoder.encode("https://www.novel-share.example/?uuid="+global.getUuid(),"UTF-8"));
                    // startActivity throws if no installed app handles this URI. The catch below
                    // turns that, or an encoding error, into a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("没有安装该应用");
                }

            }
        });

        //设置动画
        popupWindow.setAnimationStyle(R.style.myBottomPopWindow_anim_style);
        //设置点击框体外其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));	//要为popWindow设置一个背景才有效,都设置为透明来隐藏阴影

        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs whichever way the sheet closes, whether by cancel, a share button or an outside
            // tap, and undoes the opacity change made when the sheet opened.
            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        //设置在底部显示
        popupWindow.showAtLocation(count, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

}
