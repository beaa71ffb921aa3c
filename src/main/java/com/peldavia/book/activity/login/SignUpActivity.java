/*
 * Runs the sign-up screen, which offers email registration and sign-in through LINE, Facebook or
 * Google. Email sign-up checks the address format, the password length and the repeated password
 * in onClick, then shows a loading dialog and calls the presenter's isExist. Each third-party flow
 * records its provider in the type field and starts the provider's sign-in. The profile id, name
 * and picture URL come back through onActivityResult or the Facebook callback and are passed to
 * the presenter's threeLogin. LoginResult and threeLoginResult take the reply beans and, on result
 * "200", write the session into the "user" SharedPreferences file and close the screen.
 */
package com.peldavia.book.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.activity.SimpleWebActivity;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.net.WebUri;
import com.peldavia.book.present.login.SignUpPresent;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.GifLoadingDialog;

import java.util.Arrays;

import org.json.JSONObject;

public class SignUpActivity extends XActivity<SignUpPresent> implements View.OnFocusChangeListener{

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right_txt)
    TextView rightTxt;

    @BindView(R.id.et_account)
    EditText phoneEdit;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;

    @BindView(R.id.pwd_edit_again)
    EditText pwdAgainEdit;

    private GifLoadingDialog gifLoadingDialog;
    /**
     * Marks the LINE sign-in request; onActivityResult reaches the LINE branch only for this code.
     */
    private static int REQUEST_CODE = 120;
    /**
     * Marks the Google sign-in request in onActivityResult.
     */
    private int RC_SIGN_IN = 10021;
    /**
     * Provider code passed to threeLogin: 1 for LINE, 2 for Facebook, 4 for Google. It is set in
     * onClick before any result can arrive and keeps the value of the last provider tapped.
     */
    private int type;
    /**
     * Facebook results reach the registered callback only when onActivityResult forwards them to
     * this manager.
     */
    private CallbackManager callbackManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three fields share this activity as focus listener, which hides each hint while its
        // field has focus.
        phoneEdit.setOnFocusChangeListener(this);
        pwdEdit.setOnFocusChangeListener(this);
        pwdAgainEdit.setOnFocusChangeListener(this);

        // The manager is created before registerCallback and before any result can arrive;
        // onActivityResult dereferences it without a null check.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Bundle parameters = new Bundle();
                // Only id, name and the nested picture URL are read from the reply below.
                parameters.putString("fields", "id,name,gender,picture");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // When the Graph request fails the object is null and nothing is sent to
                        // the presenter.
                        if (object != null) {
                            JSONObject picture = object.optJSONObject("picture");
                            // Either nested object may be absent, and optJSONObject then gives
                            // null, so the picture URL falls back to "".
                            JSONObject data = picture == null ? null : picture.optJSONObject("data");
                            getP().threeLogin(object.optString("id"), object.optString("name"), data == null ? "" : data.optString("url"), type);
                        }
                    }
                });
                request.setParameters(parameters);
                request.executeAsync();
            }

            // Cancel and error are ignored: no message is shown and the screen stays as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    @Override
    public SignUpPresent newP() {
        return new SignUpPresent();
    }

    @OnClick({R.id.back, R.id.bt_sign_up, R.id.xieyi, R.id.line_login, R.id.facebook_login, R.id.google_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_sign_up:

                String phone = phoneEdit.getText().toString();
                //验证邮箱
                if (!Patterns.EMAIL_ADDRESS.matcher(phone).matches()) {
                    ToastUtils.showSingleToast(R.string.email_not);
                    return;
                }

                String pwd = pwdEdit.getText().toString();
                String pwdAgain = pwdAgainEdit.getText().toString();

                // Length must lie between 6 and 13 inclusive: 5 characters are rejected, 6 and 13
                // pass, 14 is rejected.
                if (pwd.length() > 13 || pwd.length() < 6) {
                    Toast.makeText(SignUpActivity.this, "请输入6到13位密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comparison is exact, with no trimming, so a trailing space in one field
                // counts as a mismatch.
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showSingleToast("两次密码输入不同");
                    return;
                }

                // The dialog stays up until LoginResult or dismissAnim closes it.
                gifLoadingDialog = new GifLoadingDialog(context);
                gifLoadingDialog.show();
                getP().isExist(phone, pwd);

                break;
            case R.id.line_login:

                // The LINE login screen is started for a result, which comes back under
                // REQUEST_CODE.
                Intent loginIntent = LineLoginApi.getLoginIntent(
                        context,
                        "YOUR_LINE_CHANNEL_ID");
                startActivityForResult(loginIntent, REQUEST_CODE);
                type = 1;
                break;

            case R.id.facebook_login:
                type = 2;
                // The outcome comes back through onActivityResult into callbackManager and then to
                // the callback registered in initData.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
            case R.id.google_login:
                type = 4;
                // Email is requested as well, but only the account id and display name are passed
                // on later.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(), RC_SIGN_IN);
                break;
            case R.id.xieyi:
                // Opens the disclaimer page in SimpleWebActivity, passing a title and a url in the
                // extras.
                Intent intent = new Intent(this, SimpleWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "注册免责");
                bundle.putString("url", WebUri.DISCLAIMER);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the entered account and password to the calling activity as extras, with result code
     * LoginActivity.FROM_SIGN_UP_ACTIVITY, and closes this screen.
     */
    public void skip(String userName, String passWord) {
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        intent.putExtra("passWord", passWord);
        setResult(LoginActivity.FROM_SIGN_UP_ACTIVITY, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook gets the first look: the manager returns true when it consumes the result, so
        // the branches below run only for other requests.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; then only
                // the status code is logged and nothing reaches the presenter.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // Google passes an empty picture URL.
                getP().threeLogin(account.getId(), account.getDisplayName(), "", type);
            } catch (ApiException e) {
                Log.w("ERROR", "signInResult:failed code=" + e.getStatusCode());
            }
            return;
        }
        // Any request code other than Google's or LINE's is logged and ignored.
        if (requestCode != REQUEST_CODE) {
            Log.e("ERROR", "Unsupported Request");
            return;
        }

        LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
        switch (loginResult.getResponseCode()) {
            // On success the LINE user id, display name and picture URL go to threeLogin; cancel
            // and other codes are only logged.
            case SUCCESS:
                loginResult.getLineCredential().getAccessToken().getAccessToken();
                getP().threeLogin(loginResult.getLineProfile().getUserId(),
                        loginResult.getLineProfile().getDisplayName(),
                        loginResult.getLineProfile().getPictureUrl().toString(),
                        type);
                break;
            case CANCEL:
                Log.e("ERROR", "LINE Login Canceled by user!!");
                break;
            default:
                Log.e("ERROR", "Login FAILED!");
                Log.e("ERROR", loginResult.getErrorData().toString());
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The cast holds because initData registers this listener only on the three EditTexts.
        EditText editText = (EditText) view;
        switch (view.getId()) {
            case R.id.et_account:
                if (b) {
                    // On focus gain the hint is saved in the view's tag and cleared; on focus loss
                    // it comes back from the tag. Restoring relies on an earlier focus gain having
                    // set that tag.
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
                break;
            // The two password fields follow the same save-and-restore steps for the hint.
            case R.id.pwd_edit:
                if (b) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
                break;
            case R.id.pwd_edit_again:
                if (b) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
                break;
        }
    }

    /**
     * Acts only on result "200"; any other result leaves the screen unchanged and shows no
     * message.
     */
    public void threeLoginResult(ThreeLoginBean threeLoginBean) {
        if (threeLoginBean.getResult().equals("200")) {
            SharedPreferences sharedPreferences = getSharedPreferences("user", 0);
            // Appending "" turns the uuid into text whatever its type, so a null uuid is stored as
            // "null".
            sharedPreferences.edit().putString("uuid", threeLoginBean.getData().getUuid() + "").apply();
            sharedPreferences.edit().putBoolean("login_state", true).apply();
            // Phone and birth are stored as empty strings on this path.
            sharedPreferences.edit().putString("phone", "").apply();
            sharedPreferences.edit().putString("token", threeLoginBean.getData().getToken()).apply();
            sharedPreferences.edit().putString("avatar", threeLoginBean.getData().getAvatar()).apply();

            sharedPreferences.edit().putString("nickName", threeLoginBean.getData().getNickname()).apply();
            sharedPreferences.edit().putString("userName", threeLoginBean.getData().getUsername()).apply();
            sharedPreferences.edit().putString("birth", "").apply();

            // On success MainActivity opens with the uuid in its extras, and this screen finishes.
            Intent intent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uuid", threeLoginBean.getData().getUuid() + "");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * gifLoadingDialog is created only by a sign-up tap, so this needs one to have happened first.
     */
    public void dismissAnim() {
        if (gifLoadingDialog.isShowing())
            gifLoadingDialog.dismiss();
    }

    /**
     * Closes the loading dialog. On result "200" it stores the session, removes any saved "pwd",
     * sends the profile and app version to upUserInfo, posts login and bookcase-refresh events,
     * and finishes. In every case it then shows the server message.
     */
    public void LoginResult(LoginBean loginBean, String pwd) {
        if (gifLoadingDialog.isShowing())
            gifLoadingDialog.dismiss();
        SharedPreferences sharedPreferences = getSharedPreferences("user", 0);
        if (loginBean.getResult().equals("200")) {

            String uuid = loginBean.getData().getUuid();
            String token = loginBean.getData().getToken();

            // Each value goes through its own edit and apply; apply updates the in-memory
            // preferences at once, so anything that reads them after the events below sees the new
            // session.
            sharedPreferences.edit().putString("uuid", loginBean.getData().getUuid()).apply();
            sharedPreferences.edit().remove("pwd").apply();
            sharedPreferences.edit().putBoolean("login_state", true).apply();
            sharedPreferences.edit().putString("token", loginBean.getData().getToken()).apply();
            sharedPreferences.edit().putString("phone", loginBean.getData().getPhone()).apply();
            sharedPreferences.edit().putString("avatar", loginBean.getData().getAvatar()).apply();

            sharedPreferences.edit().putString("nickName", loginBean.getData().getNickname()).apply();
            sharedPreferences.edit().putString("userName", loginBean.getData().getUsername()).apply();
            sharedPreferences.edit().putString("birth", loginBean.getData().getBirth()).apply();
            sharedPreferences.edit().putString("intro", loginBean.getData().getIntro()).apply();


            getP().upUserInfo(loginBean.getData().getUuid(), loginBean.getData().getToken(), loginBean.getData().getUsername(),
                    loginBean.getData().getAvatar()
                    , loginBean.getData().getSex(), loginBean.getData().getNickname(), "",
                    "", loginBean.getData().getIntro(), "",getVersion());

            // Subscribers to the bus receive the new uuid and token together with a true login
            // flag, followed by a bookcase refresh request.
            BusProvider.getBus().post(new LoginStateEvent(uuid, token, true));
            BusProvider.getBus().post(new BookCaseRefreshEvent());

            finish();
        }
        // This toast runs on both success and failure, including after finish has been called.
        Toast.makeText(this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns this package's versionCode from PackageManager, or -1 if the lookup throws.
     */
    private int getVersion(){
        int version;
        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version2 = packageManager.getPackageInfo(getPackageName(), 0).versionName;
           version=  packInfo.versionCode;
            return version ;
        } catch (Exception e) {
           e.printStackTrace();
            return -1;
        }
    }

}
