/*
 * Lets the user view and edit a profile: avatar, nickname, intro text, sex, username and email.
 * initData first fills the form from the "user" SharedPreferences, then asks the presenter for
 * fresh data, which comes back through getUserInfo to relabel the screen and rewrite those
 * preferences. An avatar change runs as a chain of activity results: a menu leads to a permission
 * check, then to the camera or the Matisse picker, then to a 1:1 crop (photoClip or
 * startPhotoZoom), and finally to RESULT_PHOTO, where the cropped bitmap is uploaded. Fields such
 * as outputFileUri, cameraSavePath and uritempFile are set before one launch and read when its
 * result returns, so they must stay in step. The send button submits the collected sex, userName,
 * imgUrl and text fields in a single upUserInfo call.
 */
package com.peldavia.book.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.login.BindEmailActivity;
import com.peldavia.book.activity.login.ChagePwdActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.UpImageBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.present.setting.UserInfoSettingPresent;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.PermissionUtil;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.utils.glide.GifSizeFilter;
import com.peldavia.book.view.loadding.CustomDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Objects;

/**
 * The presenter comes from newP and the layout from getLayoutId. Permission results reach
 * onPermissionsGranted and onPermissionsDenied because onRequestPermissionsResult passes this
 * activity to PermissionUtil as the callback.
 */
