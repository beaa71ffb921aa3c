/*
 * Lets the signed-in user link LINE, Facebook, Google and Twitter accounts to their app account.
 * On start it asks the presenter for the user's info, builds the Google sign-in client, registers
 * the Facebook login callback and sets the Twitter button callback. The fetched nicknames then
 * mark each provider row as linked or not. A tap on an unlinked row stores a provider type code in
 * the shared type field and launches that provider's login. Results come back through SDK
 * callbacks or onActivityResult, and each success path sends the provider id and name to the
 * presenter's threeBinding.
 */
package com.peldavia.book.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.present.Mine.AccountBindingPresent;
import com.peldavia.book.utils.LogUtils;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;

public class AccountBindingActivity extends XActivity<AccountBindingPresent> {
    /**
     * Request code for the LINE login screen; onActivityResult parses a LINE result only when the
     * returned code equals this value.
     */
    private static int REQUEST_CODE = 120;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.ll_line)
    LinearLayout mLlLine;
    @BindView(R.id.tv_facebook)
    TextView mTvFacebook;
    @BindView(R.id.iv_facebook)
    ImageView mIvFacebook;
    @BindView(R.id.ll_facebook)
    LinearLayout mLlFacebook;
    @BindView(R.id.tv_google)
    TextView mTvGoogle;
    @BindView(R.id.iv_google)
    ImageView mIvGoogle;
    private App global;
    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager callbackManager;
    @BindView(R.id.ll_google)
    LinearLayout mLlGoogle;
    @BindView(R.id.ll_twitter)
    LinearLayout mLlTwitter;
    @BindView(R.id.tv_twitter)
    TextView mTvTwitter;
    @BindView(R.id.iv_twitter)
    ImageView mIvTwitter;
    @BindView(R.id.login_button)
    TwitterLoginButton loginButton;
    private static String TAG = "AccountBindingActivity";
    /**
     * Provider code set by onViewClicked before a login starts and read later by the Facebook,
     * Google and LINE result handlers: 1 LINE, 2 Facebook, 4 Google, 5 Twitter. Because the
     * handlers run asynchronously, it holds whichever row was tapped last.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        // The App instance supplies the uuid and token that every presenter call in this class
        // sends.
        global = (App) getApplication();
        //用户信息
        getP().getUserInfo(global.getUuid(), global.getToken());


        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        //facebook
        callbackManager = CallbackManager.Factory.create();
        // Facebook results reach this callback only because onActivityResult forwards each result
        // to callbackManager; on success the access token drives a Graph profile request, while
        // cancel and error are ignored.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        //twitter登录
        loginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            // After a Twitter login, verifyCredentials fetches the user's profile in a second
            // asynchronous request, and the binding happens only when that request succeeds.
            @Override
            public void success(Result<TwitterSession> result) {
                /* ------------实现获取头像 (先获取到用户的username和userId)--------*/
                Call<User> user = TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(false, false, false);
                user.enqueue(new com.twitter.sdk.android.core.Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        String str = "Name: " + result.data.name +
                                "\nScreenName: " + result.data.screenName +
                                "\nProfileImage: " + result.data.profileImageUrl +
                                "\nBackgroungUrl" + result.data.profileBannerUrl +
                                "\nCreated at" + result.data.createdAt +
                                "\nDescription" + result.data.description +
                                "\nEmail" + result.data.email +
                                "\nFriends Count" + result.data.friendsCount;
                        System.out.println(result.data.profileImageUrl);
                        // The numeric Twitter id is turned into text for the binding call; this
                        // path passes the literal type 5 and an empty image URL rather than
                        // reading the type field.
                        String twitter = String.valueOf(result.data.id);
                        String twitter_name = result.data.name;
                        //twitter  绑定
                        getP().threeBinding(global.getUuid(), global.getToken(), twitter, twitter_name, "", 5);
                        LogUtils.d(TAG, "twitter==" + twitter + ",twitter_name==" + twitter_name);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        System.out.println(exception.getMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
    }

    /**
     * 用户信息
     *
     * @param currentAccessToken
     */
    private void getUserInfo(final AccessToken currentAccessToken) {
        // Only id, name, gender and picture are requested; the id and name are what get bound.
        Bundle params = new Bundle();
        params.putString("fields", "id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the Graph request returned no profile, and then nothing is
                // bound.
                if (object != null) {
                    try {
                        String name = object.optString("name");
                        String id = object.optString("id");
                        JSONObject pictureObj = object.optJSONObject("picture");
                        String imgUrl = "";
                        // The URL sits two levels deep under picture.data.url, so if either level
                        // is missing imgUrl stays the empty string.
                        if (pictureObj != null) {
                            JSONObject dataObj = pictureObj.optJSONObject("data");
                            if (dataObj != null) {
                                imgUrl = dataObj.optString("url");
                            }
                        }
                        LogUtils.d(TAG, "name= " + name);
                        LogUtils.d(TAG, "object= " + object.toString());
                        LogUtils.d(TAG, "picture= " + imgUrl);

                        //facebook绑定
                        getP().threeBinding(global.getUuid(), global.getToken(), id, name, imgUrl, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        request.setParameters(params);
        // The request runs asynchronously, so binding happens later in onCompleted, after this
        // method has already returned.
        request.executeAsync();
    }

    /**
     * Shows each provider row's link state from its nickname. A non-empty nickname activates the
     * row, sets icon5_9 and shows the name. A null or empty nickname deactivates it and sets
     * icon6_9, leaving the text unchanged. The activated state is what onViewClicked checks before
     * starting a login: for example, facebook = "x" activates the Facebook row, so a later tap on
     * it starts nothing.
     */
    private void initBKG(String line, String facebook, String google, String twitter) {
        if (line != null && !line.equals("")) {
            mLlLine.setActivated(true);
            mIvLine.setImageResource(R.drawable.icon5_9);

            //用户名
            mTvLine.setText(line);
        } else {
            mLlLine.setActivated(false);
            mIvLine.setImageResource(R.drawable.icon6_9);
        }

        if (facebook != null && !facebook.equals("")) {
            mLlFacebook.setActivated(true);
            mIvFacebook.setImageResource(R.drawable.icon5_9);

            //用户名
            mTvFacebook.setText(facebook);
        } else {
            mLlFacebook.setActivated(false);
            mIvFacebook.setImageResource(R.drawable.icon6_9);
        }

        if (google != null && !google.equals("")) {
            mLlGoogle.setActivated(true);
            mIvGoogle.setImageResource(R.drawable.icon5_9);

            //用户名
            mTvGoogle.setText(google);
        } else {
            mLlGoogle.setActivated(false);
            mIvGoogle.setImageResource(R.drawable.icon6_9);
        }
        if (twitter != null && !twitter.equals("")) {
            mLlTwitter.setActivated(true);
            mIvTwitter.setImageResource(R.drawable.icon5_9);

            //用户名
            mTvTwitter.setText(twitter);
        } else {
            mLlTwitter.setActivated(false);
            mIvTwitter.setImageResource(R.drawable.icon6_9);
        }
    }

    @Override
    public AccountBindingPresent newP() {
        return new AccountBindingPresent();
    }

    /**
     * The binding attaches this no-arg handler to the root view, so taps that land there do
     * nothing.
     */
    @OnClick()
    public void onViewClicked() {
    }

    /**
     * Facebook and Twitter results are handed to their SDKs first, whatever the request code, so
     * their own callbacks can fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);
        loginButton.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are parsed here, before the check below, because that check returns for
        // every code other than REQUEST_CODE.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        // Every code other than REQUEST_CODE, including the Google and Facebook ones, logs this
        // message and returns, so only LINE results reach the parsing below.
        if (requestCode != REQUEST_CODE) {
            Log.e("ERROR", "Unsupported Request");
            return;
        }

        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        // On SUCCESS the LINE profile's user id and display name are bound with the current type
        // and an empty image URL.
        switch (result.getResponseCode()) {
            case SUCCESS:
                // Login successful
                String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                //line绑定
                getP().threeBinding(global.getUuid(), global.getToken(), result.getLineProfile().getUserId(), result.getLineProfile().getDisplayName(), "", type);
                break;

            case CANCEL:
                // Login canceled by user
                Log.e("ERROR", "LINE Login Canceled by user!!");
                break;

            default:
                // Login canceled due to other error
                Log.e("ERROR", "Login FAILED!");
                // For any response code other than SUCCESS or CANCEL, the error data is logged and
                // nothing is bound.
                Log.e("ERROR", result.getErrorData().toString());
        }
    }

    //谷歌登录
    private int RC_SIGN_IN = 10021;

    /**
     * Each provider row first stores its type code, then starts a login only when the row is not
     * activated, meaning initBKG found no nickname for it. The back button closes the screen.
     */
    @OnClick({R.id.ll_line, R.id.ll_facebook, R.id.ll_google, R.id.ll_twitter, R.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_line:
                type = 1;
                if (!mLlLine.isActivated()) {
                    // Started for result with REQUEST_CODE so that onActivityResult recognises the
                    // returning LINE result.
                    Intent loginIntent = LineLoginApi.getLoginIntent(context, "YOUR_LINE_CHANNEL_ID");
                    startActivityForResult(loginIntent, REQUEST_CODE);
                }
                break;
            case R.id.ll_facebook:
                type = 2;
                if (!mLlFacebook.isActivated()) {
                    // Facebook login asks only for public_profile; its result comes through
                    // callbackManager to the callback registered in initData.
                    LoginManager.getInstance().logInWithReadPermissions(AccountBindingActivity.this, Arrays.asList("public_profile"));
                }
                break;
            case R.id.ll_google:
                type = 4;
                if (!mLlGoogle.isActivated()) {
                    signIn();
                }
                break;
            case R.id.ll_twitter:
                // The Twitter row always clicks the TwitterLoginButton, with no linked check, and
                // sets type only after the click; its success path binds with 5 directly.
                loginButton.performClick();
                type = 5;
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Opens Google's sign-in screen under RC_SIGN_IN; the result returns through onActivityResult
     * into handleSignInResult.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled; then only the status code
     * is logged and nothing is bound. On success the Google account id and display name are bound
     * with the current type, which is 4 after a Google tap.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            Log.d(TAG, "Id=" + account.getId());
            Log.d(TAG, "DisplayName=" + account.getDisplayName());
            Log.d(TAG, "PhotoUrl=" + account.getPhotoUrl());

            //google  绑定
            getP().threeBinding(global.getUuid(), global.getToken(), account.getId(), account.getDisplayName(), "", type);


        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Fills the four provider rows from the user info's nickname fields, passing them in the LINE,
     * Facebook, Google, Twitter order that initBKG's parameters expect.
     */
    public void getUserInfo(UserInfoBean userInfo) {
        initBKG(userInfo.getData().getOpenid_line_nickname(), userInfo.getData().getOpenid_facebook_nickname(),
                userInfo.getData().getOpenid_google_nickname(), userInfo.getData().getOpenid_twitter_nickname());
    }
}
