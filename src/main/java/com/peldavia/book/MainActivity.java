/*
 * Hosts the main screen: five tab fragments share one container, a bottom radio bar switches
 * between them, and a select/delete bar replaces that radio bar while the bookcase is in delete
 * mode. Half a second after layout, initData either shows a language popup or, when the
 * authorization flag in SettingManager is already set, goes straight to testVersion. Closing the
 * popup requests storage and camera permissions and then also runs testVersion. testVersion sends
 * version, notice-count and server-time requests through the presenter from newP. getVersionResult
 * and getMinVersionResult compare a latest and a minimum version against the installed one and
 * choose between a blocking stop-use dialog and an optional update dialog, and both dialogs link
 * to the app store. Login, logout, night-mode and notice events from the bus update the shared App
 * instance or this screen, and the locale chosen through LanguageUtils is applied to the base
 * context before the activity is created.
 */
package com.peldavia.book;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.peldavia.book.bean.login.SystemTimeBean;
import com.peldavia.book.event.AllCheckedEvent;
import com.peldavia.book.event.BookCaseDeleteEvent;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.event.NoticeRefreshEvent;
import com.peldavia.book.event.ShowDeleteEvent;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.fragment.BookCase.BookCaseFragment;
import com.peldavia.book.fragment.CircleOfBooks.BlogFragment;
import com.peldavia.book.fragment.Classification.ClassifySexFragment;
import com.peldavia.book.fragment.HotList.ChoiceFragment;
import com.peldavia.book.fragment.Mine.MyInfoFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.service.LoadService;
import com.peldavia.book.present.MainActivityPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.LanguageUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.PermissionUtil;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.view.LanguagePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * Implements the PermissionUtil callbacks itself, so onRequestPermissionsResult can pass this
 * activity as the receiver of granted and denied lists.
 */
public class MainActivity extends XActivity<MainActivityPresent> implements PermissionUtil.OnRequestPermissionsResultCallbacks {

    /**
     * Bar with the select-all and delete buttons; getEvent shows it only in delete mode, always
     * paired with hiding mainviewdown.
     */
    @BindView(R.id.Del_Layout)
    LinearLayout DelLayout;
    @BindView(R.id.main_linearLayout)
    LinearLayout mainLinearLayout;
    /**
     * Bottom tab bar holding the five radio buttons; its check state is not tied to the fragment
     * shown, so code that switches tabs must update both.
     */
    @BindView(R.id.main_view_down)
    RadioGroup mainviewdown;

