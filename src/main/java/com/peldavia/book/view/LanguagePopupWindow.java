package com.peldavia.book.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.LanguageUtils;

import java.util.Locale;

/**
 * 首次启动时选择简体或繁体。选择后保存（SettingManager 的 userChooseLanguage 与 LanguageUtils 的界面语言），
 * 关闭弹窗并重建界面。
 */
public class LanguagePopupWindow extends PopupWindow {
    private final Activity mActivity;

    public LanguagePopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        content.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText("请选择语言 / 請選擇語言");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        content.addView(title);
        content.addView(createButton("简体中文", "simple", LanguageUtils.LOCALE_CHINESE_SIMPLE, density));
        content.addView(createButton("繁體中文", "traditional", LanguageUtils.LOCALE_ENGLISH_TRADITIONAL, density));

        setContentView(content);
        setWidth((int) (280 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
    }

    private TextView createButton(String text, final String language, final Locale locale, float density) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(255, 128, 64));
        bg.setCornerRadius(20 * density);
        button.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density));
        params.topMargin = (int) (16 * density);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingManager.getInstance().saveUserChooseLanguage(language);
                LanguageUtils.setLocale(mActivity, locale);
                Resources resources = mActivity.getApplicationContext().getResources();
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                dismiss();
                mActivity.recreate();
            }
        });
        return button;
    }
}
