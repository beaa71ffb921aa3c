/*
 * Settings screen that binds its toggles and rows, loads the two notice switch states through
 * SettingPresent when a user id other than "0" is stored in App, and saves the auto-add toggle in
 * the "user" preferences. Clicks clear downloaded books and cache, open web pages or the store,
 * pick the bookshelf sort order, check the version or log out. A version reply goes through
 * getVersionResult and updateApp, and a newer server version opens an update dialog. downFile
 * writes an APK to external storage on a worker thread, then posts message 0 to handler, which
 * hands the file to installApk on the main thread.
 */
package com.peldavia.book.activity.setting;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peldavia.book.App;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.activity.SimpleWebActivity;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.LoadStopEvent;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.fragment.BookCase.BookCaseListFragment;
import com.peldavia.book.manager.CacheManager;
import com.peldavia.book.net.WebUri;
import com.peldavia.book.present.setting.SettingPresent;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.view.ShSwitchView;
import com.peldavia.book.widget.dialog.LoginInDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Objects;

/**
 * 描述：设置界面
 */
public class SettingActivity extends XActivity<SettingPresent> {

    /**
     * Mirrors the "add_case" boolean in the "user" preferences; it is only written while logged
     * in.
     */
    @BindView(R.id.choose_switch)
    ShSwitchView chooseSwitch;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.clear_Cache)
    LinearLayout clearCache;
    @BindView(R.id.current_Version_Text)
    TextView currentVersionText;
    /**
     * Follow-notice toggle; a change is sent to the presenter as 1 or 0.
     */
    @BindView(R.id.choose_switch1)
    ShSwitchView chooseSwitch1;
    /**
     * Notice toggle; a change is sent to the presenter as 1 or 0.
     */
    @BindView(R.id.choose_switch2)
    ShSwitchView chooseSwitch2;
    @BindView(R.id.tv_bookshelves_sort)
    TextView mTvBookshelftSort;

    /**
     * Built in initData with email scope; signOut needs it, so initData must have run first.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Application object holding login state, uuid and token; uuid "0" marks a logged-out user.
     */
    private App global;
    /**
     * Sort labels, indexed by the static BookCaseListFragment.order, so order must stay inside
     * this array's range.
     */
    private String[] menus;
    private SharedPreferences sp;
    /**
     * Created in downFile and cancelled by handler when the download finishes.
     */
    private ProgressDialog pBar;
    private final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Filled by getVersionResult with the latest server reply: version, message and download url.
     */
    private StringBuilder arg, content, url;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before switchListener, because every listener reads login state from it.
        global = (App) getApplication();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1), true);
        menus = getResources().getStringArray(R.array.nb_menu_book_case_sort);
        sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean addCase = sp.getBoolean("add_case", false);

        // A uuid of "0" is the logged-out marker set on logout, so notice states are fetched only
        // for a real user.
        if (!global.getUuid().equals("0")) {
            getP().getNoticeState(global.getUuid(), global.getToken());
            getP().getNoticeFollowState(global.getUuid(), global.getToken());
        }
        // The switch is only turned on here; when the stored flag is false it keeps its default
        // state.
        if (addCase) {
            chooseSwitch.setOn(true);
        }

        title.setText("设置");

        File filesDir = context.getFilesDir();
        File SdDir2;
        Log.i(">>>>>", "filesDir>>" + context.getCacheDir().getAbsolutePath());
        DataCleanManager dataCleanManager = new DataCleanManager();
        long getFolderSize;
        // 统计缓存大小（结果未使用）
        try {
            double folderSize = 0.0;
            getFolderSize = DataCleanManager.getFolderSize(filesDir);
            double add = getFolderSize + folderSize;
            try {
                SdDir2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.peldavia.book/cache");
                long folderSize2DBBook = DataCleanManager.getFolderSize(SdDir2);
                double add2 = add + folderSize2DBBook;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are attached after the initial add_case state is shown.
        switchListener();

        String Currentversion = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            Currentversion += packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersionText.setText("版本号" + Currentversion);
        // Shows the current sort label; an order outside menus' range would throw
        // ArrayIndexOutOfBoundsException.
        mTvBookshelftSort.setText(menus[BookCaseListFragment.order]);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The client must be created with the same options used at sign-in so that signOut clears
        // that account.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Shows the notice state on chooseSwitch2 without writing preferences or calling the
     * presenter.
     */
    public void setChooseSwitch2(boolean b) {
        chooseSwitch2.setOn(b);
    }

    /**
     * Shows the follow-notice state on chooseSwitch1 without writing preferences or calling the
     * presenter.
     */
    public void setChooseSwitch1(boolean b) {
        chooseSwitch1.setOn(b);
    }

    /**
     * Returns this package's versionName, or "0.0.0" if the lookup throws, so updateApp still gets
     * a dotted numeric string.
     */
    private String getVersion() {
        String Currentversion = "";
        try {
            Currentversion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Currentversion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
            Currentversion = "0.0.0";
        }
        return Currentversion;
    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent();
    }

    /**
     * The three listeners share one rule: a logged-out user only sees the login dialog, and
     * nothing is saved or sent.
     */
    public void switchListener() {
        chooseSwitch.setOnSwitchStateChangeListener(isOn -> {
            if (global.isLoginState()) {
                if (isOn) {
                    // apply writes the preference asynchronously; the value is visible to readers
                    // of the same preferences at once.
                    sp.edit().putBoolean("add_case", true).apply();
                } else {
                    sp.edit().putBoolean("add_case", false).apply();
                }
            } else {
                new LoginInDialog(context).show();
            }
        });


        chooseSwitch1.setOnSwitchStateChangeListener(isOn -> {

            if (global.isLoginState()) {
                if (isOn) {
                    // The state is sent as an int flag: 1 for on, 0 for off.
                    getP().setNoticefollowState(global.getUuid(), global.getToken(), 1);
                } else {
                    getP().setNoticefollowState(global.getUuid(), global.getToken(), 0);
                }
            } else {
                new LoginInDialog(context).show();
            }
        });

        chooseSwitch2.setOnSwitchStateChangeListener(isOn -> {
            if (global.isLoginState()) {
                if (isOn) {
                    getP().setNoticeState(global.getUuid(), global.getToken(), 1);
                } else {
                    getP().setNoticeState(global.getUuid(), global.getToken(), 0);
                }
            } else {
                new LoginInDialog(context).show();
            }
        });
    }

    /**
     * 1.显示Dialog
     */
    public void showUpdateDialog(String arg, String content, String url) {
        // Cancelable, so back or an outside tap closes it without choosing a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_update);
        builder.setCancelable(true);
        // show must come first: the window exists only after the dialog is shown, and its content
        // is then replaced with dialog_update.
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();

        // requireNonNull throws a NullPointerException if the shown dialog has no window.
        Objects.requireNonNull(window).setContentView(R.layout.dialog_update);


        // The transparent background lets the layout's own shape show in place of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvPositive = (TextView) window.findViewById(R.id.tvPositive);
        TextView tvNegative = (TextView) window.findViewById(R.id.tvNegative);
        TextView tvContent = (TextView) window.findViewById(R.id.tvContent);
        TextView tv_version = (TextView) window.findViewById(R.id.tv_version);
        tv_version.setText("V" + arg);
        tvContent.setText(content);

        // The positive button opens the store listing through rateNow and leaves the dialog open.
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateNow(context);

            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //2.点击确定下载apk
    private void downFile(final String url) {
        // Not cancelable, so the user waits until the download ends or fails.
        pBar = new ProgressDialog(SettingActivity.this);    //进度条，在下载的时候实时更新进度

        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        pBar.setCancelable(false);
        pBar.setTitle("正在下载...");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    URL imgurl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                    // Five-second read and connect timeouts; a timeout throws, is caught below,
                    // and the dialog is never cancelled.
                    conn.setReadTimeout(5000);
                    //设置超时间为5秒
                    conn.setConnectTimeout(5000);
                    //设置请求头
                    conn.setRequestProperty("Charset", "UTF-8");
                    //设置请求方式
                    conn.setRequestMethod("GET");
                    //获得服务器响应码
                    int code = conn.getResponseCode();
                    // Only HTTP 200 is handled; any other code ends the thread with no message to
                    // handler.
                    if (code == 200) {
                        // getContentLength is -1 when the server sends no length, and that becomes
                        // the bar's max.
                        int total = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        pBar.setMax(total);
                        //创建文件,并在SD卡根目录创建
                        FileOutputStream fos = null;
                        if (is != null) {
                            // Saved as a fixed name in the external storage root, the same path
                            // installApk reads.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "youyue.apk");
                            //写数据
                            fos = new FileOutputStream(file);
                            //定义个byte数组用来接收
                            byte[] buffer = new byte[1024 * 1];
                            int len;
                            int process = 0;
                            // 1 KB chunks; for example, a 3000-byte body is read as 1024, 1024 and
                            // 952 bytes, and progress ends at 3000.
                            while ((len = is.read(buffer)) != -1) {
                                //一边写,一边更新进度
                                fos.write(buffer, 0, len);
                                process += len;
                                pBar.setProgress(process);
                            }
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        //安装
                        handler.sendEmptyMessage(0);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created when the activity is built on the main thread, so its callback runs on the main
     * looper.
     */
    Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {

            // Only what == 0 is handled; returning false lets Handler's own handleMessage run too.
            if (msg.what == 0) {
                pBar.cancel();
                installApk();
            }
            return false;
        }
    });

    //3.安装APk
    private void installApk() {
        // Must match the path downFile writes.
        File file = new File(Environment.getExternalStorageDirectory(), "youyue.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            //判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.peldavia.book.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and up, without install permission, the settings screen is opened; the
                // install intent below is still started.
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    startInstallPermissionSettingActivity();
                }
            }
        } else {
            // Older versions use a plain file URI and start the installer in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Starts the installer only if some activity can handle the intent, so no
        // ActivityNotFoundException is thrown.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfoList.size() > 0) {
            startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 10086 is checked in onActivityResult to retry the install.
        context.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only a successful return from the permission screen with code
        // 10086 retries installApk.
        if (resultCode == -1 && requestCode == 10086) {
            // 授权成功，安装apk
            installApk();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @OnClick({R.id.back, R.id.clear_Cache, R.id.ll_check_version, R.id.about_us, R.id.score, R.id.privacy_statement, R.id.avow, R.id.bookShelf_sort, R.id.bt_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Asks for confirmation first, because clearing also deletes downloaded books.
            case R.id.clear_Cache://清理缓存
                new AlertDialog.Builder(this)
                        .setMessage("清除缓存会删除下载书籍，清除缓存?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                List<DownloadData> list = Db.getInstance(SettingActivity.this).getAllData();
                                // For each download record, resets the "down" flag in preferences
                                // named by its book id and posts a stop event, so running
                                // downloads end before their rows are deleted.
                                for (int i = 0; i < list.size(); i++) {
                                    context.getSharedPreferences(list.get(i).getBookid(), MODE_PRIVATE).edit().putBoolean("down", false).apply();
                                    BusProvider.getBus().post(new LoadStopEvent(list.get(i).getBookid(), list.get(i).getSourceid()));
                                }
                                // Records are deleted only after the loop, which needs each book
                                // and source id.
                                Db.getInstance(SettingActivity.this).deleteAll();
                                CacheManager.getInstance().clearCache(false, false);
                                ToastUtils.showSingleToast("清除成功");
                                // Tells the bookcase to reload now that downloads and cache are
                                // gone.
                                BusProvider.getBus().post(new BookCaseRefreshEvent());
                            }
                        }).create().show();
                break;
            case R.id.about_us://关于我们
                Intent intent = new Intent(SettingActivity.this, SimpleWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.about_us));
                bundle.putString("url", WebUri.ABOUT_MANAGER);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.score:
                try {
                    //跳转到应用市场
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.privacy_statement://隐私声明
                Intent intent1 = new Intent(this, SimpleWebActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getString(R.string.privacy_statement));
                bundle1.putString("url", WebUri.PRIVACYPOLICY);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.avow://免责声明
                Intent intent2 = new Intent(this, SimpleWebActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", getString(R.string.avow));
                bundle2.putString("url", WebUri.DISCLAIMER);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.ll_check_version://检测版本
                // Sends the local versionName to the presenter for comparison with the server.
                getP().getVersion(getVersion());
                break;

            case R.id.bookShelf_sort:
                AlertDialog sortListDialog = new AlertDialog.Builder(this)
                        .setAdapter(new ArrayAdapter<>(this, R.layout.simple_list_item, menus), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen index is stored in the static order, the label is
                                // updated, it is saved under "BookShelfOrder", and the bookcase is
                                // refreshed.
                                BookCaseListFragment.order = which;
                                mTvBookshelftSort.setText(menus[BookCaseListFragment.order]);
                                SharedPreferencesUtil.getInstance().putInt("BookShelfOrder", BookCaseListFragment.order);
                                BusProvider.getBus().post(new BookCaseRefreshEvent());
                            }
                        })
                        .setNegativeButton(null, null)
                        .setPositiveButton(null, null)
                        .create();
                // A custom title view replaces the default dialog title.
                View titleView = LayoutInflater.from(this).inflate(R.layout.title, null);
                ((TextView) titleView.findViewById(R.id.txtPatient)).setText(R.string.bookshelf_sort);
                sortListDialog.setCustomTitle(titleView);
                sortListDialog.show();
                break;

            case R.id.bt_sign_up:
                // A logged-out user only gets a toast; no dialog is shown.
                if (!global.isLoginState()) {
                    ToastUtils.showSingleToast("尚未登录");
                    return;
                }
                new AlertDialog.Builder(this).setMessage("退出登录?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Resets App and the "user" preferences to the logged-out values:
                                // "0" ids, false state and an empty avatar, matching the check in
                                // initData.
                                global.setLoginState(false);
                                global.setUuid("0");
                                global.setToken("0");
                                // This local sp shadows the field but opens the same "user"
                                // preferences.
                                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                                sp.edit().putBoolean("login_state", false).apply();
                                sp.edit().putString("uuid", "0").apply();
                                sp.edit().putString("token", "0").apply();
                                sp.edit().putString("avatar", "").apply();
                                // Posts the logged-out state and a bookcase refresh so other
                                // screens update.
                                BusProvider.getBus().post(new LoginStateEvent("0", "0", false));
                                BusProvider.getBus().post(new BookCaseRefreshEvent());
                                // Sends "0" as the user id with the current registration id.
                                getP().updateFcmInfo("0", MainActivity.registrationId);
                                signOut();
                                // Google sign-out runs asynchronously; finish does not wait for
                                // it.
                                finish();
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * The sign-out result is ignored; the empty listener only ties the task to this activity's
     * lifecycle.
     */
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    /**
     * Keeps the reply in the StringBuilder fields, then compares it with the installed version.
     */
    public void getVersionResult(String version, String msg, String url) {
        arg = new StringBuilder();
        content = new StringBuilder();
        this.url = new StringBuilder();
        arg.append(version);
        content.append(msg);
        this.url.append(url);

        boolean update = updateApp(getVersion(), version);
        if (update) {
            showUpdateDialog(version, msg, url);
        } else {
            // No update: shows the latest-version toast with the server version and clears
            // "RefreshTime" in the "user" preferences.
            ToastUtils.showSingleToast(String.format(getResources().getString(R.string.it_is_the_latest_version), version));
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            sp.edit().putString("RefreshTime", "").apply();
        }
    }

    //4.根据当前版本和版本网络版本的判断，确定是否更新
    public boolean updateApp(String vernionCode, String serversion) {
        boolean result = false;
        String[] vernionCodeSplit = vernionCode.split("\\.");
        String[] serversionSplit = serversion.split("\\.");

        // Padding happens only when the local version is shorter; if it is longer, only the
        // server's number of parts is compared, so "1.2.1" vs "1.2" returns false.
        if (vernionCodeSplit.length < serversionSplit.length) {
            int num = serversionSplit.length - vernionCodeSplit.length;
            for (int i = 0; i < num; i++) {
                vernionCode += ".0";
            }
            vernionCodeSplit = vernionCode.split("\\.");
        }

        try {
            for (int i = 0; i < serversionSplit.length; i++) {
                // vernion holds the server part and serVernion the local part; the first part that
                // differs decides the result.
                int vernion = Integer.parseInt(serversionSplit[i]);
                int serVernion = Integer.parseInt(vernionCodeSplit[i]);
                if (vernion > serVernion) {
                    result = true;
                    break;
                }
                if (vernion < serVernion) {
                    result = false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries the Play Store app first, then the web listing; if neither resolves, nothing happens.
     */
    public void rateNow(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            rateIntent.setPackage("com.android.vending");
            // resolveActivity checks for a handler first, so these startActivity calls should not
            // reach the catch.
            if (rateIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(rateIntent);
            } else {
                Intent rateIntentWeb = new Intent(Intent.ACTION_VIEW);
                rateIntentWeb.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (rateIntentWeb.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(rateIntentWeb);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e("", "GoogleMarket Intent not found");
        }
    }
}