    @BindView(R.id.rb_bookcase)
    RadioButton mRbBookcase;
    @BindView(R.id.rb_search)
    RadioButton mRbSearch;
    @BindView(R.id.rb_middle)
    RadioButton mRbMiddle;
    @BindView(R.id.rb_classify)
    RadioButton mRbClassify;
    /**
     * Tab 4 button; Handler message 1 unchecks it while switching back to tab 0.
     */
    @BindView(R.id.rb2)
    RadioButton mRadioButton;

    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.sel_Btn)
    Button selBtn;

    /**
     * A fresh transaction is begun in each setTabSelection call, because a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction transaction;
    Intent service;
    /**
     * All five fragments are built once with the activity and reused; setTabSelection adds each to
     * the container only the first time it is shown, and afterwards only hides or shows it.
     */
    private BookCaseFragment bookCaseFragment = new BookCaseFragment();
    private ChoiceFragment choiceFragment = new ChoiceFragment();
    private MyInfoFragment mMyInfoFragment = new MyInfoFragment();
    private BlogFragment mBlogFragment = new BlogFragment();
    private ClassifySexFragment mClassifySexFragment = new ClassifySexFragment();
    private FragmentManager manager;
    /**
     * Last tab passed to setTabSelection, whatever triggered it; index below is only the last tab
     * tapped in the bottom bar, starting at -1 so the first tap never counts as a repeat.
     */
    private int position = -1;
    int index = -1;
    /**
     * Static so other classes can read it; stays null until the Firebase instance-id request in
     * initData succeeds.
     */
    public static String registrationId;
    private App global;
    private SharedPreferences sp;
    /**
     * Requested in one batch with request code 101 when the language popup is dismissed.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Filled by getVersionResult and read by getMinVersionResult to build the update dialog; null
     * until getVersionResult has run.
     */
    private StringBuilder arg, content, url;
    /**
     * Minute-precision time of the latest testVersion call; the update dialog's negative button
     * saves it as RefreshTime.
     */
    private String str_time;
    private AlertDialog UpdateDialog, StopUseDialog, evaluateDialog;

    /**
     * Written by getSysTime; static so it can be read without a reference to the activity, and 0
     * until getSysTime runs.
     */
    public static int offset;

    /**
     * Set in initData and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static MainActivity mMainActivity;
    private LanguagePopupWindow mLanguagePopupWindow;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before super runs so every resource this activity loads, layouts
        // included, uses the chosen language.
        super.attachBaseContext(languageWork(newBase));
    }

    private Context languageWork(Context context) {
        // Below API 26 the context is returned unchanged and the system locale applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context = updateResources(context);
        }
        return context;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = LanguageUtils.getLocale(context);
        // Without a chosen locale the incoming context is kept as it is.
        if (locale == null) {
            return context;
        }
        // A copy: changing the one that Resources hands out would spoil its cached resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        // createConfigurationContext leaves the given context untouched and returns a new one, so
        // only the returned value carries the locale.
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * No fragment is restored after a recreate: initData adds the tab fragments from the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Login data read below is mirrored into this App object, which the presenter calls and
        // the bus handlers read from.
        global = (App) getApplication();
        mMainActivity = this;

        // The runnable fires 500 ms later on the main thread, after initData has returned, so sp
        // assigned below is set before testVersion reads it.
        mainLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SettingManager.getInstance().getApplicationAuthorization()
                        && (mLanguagePopupWindow == null || !mLanguagePopupWindow.isShowing())) {
                    showChooseLanguagePopupWindow();
                } else {
                    testVersion();
                }
            }
        }, 500);

        // The defaults "0", "0" and false are the same values the logout handler in getEvent
        // writes, so nothing stored reads as logged out.
        sp = getSharedPreferences("user", MODE_PRIVATE);
        global.setUuid(sp.getString("uuid", "0"));
        global.setToken(sp.getString("token", "0"));
        global.setLoginState(sp.getBoolean("login_state", false));
        // Crash reports are tagged with the uuid, prefixed "user"; a logged-out user is reported
        // as "user0".
        Crashlytics.setUserIdentifier("user" + global.getUuid());
        Crashlytics.setInt("current_level", 27);
        Crashlytics.log(Log.DEBUG, "tag", "message");
        // The bookcase is shown first; index stays -1 because no tap has happened yet.
        setTabSelection(0);
        getEvent();
        service = new Intent(this, LoadService.class);
        startService(service);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the error is only logged and registrationId keeps its
                        // previous value.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        if(task.getResult() == null) {
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // The token is kept statically and then sent with the current uuid, which
                        // is "0" while logged out.
                        registrationId = token;

                        // Log without exposing the token
                        Log.d(TAG, "getInstanceId succeeded");
                        getP().updateFcmInfo(global.getUuid(), token);
                    }
                });

        mRbBookcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int preIndex = index;
                // index is written before setTabSelection so a later tap on classify or mine can
                // compare against it.
                index = 0;
                setTabSelection(0);
            }
        });

        mRbSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int preIndex = index;
                index = 1;
                setTabSelection(1);
            }
        });

        mRbMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int preIndex = index;
                index = 2;
                setTabSelection(2);
            }
        });

        // 点击了分类要刷新当前页面
        mRbClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is compared before it is updated, so only a second tap on the same tab
                // refreshes: from tab 0 a tap gives index 0, no refresh; tapping again finds index
                // 3 and refreshes choiceFragment.
                if (index == 3) {
                    choiceFragment.refreshCurrentPage();
                }

                index = 3;
                setTabSelection(3);
            }
        });

        mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same repeat-tap rule as tab 3: only a tap while index is already 4 refreshes
                // mMyInfoFragment.
                if (index == 4) {
                    mMyInfoFragment.refreshCurrentPage();
                }

                index = 4;
                setTabSelection(4);
            }
        });
    }

    @OnClick({R.id.sel_Btn, R.id.Del_Btn})
    public void bottomButton(View view) {
        switch (view.getId()) {
            case R.id.sel_Btn:
                // The label is compared with the localized strings, so it toggles Select to
                // UnSelect and back, posting true then false; a label matching neither leaves it
                // unchanged and posts nothing.
                if (selBtn.getText().equals(getString(R.string.Select))) {
                    selBtn.setText(getString(R.string.UnSelect));
                    BusProvider.getBus().post(new AllCheckedEvent(true));
                } else if (selBtn.getText().equals(getString(R.string.UnSelect))) {
                    selBtn.setText(getString(R.string.Select));
                    BusProvider.getBus().post(new AllCheckedEvent(false));
                }

                break;
            case R.id.Del_Btn:
                // The delete event carries an empty string; acting on the selection is left to its
                // subscribers.
                BusProvider.getBus().post(new BookCaseDeleteEvent(""));
                break;
            default:
                break;

        }
    }

    @Override
    public MainActivityPresent newP() {
        return new MainActivityPresent();
    }

    public void showChooseLanguagePopupWindow() {
        // One popup instance is reused across calls.
        if (mLanguagePopupWindow == null) {
            mLanguagePopupWindow = new LanguagePopupWindow(this);
        }
        mLanguagePopupWindow.showAtLocation(mainLinearLayout, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        // The listener is set after showing; every dismissal repeats the permission request, the
        // flag update and testVersion.
        mLanguagePopupWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        PermissionUtil.requestPerssions(MainActivity.this, 101, PERMISSIONS);
                        // Sets the flag that initData checks before deciding whether to show this
                        // popup.
                        SettingManager.getInstance().setApplicationAuthorization();
                        testVersion();
                    }
                }
        );
    }

    private void testVersion() {
        Date date = new Date();
        // Minute precision; this is the value the update dialog stores as RefreshTime.
        str_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

        // An empty RefreshTime means no postponed update is on record, so the version is
        // requested.
        if (sp.getString("RefreshTime", "").equals("")) {
            LogUtils.d("getVersion", "!!!!!!!!!" + sp.getString("RefreshTime", ""));
            getP().getVersion(getVersion());
        }

        // With a stored RefreshTime, a dateDiff result below 3 skips the version request and 3 or
        // more sends it again.
        if (TimeUtils.dateDiff(sp.getString("RefreshTime", ""), str_time) < 3) {
            LogUtils.d("getVersion", "=======22222222");
        } else {
            LogUtils.d("getVersion", "=======" + TimeUtils.dateDiff(sp.getString("RefreshTime", ""), str_time));
            getP().getVersion(getVersion());
        }
        // Local timestamp in yyyyMMddHHmmss form for the server-time request;
        // getSysTime(SystemTimeBean) below stores the offset field of such a bean.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); //日期格式自定义
        Date timestamp = new Date();
        String formatTimeStamp = simpleDateFormat.format(timestamp);
        getP().getNoticeCount(global.getUuid(), global.getToken());
        getP().getSysTime(formatTimeStamp);

    }

    private String getVersion() {
        // Returned when the package lookup throws, so callers always get a string to compare.
        String version = "0.0.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    // 书架页面左侧提示圆点的显示或隐藏
    public void showIconDotLeft(boolean isShow) {
        // The guard skips the call while the bookcase fragment has not yet been added to the
        // container.
        if (bookCaseFragment.isAdded()) {
            bookCaseFragment.isShowDotLeft(isShow);
        }
    }

    // 书架页面右侧提示圆点的显示或隐藏
    public void showIconDotRight(boolean isShow) {
        if (bookCaseFragment.isAdded()) {
            bookCaseFragment.isShowDotRight(isShow);
        }
    }


    /*
     * 判断是否需要更新*/
    public boolean updateApp(String localVersion, String newVersion) {
        // The dot is escaped because split takes a regular expression in which a bare dot matches
        // any character.
        String[] localArray = localVersion.split("\\.");
        String[] newArray = newVersion.split("\\.");

        // 以长度短的为准，将长度短的补全
        if (localArray.length < newArray.length) {
            int difference = newArray.length - localArray.length;
            for (int i = 0; i < difference; i++) {
                localVersion += ".0";
            }
            localArray = localVersion.split("\\.");
        }

        boolean flag = false;
        try {
            // Only the new version's parts are compared, so extra local parts are ignored: "2.0.1"
            // against "2.0" finds equal parts and returns false.
            for (int i = 0; i < newArray.length; i++) {
                int newValue = Integer.parseInt(newArray[i]);
                int localValue = Integer.parseInt(localArray[i]);

                if (newValue > localValue) {
                    flag = true;
                    break;
                } else if (newValue < localValue) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 跳转到当前应用程序所在的应用商店
    public void rateNow(Context context) {
        Intent rateIntent;
        try {
            rateIntent = new Intent(Intent.ACTION_VIEW);
            // setPackage restricts the intent to the Play Store app; resolveActivity returns null
            // when it is not installed.
            rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            rateIntent.setPackage("com.android.vending");
            if (rateIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(rateIntent);
            } else {
                // Fallback to the store web page; when nothing handles that either, the method
                // does nothing.
                rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (rateIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(rateIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e("", "GoogleMarket Intent not found");
        }
    }

    public void getVersionResult(String version, String updateContent, String android) {
        // New builders on every call so values from an earlier reply never carry over.
        arg = new StringBuilder();
        content = new StringBuilder();
        url = new StringBuilder();

        arg.append(version);
        content.append(updateContent);
        url.append(android);

        LogUtils.d(TAG, "local==" + getVersion() + "new==" + version);
        boolean needUpdate = updateApp(getVersion(), version);

        LogUtils.d(TAG, "needUpdate==" + needUpdate);
        // A newer version leads to the minimum-version check; otherwise RefreshTime is cleared, so
        // the next testVersion requests the version again right away.
        if (needUpdate) {
            getP().getMinVerison();
        } else {
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("RefreshTime", "").apply();
        }
    }

    public void getMinVersionResult(String MinVerison) {

        LogUtils.d(TAG, "MinVersionLocal==" + getVersion() + "MinVersionew==" + MinVerison);
        // Same comparison as above but against the minimum: installed 1.0 with minimum 1.2 gives
        // true and the stop-use dialog.
        boolean needForceUpdate = updateApp(getVersion(), MinVerison);
        LogUtils.d("needForceUpdate===" + needForceUpdate);
        if (needForceUpdate) {
            showStopUse();
        } else {
            // APP版本比较后不需要强制更新，则弹出一般的更新检查窗口
            showUpdateDialog(arg.toString(), content.toString(), url.toString());
        }
    }

    public void showStopUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_stop_use);
        // Not cancelable, so back and outside taps leave it open; the key listener also consumes
        // the search key by returning true only for it.
        builder.setCancelable(false); //对话框以外的地方不可以取消
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                    return true;
                else
                    return false;
            }
        });
        StopUseDialog = builder.create();
        StopUseDialog.show();
        final Window window = StopUseDialog.getWindow();
        // The content view is replaced on the dialog window after show, so its views are found
        // through window; getWindow result is checked with requireNonNull.
        Objects.requireNonNull(window).setContentView(R.layout.dialog_stop_use);
        // Transparent window background so only the layout's own drawing is visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvPositive = window.findViewById(R.id.tvPositive);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store but does not dismiss, so the dialog remains until the activity
                // goes away.
                rateNow(context);
            }
        });
    }

    public void showUpdateDialog(String arg, String content, String android) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_update);
        // Unlike the stop-use dialog, back or an outside tap closes this one without saving
        // RefreshTime.
        builder.setCancelable(true); //对话框以外的地方可以取消
        UpdateDialog = builder.create();
        UpdateDialog.show();
        String userLanguage = SettingManager.getInstance().getUserChooseLanguage();
        // Only "traditional" changes the text, through StringUtils.S2T; "simple" and any other
        // value show content as received.
        switch (userLanguage) {
            case "simple":
                break;
            case "traditional":
                content = StringUtils.S2T(content);
                break;
        }
        final Window window = UpdateDialog.getWindow();
        Objects.requireNonNull(window).setContentView(R.layout.dialog_update);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvPositive = window.findViewById(R.id.tvPositive);
        TextView tvNegative = window.findViewById(R.id.tvNegative);
        TextView tvContent = window.findViewById(R.id.tvContent);
        TextView tv_version = window.findViewById(R.id.tv_version);
        tv_version.setText("V" + arg);
        tvContent.setText(content);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store and leaves the dialog showing.
                rateNow(context);
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //记录更新时间
                sp.edit().putString("RefreshTime", str_time).apply();
                UpdateDialog.dismiss();
            }
        });
    }

    private void downFile(final String path) {
        // Non-cancelable progress dialog; the download runs on a new thread because Android
        // forbids network access on the main thread.
        pBar = new ProgressDialog(MainActivity.this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCancelable(false);
        pBar.setTitle(getString(R.string.is_loading));
        pBar.setMessage(getString(R.string.waitting));
        pBar.setProgress(0);
        pBar.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn1 = (HttpURLConnection) url.openConnection();
                    conn1.setReadTimeout(5000);
                    conn1.setConnectTimeout(5000);
                    conn1.setRequestProperty("Charset", "UTF-8");
                    conn1.setRequestMethod("GET");
                    // Only a 200 response is read and saved.
                    if (conn1.getResponseCode() == 200) {
                        int length = conn1.getContentLength();
                        InputStream is = conn1.getInputStream();
                        // The progress maximum is the declared content length, so progress is
                        // counted in bytes.
                        pBar.setMax(length);
                        FileOutputStream fs = null;
                        if (is != null) {
                            // installApk reads the same file name from the same directory, so both
                            // paths must stay in step.
                            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "youyue.apk");//youyue.apk为下载保存的文件名
                            fs = new FileOutputStream(dir);
                            byte[] buffer = new byte[1024];
                            int ch = 0;
                            int count = 0;
                            // Copies in 1024-byte chunks, adding each chunk's size to count for
                            // the progress bar.
                            while ((ch = is.read(buffer)) != -1) {
                                fs.write(buffer, 0, ch);
                                count += ch;
                                pBar.setProgress(count);
                            }
                        }
                        //关闭文件输出流
                        if (fs != null) {
                            fs.flush();
                            fs.close();
                        }
                        // Message 0 makes the Handler, on the main thread, close the dialog and
                        // start the install.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //定义Hander对象：
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pBar.cancel();
                    installApk();
                    break;
                case 1:
                    // Message 1 returns to the bookcase tab and unchecks the tab-4 button.
                    position = 0;
                    setTabSelection(0);
                    mRadioButton.setChecked(false);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    //安装
    private void installApk() {
        File file = new File(Environment.getExternalStorageDirectory(), "youyue.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI with a read grant is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(this, "com.peldavia.book.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            //是否有安装位置来源的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                startInstallPermissionSettingActivity();
            }
        } else {
            // Before API 24 a plain file URI works; NEW_TASK is set for this path only.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        PackageManager packageManager = getPackageManager();// 返回能够处理给定意图（Intent）的要安装截的列表
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException.
        if (resolveInfoList.size() > 0) {
            startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the code from startInstallPermissionSettingActivity; with permission granted
        // the install is retried.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            installApk();
        }

        switch (requestCode) {
            case 2001:
                switch (resultCode) {
                    case 1002:
                        // check only moves the radio selection and does not fire the buttons'
                        // OnClickListeners, so the fragment is switched here directly and index
                        // keeps its old value.
                        mainviewdown.check(R.id.rb_middle);
                        setTabSelection(2);
                        break;
                    case 1003:
                        mainviewdown.check(R.id.rb_bookcase);
                        setTabSelection(0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps 0 to the bookcase, 1 to the sex-classify fragment, 2 to the blog, 3 to the choice
     * fragment and 4 to my-info; it hides the other four, adds the target on first use and shows
     * it, while any other value commits an empty transaction.
     */
    public void setTabSelection(int i) {
        position = i;
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        switch (i) {
            case 0:
                transaction.hide(mClassifySexFragment);
                transaction.hide(mBlogFragment);
                transaction.hide(choiceFragment);
                transaction.hide(mMyInfoFragment);
                if (!bookCaseFragment.isAdded()) {
                    transaction.add(R.id.container_main, bookCaseFragment);
                }
                transaction.show(bookCaseFragment);
                // Each switch is added to the back stack; onKeyDown handles back separately.
                transaction.addToBackStack(null);
                break;
            case 1:
                transaction.hide(bookCaseFragment);
                transaction.hide(mBlogFragment);
                transaction.hide(choiceFragment);
                transaction.hide(mMyInfoFragment);
                // Runs earlier commits first so isAdded reflects them and the fragment is not
                // added twice.
                manager.executePendingTransactions();
                if (!mClassifySexFragment.isAdded()) {
                    transaction.add(R.id.container_main, mClassifySexFragment);
                }
                transaction.show(mClassifySexFragment);
                transaction.addToBackStack(null);
                break;
            case 2:
                transaction.hide(bookCaseFragment);
                transaction.hide(mClassifySexFragment);
                transaction.hide(choiceFragment);
                transaction.hide(mMyInfoFragment);
                manager.executePendingTransactions();
                if (!mBlogFragment.isAdded()) {
                    transaction.add(R.id.container_main, mBlogFragment);
                }
                transaction.show(mBlogFragment);
                transaction.addToBackStack(null);
                break;
            case 3:
                transaction.hide(bookCaseFragment);
                transaction.hide(mClassifySexFragment);
                transaction.hide(mBlogFragment);
                transaction.hide(mMyInfoFragment);
                if (!choiceFragment.isAdded()) {
                    transaction.add(R.id.container_main, choiceFragment);
                }
                transaction.show(choiceFragment);
                transaction.addToBackStack(null);
                break;
            case 4:
                transaction.hide(bookCaseFragment);
                transaction.hide(mClassifySexFragment);
                transaction.hide(mBlogFragment);
                transaction.hide(choiceFragment);
                if (!mMyInfoFragment.isAdded()) {
                    transaction.add(R.id.container_main, mMyInfoFragment);
                }
                transaction.show(mMyInfoFragment);
                transaction.addToBackStack(null);
                break;
            default:
                break;
        }
        // Unlike commit, this does not throw after the state has been saved; such a change can be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Checks exactly one of the five buttons, using the same 0 to 4 order as setTabSelection;
     * other values change nothing.
     */
    private void changeButtonStatus(int i) {
        switch (i) {
            case 0:
                mRbBookcase.setChecked(true);
                mRbSearch.setChecked(false);
                mRbMiddle.setChecked(false);
                mRbClassify.setChecked(false);
                mRadioButton.setChecked(false);
                break;

            case 1:
                mRbBookcase.setChecked(false);
                mRbSearch.setChecked(true);
                mRbMiddle.setChecked(false);
                mRbClassify.setChecked(false);
                mRadioButton.setChecked(false);
                break;
            case 2:
                mRbBookcase.setChecked(false);
                mRbSearch.setChecked(false);
                mRbMiddle.setChecked(true);
                mRbClassify.setChecked(false);
                mRadioButton.setChecked(false);
                break;
            case 3:
                mRbBookcase.setChecked(false);
                mRbSearch.setChecked(false);
                mRbMiddle.setChecked(false);
                mRbClassify.setChecked(true);
                mRadioButton.setChecked(false);
                break;
            case 4:
                mRbBookcase.setChecked(false);
                mRbSearch.setChecked(false);
                mRbMiddle.setChecked(false);
                mRbClassify.setChecked(false);
                mRadioButton.setChecked(true);
                break;
            default:
                break;
        }
    }


    /**
     * Called once from initData; bindToLifecycle ends each subscription with the activity's
     * lifecycle, so no handler runs on a destroyed activity.
     */
    public void getEvent() {
        BusProvider.getBus().toObservable(ShowDeleteEvent.class).compose(this.<ShowDeleteEvent>bindToLifecycle()).subscribe(new Action1<ShowDeleteEvent>() {
            @Override
            public void call(ShowDeleteEvent showDeleteEvent) {
                // Delete mode swaps the bottom tab bar for the select/delete bar and tells the
                // bookcase fragment. Leaving it clears the selection, so the label goes back to 全选.
                if (showDeleteEvent.isShow()) {
                    DelLayout.setVisibility(View.VISIBLE);
                    mainviewdown.setVisibility(View.GONE);
                } else {
                    DelLayout.setVisibility(View.GONE);
                    mainviewdown.setVisibility(View.VISIBLE);
                    selBtn.setText(getString(R.string.Select));
                }
                // The fragment is told in both cases so it can enter or leave delete mode together
                // with the bars.
                bookCaseFragment.setFinish(showDeleteEvent.isShow());
            }
        });
        BusProvider.getBus().toObservable(UpUserInfoEvent.class).compose(this.<UpUserInfoEvent>bindToLifecycle()).subscribe(new Action1<UpUserInfoEvent>() {
            @Override
            public void call(UpUserInfoEvent upUserInfoEvent) {
                //退出登陆清除
                if (!upUserInfoEvent.isLogin()) {
                    global.setUuid("0");
                    global.setToken("0");
                    global.setLoginState(false);
                }
            }
        });
        BusProvider.getBus().toObservable(NightModeRefreshEvent.class).compose(this.<NightModeRefreshEvent>bindToLifecycle()).subscribe(new Action1<NightModeRefreshEvent>() {
            @Override
            public void call(NightModeRefreshEvent event) {
                // Passes this activity to AppUtils.setNightMode, which gets it again on each
                // NightModeRefreshEvent.
                AppUtils.setNightMode(MainActivity.this);
            }
        });

        BusProvider.getBus().toObservable(NoticeRefreshEvent.class).compose(this.<NoticeRefreshEvent>bindToLifecycle()).subscribe(new Action1<NoticeRefreshEvent>() {
            @Override
            public void call(NoticeRefreshEvent event) {
                // Requests the notice count again with the current uuid and token.
                getP().getNoticeCount(global.getUuid(), global.getToken());
            }
        });

        BusProvider.getBus().toObservable(LoginStateEvent.class).compose(this.<LoginStateEvent>bindToLifecycle()).subscribe(new Action1<LoginStateEvent>() {
            @Override
            public void call(LoginStateEvent event) {
                // Copies the login result into App so later requests use the new uuid and token.
                global.setUuid(event.getUser_id());
                global.setToken(event.getToken());
                global.setLoginState(event.isLoginState());
            }
        });
    }

    /**
     * Volatile because the Timer thread resets it while the main thread reads it.
     */
    private volatile boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only arms the exit and shows a hint; a second press within 2000
            // ms finishes the activity.
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, R.string.onemore_exit, Toast.LENGTH_SHORT).show();
                final Timer exitTimer = new Timer();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread; cancel ends that thread after the reset.
                        isExit = false;
                        exitTimer.cancel();
                    }
                }, 2000);
            } else {
                finish();
            }
        }
        // Returns true while armed, which consumes the event; when isExit is false the key is
        // reported as unhandled.
        return isExit;
    }

    private ProgressDialog pBar;

    @Override
    protected void onDestroy() {
        // Resets the stored APP_PID to 0 when the activity is destroyed.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("APP_PID", 0).apply();
        // Clears the static reference so it no longer points at a destroyed activity.
        mMainActivity = null;
        super.onDestroy();
        LogUtils.d("onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the receiver, so results arrive in onPermissionsGranted and
        // onPermissionsDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // Granted permissions are only logged; nothing else depends on them here.
        Log.e(TAG, "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        for (String permission : perms) {
            Log.e(TAG, "同意:" + permission);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        // Denials are only logged; the app goes on without the permission.
        Log.e(TAG, "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        for (String permission : perms) {
            Log.e(TAG, "拒绝:" + permission);
        }
    }

    public void getSysTime(SystemTimeBean bean) {
        // Keeps only the offset from the bean in the static field.
        offset = bean.getOffset();
    }
}
