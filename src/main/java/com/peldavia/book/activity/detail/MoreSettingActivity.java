package com.peldavia.book.activity.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.R;
import com.peldavia.book.event.IsFullScreenEvent;
import com.peldavia.book.event.IsHorizontalScreenEvent;
import com.peldavia.book.event.ScreenClosingTimeEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.view.ShSwitchView;

/**
 * More reader settings: volume keys turn pages, full screen, simplified-to-traditional text,
 * portrait or landscape, and the screen-off time. Each change is saved in SettingManager, and the
 * open reader is told through the bus.
 */
public class MoreSettingActivity extends XActivity {

    @BindView(R.id.more_setting_sc_volume)
    ShSwitchView mScVolume;
    @BindView(R.id.more_setting_sc_full_screen)
    ShSwitchView mScFullScreen;
    @BindView(R.id.more_setting_sc_simple_to_traditional)
    ShSwitchView mScS2T;
    @BindView(R.id.more_setting_rl_convert_type)
    RelativeLayout mRlConvertType;
    @BindView(R.id.more_setting_rl_bright)
    RelativeLayout mRlBrightType;
    @BindView(R.id.more_setting_rl_simple_to_traditional)
    RelativeLayout mRLS2T;
    @BindView(R.id.more_setting_bright)
    TextView mrTvBrightType;
    @BindView(R.id.more_setting_sc_convert_type)
    Spinner mScConvertType;
    @BindView(R.id.back)
    LinearLayout back;

    @Override
    public void initData(Bundle savedInstanceState) {
        final SettingManager setting = SettingManager.getInstance();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mScVolume.setOn(setting.isVolumeTurnPage());
        mScVolume.setOnSwitchStateChangeListener(isOn -> setting.setVolumeTurnPage(isOn));

        mScFullScreen.setOn(setting.isFullScreen());
        mScFullScreen.setOnSwitchStateChangeListener(isOn -> {
            setting.setFullScreen(isOn);
            BusProvider.getBus().post(new IsFullScreenEvent(isOn));
        });

        mScS2T.setOn("traditional".equals(setting.getUserChooseLanguage()));
        mScS2T.setOnSwitchStateChangeListener(isOn -> setting.saveUserChooseLanguage(isOn ? "traditional" : "simple"));

        // 0 portrait, 1 landscape.
        mScConvertType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.scr_screen_orientation)));
        mScConvertType.setSelection(setting.getScreenType() ? 1 : 0);
        mScConvertType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((position == 1) != setting.getScreenType()) {
                    setting.setConvertType(position);
                    setting.setScreenType(position == 1);
                    BusProvider.getBus().post(new IsHorizontalScreenEvent(position == 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 0..3: 2, 5 or 10 minutes, or always on, as ReadActivity reads them.
        final String[] times = getResources().getStringArray(R.array.scr_screen_off_time);
        mrTvBrightType.setText(times[Math.min(setting.getScreenClosingTime(), times.length - 1)]);
        mRlBrightType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MoreSettingActivity.this)
                        .setSingleChoiceItems(times, setting.getScreenClosingTime(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setting.setScreenClosingTime(which);
                                mrTvBrightType.setText(times[which]);
                                BusProvider.getBus().post(new ScreenClosingTimeEvent(which));
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    public Object newP() {
        return null;
    }
}
