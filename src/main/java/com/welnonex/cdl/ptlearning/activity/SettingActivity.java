/*
 * Settings screen. A push switch is saved in SPUtils under TAG_PUSH_ENABLED, and
 * NetUtil.saveClient is called on each change. A tapped row can open the language screen, open the
 * terms screen, or clear the cached theme MP3 files after a confirmation dialog. Label item 04
 * gets a fixed version suffix. The rows and the switch are wired in initView; initPrepare and
 * initData are empty.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.britetix.util.DialogUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ToastUtils;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.util.FileUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private SwitchCompat mPushSc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
    }

    private void initView() {
        v(R.id.lyt_setting_item_01,this);
        v(R.id.lyt_setting_item_02,this);
        v(R.id.lyt_setting_item_clear_cache,this);
        v(R.id.lyt_setting_item_03,this);
        v(R.id.lyt_setting_item_04,this);
        mPushSc = v(R.id.sc_push);
        // When no value has been stored yet, push counts as enabled, so the switch starts checked
        // on first launch.
        boolean pushEnabled = SPUtils.getBoolean(TagUtil.TAG_PUSH_ENABLED,true);
        mPushSc.setChecked(pushEnabled);
        mPushSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The saved value is what initView reads back the next time this screen opens; the
                // client is then saved through NetUtil with the new setting in place.
                SPUtils.put(TagUtil.TAG_PUSH_ENABLED,isChecked);
                NetUtil.saveClient();
                mPushSc.setChecked(isChecked);
            }
        });
        ((TextView) v(R.id.tv_item_04)).setText(getString(R.string.setting_item_04) + "    1.2");
    }

    private void initData(){
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lyt_setting_item_02:
                startActivity(new Intent(this,LanguageActivity.class));
                break;
            case R.id.lyt_setting_item_clear_cache:
                // The clearing runs in the listener handed to the choice dialog, not at the moment
                // the row is tapped.
                DialogUtils.showChoiceDialog(this, getString(R.string.tips_clear_cache), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // FileUtil reports success as a boolean: true gives the success toast,
                        // false gives the failure toast.
                        if(FileUtil.clearThemeMp3Cache(SettingActivity.this)){
                            ToastUtils.show(getString(R.string.setting_item_clear_cache_success));
                        }else{
                            ToastUtils.show(getString(R.string.setting_item_clear_cache_fail));
                        }
                    }
                });
                break;
            case R.id.lyt_setting_item_03:
                startActivity(new Intent(this,TermsActivity.class));
                break;
        }
    }
}
