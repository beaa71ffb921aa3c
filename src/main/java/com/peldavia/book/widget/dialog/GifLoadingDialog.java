package com.peldavia.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.peldavia.book.R;

/**
 * 显示加载动画（R.drawable.loading_animation）的透明对话框。
 */
public class GifLoadingDialog extends Dialog {
    private final ImageView mImageView;

    public GifLoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mImageView = new ImageView(activity);
        mImageView.setImageResource(R.drawable.loading_animation);
        setContentView(mImageView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mImageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mImageView.getDrawable()).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mImageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mImageView.getDrawable()).stop();
        }
    }
}
