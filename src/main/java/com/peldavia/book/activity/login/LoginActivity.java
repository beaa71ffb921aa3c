/*
 * Drives the sign-in screen. It either checks typed credentials and hands them to the presenter,
 * or starts a LINE, Facebook, Twitter or Google sign-in and forwards the returned id and name
 * through the presenter's threeLogin with a numeric provider code. Provider results arrive through
 * SDK callbacks registered in initData or through onActivityResult. The presenter then calls back
 * into LoginResult, threeLoginResult or fail. On a "200" result the session is written to the
 * "user" preferences and to the App object, login and bookcase events go on the bus, and the
 * screen closes.
 */
package com.peldavia.book.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.peldavia.book.App;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.present.login.LoginPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.dialog.GifLoadingDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Acts as the view for LoginPresent, which newP creates, and also listens to focus changes on both
 * text fields so their hints can be hidden while the user types.
 */
public class LoginActivity extends XActivity<LoginPresent> implements View.OnFocusChangeListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.login)
    TextView login;                              //登录按钮
    @BindView(R.id.cb_remember)
    CheckBox CkRememberPsd;                 //记住密码选框
    @BindView(R.id.pwd_edit)
    EditText passWord;                          //密码
    @BindView(R.id.et_account)
    EditText userName;                       //用户名
    @BindView(R.id.login_button)
    TwitterLoginButton loginButton;
    /**
     * Points at info.txt once load has run from initData; login reuses it to delete the file when
     * the remember box is unchecked.
     */
    File file = null;
    /**
     * Mirrors the remember checkbox: seeded from the rememberMe preference and flipped on every
     * cb_remember click.
     */
    private boolean click = false;

    /**
     * Request and result codes for the sign-up screen; onActivityResult logs in automatically only
     * when both match.
     */
    public static int TO_SIGN_UP_ACTIVITY = 1201;
    public static int FROM_SIGN_UP_ACTIVITY = 1210;

    private App global;
    private static String TAG = "LoginActivity";
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to route the result
     * to handleSignInResult.
     */
    private int RC_SIGN_IN = 10021;
    /**
     * Created only by the login click; LoginResult and fail dismiss it.
     */
    private GifLoadingDialog gifLoadingDialog;
    private TwitterAuthClient mTwitterAuthClient;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept so the login results can update the app-wide login state, uuid and token.
        global =  ((App) getApplication());
        // Restores the remember choice before load fills the fields, so the checkbox and the saved
        // credentials appear together.
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        click = preferences.getBoolean("rememberMe", false);
        CkRememberPsd.setChecked(click);
        // A read error is only printed, so the screen still opens with empty fields.
        try {
            load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        userName.setOnFocusChangeListener(this);
        passWord.setOnFocusChangeListener(this);

        // Default Google sign-in plus the email scope; the client is used later by signIn.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Create a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Must exist before onActivityResult runs, because every activity result is forwarded to
        // it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only a successful Facebook login continues; cancel and error are ignored without
                // feedback.
                getUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        // Fires when loginButton.onActivityResult delivers the Twitter result, which follows the
        // performClick issued by the twitter_login button.
        loginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                //获取登陆用户的信息
                TwitterCore.getInstance().getApiClient().getAccountService()
                        .verifyCredentials(false, false, false).enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        //转换user bean
                        String toastText = "Name: " + result.data.name +
                                "\nScreenName: " + result.data.screenName +
                                //获取用户头像
                                "\nProfileImage: " + result.data.profileImageUrl +
                                "\nBackgroungUrl" + result.data.profileBannerUrl +
                                "\nCreated at" + result.data.createdAt +
                                "\nDescription" + result.data.description +
                                //用户的邮箱
                                "\nEmail" + result.data.email +
                                //用户粉丝数
                                "\nFriends Count" + result.data.friendsCount;
                        System.out.println(result.data.profileImageUrl);
                        String id = String.valueOf(result.data.id);
                        String name = result.data.name;
                        // Sends the Twitter numeric id as text with provider code 5, the same
                        // value the twitter_login click stores in type, and an empty avatar.
                        getP().threeLogin(id, name, "",  5);
                        LogUtils.d(TAG,"twitter=="+id+",twitter_name=="+name);

                    }


                    @Override
                    public void failure(TwitterException e) {
                        System.out.println(e.getMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {

            }
        });
    }
    CallbackManager callbackManager;
    private int type = 1;
    /**
     * Asks the Graph API for the current user's id, name, gender and picture, then forwards id,
     * name and picture url to threeLogin.
     */
    private void getUserInfo(AccessToken obj) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(
                obj,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A null object means the request returned no user, and that case is
                        // dropped silently.
                        if (object != null) {
                            try {

                                String user_name = object.optString("name");
                                String id = object.optString("id");
                                JSONObject picture = object.optJSONObject("picture");
                                JSONObject data = null;
                                String url = "";
                                // The picture url is nested as picture.data.url; if either level
                                // is missing the url stays an empty string.
                                if (picture != null) {
                                    data = picture.optJSONObject("data");
                                    if (data != null) {
                                        url = data.optString("url");
                                    }
                                }

                                LogUtils.d(TAG,"name= " + user_name);
                                LogUtils.d(TAG,"object= " + object.toString());
                                LogUtils.d(TAG,"picture= " + url);

                                //将第三方登陆的id上传服务器
                                getP().threeLogin(id, user_name, url, type);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * 记住密码
     *
     * @throws IOException
     */
    public void login() throws IOException {
        //将账号和密码都写入info.txt文件中
        String account = userName.getText().toString();
        String password = passWord.getText().toString();
        FileOutputStream out = null;
        try {
            if (CkRememberPsd.isChecked()) {
                file = new File(getFilesDir(),"info.txt");
                out = new FileOutputStream(file);
                // Overwrites the whole file each time; for example account "amy" and password
                // "x##y" are stored as "amy##x##y".
                out.write((account+"##"+password).getBytes());
            }else {
                // Relies on file having been assigned by load during initData.
                if (file.exists()){
                    file.delete();
                }
            }
        } finally {
            if (out!=null){
                out.close();
            }
        }
    }

    /**
     * Fills the account and password fields from info.txt when that file exists; otherwise the
     * fields are left as they are.
     */
    public void load() throws IOException {
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            file = new File(getFilesDir(),"info.txt");
            boolean IsExists = file.exists();
            if (IsExists) {
                fis = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(fis));
                // The limit of 2 splits only at the first "##", so "amy##x##y" gives account "amy"
                // and password "x##y". Only the first line is read.
                String[] parts = reader.readLine().split("##", 2);
                userName.setText(parts[0]);
                passWord.setText(parts[1]);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            // Closing the reader also closes the underlying file stream.
            if (reader!=null){
                reader.close();
            }
        }
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    /**
     * One handler for every button on the screen, told apart by view id.
     */
    @OnClick({R.id.login, R.id.right_txt, R.id.back, R.id.cb_remember, R.id.left_txt, R.id.line_login,R.id.facebook_login,R.id.twitter_login,R.id.google_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_txt:
                //注册界面
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                finish();
                break;
            case R.id.cb_remember:
                //记住密码
                click = !click;
                CkRememberPsd.setChecked(click);
                SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                editor.putBoolean("rememberMe", CkRememberPsd.isChecked());
                editor.apply();
                break;
            case R.id.login:
                try {
                    String s = userName.getText().toString();
                    String s1 = passWord.getText().toString();
                    // Both fields must hold something other than whitespace; for example an
                    // account of "  " only shows the toast and sends no request.
                    if (!s.trim().equals("")&&!s1.trim().equals("")) {
                        // The loading dialog shows before the request; credentials are saved to
                        // info.txt before the server has answered.
                        gifLoadingDialog = new GifLoadingDialog(context);
                        gifLoadingDialog.show();
                        login();
                        getP().userLogin(s,s1);
                    } else {
                        ToastUtils.showSingleToast("密码或账号没填");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.left_txt:
                //忘记密码
                Intent intent = new Intent(LoginActivity.this, RetrievePsdActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.line_login:
                //第三方登陆
                try {
                    // Provider codes sent to the server: 1 LINE, 2 Facebook, 4 Google, 5 Twitter.
                    // LINE's result is later picked out by type, not by request code.
                    type = 1;
                    Intent loginIntent = LineLoginApi.getLoginIntent(context, "YOUR_LINE_CHANNEL_ID");
                    startActivityForResult(loginIntent, REQUEST_CODE);
                } catch (Exception e) {
                    Log.e("ERROR", e.toString());
                }
                break;
            case R.id.facebook_login:
                type = 2;
                //facebook 登陆
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
            case R.id.twitter_login:
                type = 5;
                // Drives the TwitterLoginButton so its own flow and callback handle the sign-in.
                loginButton.performClick();
                break;
            case R.id.google_login:
                // Without usable Play services the method returns early with a toast, and type
                // keeps its previous value.
                int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if (resultCode != ConnectionResult.SUCCESS) {
                    ToastUtils.showSingleToast("设备不支持Google Play 服务，无法使用google 登录");
                    return;
                } else {
                    type = 4;
                    signIn();
                }
                break;
        }
    }


    /**
     * Request code used for the LINE login intent.
     */
    private static int REQUEST_CODE = 120;

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * getResult throws ApiException on a failed sign-in, so threeLogin runs only for a signed-in
     * account; it sends the Google id and display name with an empty avatar.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.d(TAG, "Id=" + account.getId());
            Log.d(TAG, "DisplayName=" + account.getDisplayName());
            Log.d(TAG, "PhotoUrl=" + account.getPhotoUrl());
            //头像自己加载
            getP().threeLogin(account.getId(), account.getDisplayName(), "", type);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the Facebook and Twitter handlers, then checked against
        // this activity's own request codes below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        loginButton.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Signs in straight away with the name and password returned by the sign-up screen, after
        // showing them in the fields.
        if (requestCode == LoginActivity.TO_SIGN_UP_ACTIVITY && resultCode == LoginActivity.FROM_SIGN_UP_ACTIVITY) {
            userName.setText(data.getStringExtra("userName"));
            passWord.setText(data.getStringExtra("passWord"));
            getP().userLogin(data.getStringExtra("userName"),data.getStringExtra("passWord"));
        }
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        // This branch checks only type, not requestCode. type starts at 1 and only changes when
        // another provider button is pressed, so it runs when LINE was the last provider chosen or
        // when none was chosen.
        if (type == 1) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // Only SUCCESS reaches threeLogin, with the LINE user id and display name; cancel and
            // other errors are only logged.
            switch (result.getResponseCode()) {

                case SUCCESS:
                    String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                    LogUtils.d("LoginActivity", "SUCCESS" + "getUserId" + result.getLineProfile().getUserId() +",type"+  type);
                    getP().threeLogin(result.getLineProfile().getUserId(), result.getLineProfile().getDisplayName(), "", type);

                    Log.e("ERROR", result.getLineProfile().getDisplayName());
                    break;
                case CANCEL:
                    // Login canceled by user
                    Log.e("ERROR", "LINE Login Canceled by user!!");
                    break;
                default:
                    // Login canceled due to other error
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.getErrorData().toString());
            }
        }
    }

    //三方登陆的结果
    public void threeLoginResult(ThreeLoginBean login) {
        LogUtils.d(TAG, "threeLoginResult");
        LogUtils.d(TAG, "threeLoginResult" + "sendRegistrationToServer" + MainActivity.registrationId);
        if (login.getResult().equals("200")) {
            // Registers this device's push registration id under the new uuid.
            getP().updateFcmInfo(login.getData().getUuid(),MainActivity.registrationId);
            SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            // Adding "" turns the uuid into a String for the preferences, the App object and the
            // login event.
            String uid = login.getData().getUuid() + "";
            String token = login.getData().getToken();
            // Each value is written through its own editor with apply. Phone and birth are reset
            // to empty for third-party accounts.
            preferences.edit().putString("uuid", login.getData().getUuid() + "").apply();
            preferences.edit().putBoolean("login_state", true).apply();
            preferences.edit().putString("phone", "").apply();
            preferences.edit().putString("token", login.getData().getToken()).apply();
            preferences.edit().putString("avatar", login.getData().getAvatar()).apply();
            preferences.edit().putString("nickName", login.getData().getNickname()).apply();
            preferences.edit().putString("userName", login.getData().getUsername()).apply();
            preferences.edit().putString("birth","").apply();
            global.setLoginState(true);
            global.setUuid(uid);
            global.setToken(token);
            // Sends the profile to the server together with the app versionCode from getVersion.
            getP().upUserInfo(login.getData().getUuid(),login.getData().getToken(),login.getData().getUsername(),login.getData().getAvatar(),login.getData().getSex(), login.getData().getNickname(),"","",login.getData().getIntro(),"",getVersion());
            // The events are posted before finish, so listeners see the new uuid and token while
            // this screen is still closing.
            BusProvider.getBus().post(new LoginStateEvent(uid,token,true));
            BusProvider.getBus().post(new BookCaseRefreshEvent());
            finish();
        }
    }


    /**
     * 获取当前apk版本号
     * @return
     */
    private int getVersion() {
        int  versionCode = -1;
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            String    version = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        } return versionCode;

    }

    /**
     * Handles the reply to an account and password login. The loading dialog is dismissed first,
     * and the server message is shown as a toast for every result, including after a successful
     * finish.
     */
    public void LoginResult(LoginBean login,String pwd) {
        gifLoadingDialog.dismiss();
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        if (login.getResult().equals("200")) {
            // On success the stored pwd entry is removed, and unlike the third-party path the
            // phone, birth and intro values come from the server data.
            getP().updateFcmInfo(login.getData().getUuid(),MainActivity.registrationId);
            String uid = login.getData().getUuid();
            String token = login.getData().getToken();
            preferences.edit().putString("uuid", login.getData().getUuid()).apply();
            preferences.edit().remove("pwd").apply();
            preferences.edit().putBoolean("login_state", true).apply();
            preferences.edit().putString("token", login.getData().getToken()).apply();
            preferences.edit().putString("phone", login.getData().getPhone()).apply();
            preferences.edit().putString("avatar", login.getData().getAvatar()).apply();
            preferences.edit().putString("nickName", login.getData().getNickname()).apply();
            preferences.edit().putString("userName", login.getData().getUsername()).apply();
            preferences.edit().putString("birth",login.getData().getBirth()).apply();
            preferences.edit().putString("intro",login.getData().getIntro()).apply();
            getP().upUserInfo(login.getData().getUuid(),login.getData().getToken(),login.getData().getUsername(),login.getData().getAvatar(),login.getData().getSex(), login.getData().getNickname(),"","",login.getData().getIntro(),"",getVersion());
            global.setLoginState(true);
            global.setUuid(uid);
            global.setToken(token);
            BusProvider.getBus().post(new LoginStateEvent(uid,token,true));
            BusProvider.getBus().post(new BookCaseRefreshEvent());
            finish();
        }
        Toast.makeText(this,login.getMsg(),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides a field's hint while it has focus and restores it afterwards, keeping the hint in the
     * view tag in between. The cast holds because the listener is attached only to the two
     * EditTexts.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        //得到控件x
        switch (v.getId()) {
            case R.id.et_account:
                // The tag is set when focus arrives, so the later loss of focus can read it back.
                if (hasFocus) {
                    //得到控件的提示语 并设置为 控件的tag -tag可以是任意类型-，暂存tag里的值，不能用来显示
                    editText.setTag(editText.getHint().toString());
                    //设置控件的提示语为 空
                    editText.setHint("");
                } else {
                    //设置控件的提示语为控件的tag里面存的值
                    editText.setHint(editText.getTag().toString());
                }
                break;

            case R.id.pwd_edit:
                if (hasFocus) {
                    //得到控件的提示语 并设置为 控件的tag -tag可以是任意类型-，暂存tag里的值，不能用来显示
                    editText.setTag(editText.getHint().toString());
                    //设置控件的提示语为 空
                    editText.setHint("");
                } else {
                    //设置控件的提示语为控件的tag里面存的值
                    editText.setHint(editText.getTag().toString());
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * Network failure from the presenter: shows the error message and closes the loading dialog.
     */
    public void fail(NetError error) {
        ToastUtils.showSingleToast(error.getMessage());
        gifLoadingDialog.dismiss();
    }

    private CustomDialog mCustomDialog;

    /**
     * Creates the CustomDialog once on first use, makes it cancelable, and returns that same
     * instance on later calls.
     */
    public CustomDialog getDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = CustomDialog.instance(this);
            mCustomDialog.setCancelable(true);
        }
        return mCustomDialog;
    }

    /**
     * Shows the shared CustomDialog, creating it on the first call.
     */
    public void showDialog() {
        getDialog().show();
    }



}