public class UserInfoSettingActivity extends XActivity<UserInfoSettingPresent> implements View.OnFocusChangeListener, PermissionUtil.OnRequestPermissionsResultCallbacks{
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.change_photo)
    CircleImageView change_photo;
    @BindView(R.id.ed)
    EditText mEditText;
    @BindView(R.id.nick_name)
    EditText nickName;
    @BindView(R.id.leftNum)
    TextView leftNum;
    @BindView(R.id.EtUserName)
    TextView EtUserName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.HasVailMail)
    TextView HasVailMail;
    private App global;
    private CustomDialog dialog;
    /**
     * Labels for the sex menu; the chosen index plus one becomes the sex code, so the array order
     * must put "1" first.
     */
    private String[] menus;//选择性别
    /**
     * Holds "1" or "2" once getUserInfo or the sex menu sets it; a send before either of them
     * submits the empty string.
     */
    private String sex = "";
    private String[] menusPhoto;//选择头像
    /**
     * Photo target of the last camera launch; the dialog path and onPermissionsGranted set it to
     * different locations.
     */
    File cameraSavePath;
    /**
     * Output Uri that photoClip hands to the crop activity; RESULT_PHOTO reloads and logs from it.
     */
    private Uri uritempFile;//剪切后的图片
    /**
     * Activity request codes 1 to 4, handled in onActivityResult; they must not collide with 1035
     * or REQUEST_CODE_CHOOSE.
     */
    private final int CAMERA_PHOTO = 1;
    private final int STORE_PHOTO = 2;
    private final int RESULT_PHOTO =3;
    private final int Bind_Email =4;
    /**
     * Intro length budget used only by the counter label.
     */
    private final int maxNum = 100;
    private String userName;
    /**
     * True when the server reports "0". It starts true, so tapping the email before the profile
     * arrives still opens the bind screen.
     */
    private boolean mail_vail_ok=true;
    private String email;
    private List<Uri> mSelected;//多选
    private int REQUEST_CODE_CHOOSE = 2019;
    /**
     * Fixed when the activity is built, so every capture from the dialog path in one instance
     * writes to the same file name.
     */
    private String photoName = System.currentTimeMillis() + ".jpg";
    /**
     * Permission request codes, matched in onPermissionsGranted and not in onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 101;
    private final int REQUEST_CODE_PICTURE = 102;
    private String headFile;
    private final String TAG = UserInfoSettingActivity.class.getSimpleName();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The App instance supplies the uuid and token for every presenter call.
        global = (App) getApplication();
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.white),true);
        // Loading dialog shown before the profile request is sent.
        showDialog();
        menus = getResources().getStringArray(R.array.sex_selector);
        menusPhoto = getResources().getStringArray(R.array.photo_pop);
        // Cached values show at once, and the network reply later replaces them; the local
        // userName here shadows the field, which stays null until getUserInfo runs.
        SharedPreferences share=this.getSharedPreferences("user",MODE_PRIVATE);
        String avatar=share.getString("avatar", "");
        String userName=share.getString("nickName", "");
        String siginName=share.getString("intro", "");
        nickName.setText(userName);
        Glide.with(context).load(avatar).placeholder(R.drawable.weideng).dontAnimate().into(change_photo);
        // Only a non-empty intro is set, so the field keeps its hint when nothing was cached.
        if (!siginName.equals("")){
            mEditText.setText(siginName);
        }
        //getUserInfo
        getP().getUserInfo(global.getUuid(), global.getToken());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining-count label, e.g. 30 typed characters give "70字".
                leftNum.setText((maxNum - s.length()) + "字");
            }
        });
        // Both edit fields hide their hint while focused, see onFocusChange.
        nickName.setOnFocusChangeListener(this);
        mEditText.setOnFocusChangeListener(this);
    }

    /**
     * Saves the uploaded image URL that the send button later submits; until it arrives imgUrl is
     * null and send passes null.
     */
    public void getImage(UpImageBean bean){
            imgUrl=bean.getData().getImage_url();
            Glide.with(context).load(imgUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.weideng)
                    .into(change_photo);
    }

    public void getUserInfo(UserInfoBean bean){
        //判断性别
        tvSex.setText(bean.getData().getSex().equals("1") ? R.string.male : R.string.female);
        sex = bean.getData().getSex().equals("1")?"1":"2";
        userName =bean.getData().getUsername();
        email = bean.getData().getEmail();
        // "0" marks the email as unverified; the tv_email handler and the label below both read
        // this flag.
        mail_vail_ok = bean.getData().getMail_vail_ok().equals("0");
        if (bean.getData().getUsername().equals("")) {
            EtUserName.setText(R.string.please_enter_the_nickname);
        }else{
            EtUserName.setText(userName);
        }
        // With no email the verify label is hidden, and tapping the email opens the bind screen.
        if (bean.getData().getEmail().equals("")) {
            tvEmail.setText(R.string.please_enter_the_email);
            HasVailMail.setVisibility(View.GONE);
        }else{
            HasVailMail.setVisibility(View.VISIBLE);
            if (mail_vail_ok){
                HasVailMail.setText("未验证");
                HasVailMail.setTextColor(ContextCompat.getColor(context,R.color.red));
            }else{
                HasVailMail.setText("已验证");
                HasVailMail.setTextColor(ContextCompat.getColor(context,R.color.nor1));
            }
            tvEmail.setText(email);
        }
        // Each apply commits its own edit. The nickname goes under key "userName", not the
        // "nickName" key initData reads, so the cached nickname is not refreshed here.
        SharedPreferences share=this.getSharedPreferences("user",MODE_PRIVATE);
        share.edit().putString("uuid", bean.getData().getUuid()).apply();
        share.edit().putString("token", bean.getData().getToken()).apply();
        share.edit().putString("avatar", bean.getData().getAvatar()).apply();
        share.edit().putString("userName", bean.getData().getUsername()).apply();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_setting;
    }

    @Override
    public UserInfoSettingPresent newP() {
        return new UserInfoSettingPresent();
    }

    @OnClick({R.id.back,R.id.LL_photo, R.id.ll_sex,R.id.EtUserName,R.id.tv_email,R.id.send,R.id.HasVailMail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The exit animation is set before finish; result code 101 is returned only on
                // this path, not from the hardware back key.
                overridePendingTransition(R.anim.out_to_right_abit, R.anim.out_to_right);
                setResult(101);
                finish();
                break;
            case R.id.send:
                LogUtils.d(TAG,"uuid="+global.getUuid()+",userName= "+userName
                        +",imgUrl ="+imgUrl+",sex="+sex+",nickName="+nickName.getText().toString());
                // Nickname and intro come from the live fields, while userName comes from the
                // server reply; three fixed empty strings and the versionCode from getVersion fill
                // the remaining arguments.
                getP().upUserInfo(global.getUuid(),global.getToken(), userName,
                         imgUrl,
                         sex,
                         nickName.getText().toString(),
                        "",
                         "",
                         mEditText.getText().toString(),
                        "",getVersion()
                );

                break;
            case R.id.EtUserName:
                // Result code 1035 is matched in onActivityResult, which reloads the profile
                // whatever the result.
                startActivityForResult(new Intent(UserInfoSettingActivity.this, ChagePwdActivity.class),1035);
                break;
            case R.id.tv_email:
                // Opens the bind screen only for an empty email or an unverified one; tapping a
                // verified address does nothing.
                if ((email!=null&&email.equals(""))||mail_vail_ok){
                    Intent intent=new Intent();
                    intent.setClass(UserInfoSettingActivity.this,BindEmailActivity.class);
                    intent.putExtra("email",email);
                    startActivityForResult(intent,Bind_Email);
                }
                break;
            case R.id.HasVailMail:
                //验证邮箱
                showDialog();
                getP().vailMail(global.getUuid());
                break;
            case R.id.LL_photo:
                AlertDialog dialog = new AlertDialog.Builder(UserInfoSettingActivity.this).setAdapter(
                        new ArrayAdapter<>(UserInfoSettingActivity.this,R.layout.simple_list_item, menusPhoto), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 is the camera and item 1 the gallery, matching the order
                                // of menusPhoto.
                                switch (which) {
                                    case 0:
                                        // When this returns true the camera opens right here;
                                        // otherwise the launch happens in onPermissionsGranted
                                        // under REQUEST_CODE_CAMERA.
                                        if (PermissionUtil.requestPerssions(UserInfoSettingActivity.this, REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)) {
                                            File vFile = FileUitlity
                                                    .getInstance(UserInfoSettingActivity.this)
                                                    .makeDir("head_img");
                                            // headFile is computed but not used on this path; the
                                            // photo goes to cameraSavePath in the external storage
                                            // root.
                                            headFile = vFile.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                                            //下面这句指定调用相机拍照后的照片存储的路径
                                            cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + photoName);
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                outputFileUri = FileProvider.getUriForFile(UserInfoSettingActivity.this, "com.peldavia.book.fileprovider", cameraSavePath);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            } else {
                                                outputFileUri = Uri.fromFile(cameraSavePath);
                                            }
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                            startActivityForResult(intent, CAMERA_PHOTO);
                                        }
                                        break;
                                    case 1:
                                        if (PermissionUtil.requestPerssions(UserInfoSettingActivity.this, REQUEST_CODE_PICTURE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                            // Single-image picker; its result arrives under
                                            // REQUEST_CODE_CHOOSE and is cropped by photoClip.
                                            Matisse.from(UserInfoSettingActivity.this)
                                                    .choose(MimeType.ofImage())
                                                    .countable(true)/*图片显示选择序号 或 对号*/
                                                    .maxSelectable(1)/*可选择的最大数*/
                                                    .addFilter(new GifSizeFilter(320,320, 5*Filter.K*Filter.K))/*过滤条件*/
                                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                    .thumbnailScale(0.85f)/*缩放比例*/
                                                    .imageEngine(new GlideEngine())/*Glide加载方式*/
                                                    .forResult(REQUEST_CODE_CHOOSE);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setNegativeButton(null, null).setPositiveButton(null, null).create();
                // The custom title view replaces the default dialog title.
                View vTitle = LayoutInflater.from(UserInfoSettingActivity.this).inflate(R.layout.title, null);
                TextView vDes=vTitle.findViewById(R.id.txtPatient);
                vDes.setText(R.string.change_sort);
                dialog.setCustomTitle(vTitle);
                dialog.show();
                break;
            case R.id.ll_sex:
                AlertDialog dialog1 = new AlertDialog.Builder(UserInfoSettingActivity.this).setAdapter(
                        new ArrayAdapter<>(UserInfoSettingActivity.this, R.layout.simple_list_item, menus), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvSex.setText(menus[which]);
                                // For example, picking the second item (which = 1) gives sex "2".
                                sex = which+1+"";
                            }
                        }).setNegativeButton(null, null).setPositiveButton(null, null).create();
                View vTitle1 = LayoutInflater.from(UserInfoSettingActivity.this).inflate(R.layout.title, null);
                TextView vDes1=vTitle1.findViewById(R.id.txtPatient);
                vDes1.setText(R.string.sex);
                dialog1.setCustomTitle(vTitle1);
                dialog1.show();
                break;
        }
    }
    /**
     * Returns the app's versionCode, or -1 if the package lookup throws.
     */
    private int getVersion() {
            //1 获取包管理器
            PackageManager pm = getPackageManager();
            //2 获取包信息
            try {
                PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
                // 获取版本号
                String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                int version = info.versionCode;
                return version;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil dispatches to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    Uri outputFileUri;
    Uri uri;
    Bitmap bitmap = null;
    private String imgUrl;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1035 is the ChagePwdActivity return; every other code goes through the switch, and
        // REQUEST_CODE_CHOOSE is handled again after it.
        if (requestCode!=1035) {
            switch (requestCode) {
                case CAMERA_PHOTO:
                    // A cancelled capture leaves no file, so nothing is cropped.
                    if (resultCode != RESULT_OK) break;
                    String Strpath;
                    // From API 24 the capture target was a FileProvider content Uri, so cropping
                    // is fed that content Uri. Below 24, outputFileUri
                    // already is a file Uri.
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Strpath is used only for the log; both branches crop outputFileUri.
                        Strpath = String.valueOf(cameraSavePath);
                        photoClip(outputFileUri);
                    } else {
                        Strpath = outputFileUri.getEncodedPath();
                        photoClip(outputFileUri);
                    }
                    LogUtils.d(TAG, "拍照返回图片路径:" + Strpath);
                    break;
                case STORE_PHOTO:
                    // Without data there is no Uri to crop, so the method returns before the
                    // chooser check.
                    if (data == null) {
                        return;
                    }

                    // 裁剪
                    uri = data.getData();
                    startPhotoZoom(uri);
                    break;
                case RESULT_PHOTO:
                    // Both crop methods request return-data, so the 150x150 bitmap arrives in the
                    // "data" extra.
                    if (data != null) {
                        // 拿到剪切数据
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // 获取到裁剪后的图像
                            Bitmap bitmap = extras.getParcelable("data");
                            change_photo.setImageBitmap(bitmap);
                            // Glide then replaces the bitmap with the file at uritempFile, which
                            // only photoClip sets.
                            Glide.with(this).load(uritempFile).into(change_photo);
                            File file = null;
                            try {
                                URI uri = new URI(uritempFile.toString());
                                file = new File(uri);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            // requireNonNull throws if uritempFile could not become a URI; the
                            // path is used only for logging.
                            String path = Objects.requireNonNull(file).getPath();
                            // The upload sends the in-memory bitmap, not the file; the new URL is
                            // expected back through getImage.
                            getP().upImage(bitmap,global.getUuid(),global.getToken());
                            LogUtils.d(TAG, "path:" + path);
                        }
                    }
                    break;
                // Reloads the profile so the new email and its verified flag show; falling into
                // default does nothing more.
                case  Bind_Email:
                    //更新信息
                    getP().getUserInfo(global.getUuid(), global.getToken());
                default:
                    break;
            }
        } else {
            //更新信息
            getP().getUserInfo(global.getUuid(), global.getToken());
        }
        // The chooser code 2019 reaches only the default branch of the switch, so it is handled
        // here, and only the first selected Uri is cropped.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            if (mSelected.get(0)!=null) {
                photoClip(mSelected.get(0));
            }
        }
    }

    /**
     * <p>
     * 描述：裁剪图片
     * </p>
     */
    private void startPhotoZoom(Uri uri) {
        // Unlike photoClip, this asks for both read and write grants and sets no EXTRA_OUTPUT, so
        // the result comes only as a bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //添加读取和写入该地址的uri操作权限。
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_PHOTO);
    }

    private void photoClip(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // A new timestamped file in the external storage root for each crop; it is kept in
        // uritempFile for RESULT_PHOTO.
        Uri localUri=Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()+ "/" + System.currentTimeMillis() + ".jpg");
        //设置裁剪之后的图片路径文件
        uritempFile =localUri ;

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The crop writes JPEG to EXTRA_OUTPUT and also returns the bitmap, since return-data is
        // true.
        intent.putExtra("noFaceDetection", true);//去除人脸识别
        startActivityForResult(intent, RESULT_PHOTO);
    }

    /**
     * Creates a non-cancelable dialog lazily; returns null if the activity is finishing and no
     * dialog exists yet.
     */
    public CustomDialog getDialog() {
        if (dialog == null && !this.isFinishing()) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    /**
     * Setting the field to null makes the next showDialog create a new instance.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the same slide-out as the back button but sets no result code, then still
        // passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.out_to_right_abit, R.anim.out_to_right);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Assumes every registered view is an EditText; only nickName and mEditText are registered
        // here.
        EditText editext = (EditText) v;
        switch (v.getId()) {
            case R.id.nick_name:
                if (hasFocus) {
                    // The hint is stored in the tag on focus and restored on blur, so a focused
                    // empty field shows no hint; a blur needs an earlier focus gain, or getTag
                    // returns null.
                    editext.setTag(editext.getHint().toString());
                    editext.setHint("");
                } else {
                    editext.setHint(editext.getTag().toString());
                }
                break;
            case R.id.EtUserName:
                if (hasFocus) {
                    editext.setTag(editext.getHint().toString());
                    editext.setHint("");
                } else {
                    editext.setHint(editext.getTag().toString());
                }
                break;
            case R.id.address:
                if (hasFocus) {
                    editext.setTag(editext.getHint().toString());
                    editext.setHint("");
                } else {
                    editext.setHint(editext.getTag().toString());
                }
                break;
            case R.id.cellphone:
                if (hasFocus) {
                    editext.setTag(editext.getHint().toString());
                    editext.setHint("");
                } else {
                    editext.setHint(editext.getTag().toString());
                }
                break;
            case R.id.ed:
                if (hasFocus) {
                    editext.setTag(editext.getHint().toString());
                    editext.setHint("");
                } else {
                    editext.setHint(editext.getTag().toString());
                }
                break;
        }
    }

    /**
     * 显示邮箱验证结果
     * @param bean
     */
    public void showVailMailResult(IsexistBean bean) {
        dismissDialog();
        ToastUtils.showSingleToast(bean.getMsg());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        Log.e(TAG, "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        for (String value : perms) {
            Log.e(TAG, "同意:" + value);
        }
        switch (requestCode) {
            // On this path the photo goes to headFile inside the "head_img" directory through
            // FileProvider at every API level, and cameraSavePath and outputFileUri point there
            // for CAMERA_PHOTO.
            case REQUEST_CODE_CAMERA:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File vFile = FileUitlity
                        .getInstance(this)
                        .makeDir("head_img");
                headFile =vFile.getPath()+File.separator+System.currentTimeMillis()+".jpg";

                Uri authority = FileProvider.getUriForFile(this, "com.peldavia.book.fileprovider", new File(headFile));
                // 拍照返回时从这里读取照片
                cameraSavePath = new File(headFile);
                outputFileUri = authority;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, authority);
                intent.putExtra("android.intent.extra.videoQuality","1");
                startActivityForResult(intent, CAMERA_PHOTO);
                break;
            // Same picker settings as the dialog path, so the chooser result is handled the same
            // way.
            case REQUEST_CODE_PICTURE:
                Matisse.from(UserInfoSettingActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)/*图片显示选择序号 或 对号*/
                        .maxSelectable(1)/*可选择的最大数*/
                        .addFilter(new GifSizeFilter(320,320, 5*Filter.K*Filter.K))/*过滤条件*/
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)/*缩放比例*/
                        .imageEngine(new GlideEngine())/*Glide加载方式*/
                        .forResult(REQUEST_CODE_CHOOSE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e(TAG, "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        for (String value : perms) {
            Log.e(TAG, "拒绝:" + value);
        }
        ToastUtils.showSingleToast("没有权限这么做");
    }
}
