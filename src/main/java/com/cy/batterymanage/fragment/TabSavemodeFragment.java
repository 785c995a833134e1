/*
 * Lists battery save modes and applies the one the user picks. onCreateView builds the list from
 * the last mode type stored in the "charge_time" preferences. When no initial screen status is
 * stored yet, it records a snapshot of the current device settings as mode type 1 and asks the
 * widget service to refresh. Type 1 opens YourModeActivity, whose result sets the screen
 * brightness. Types 3 and 4 open SetSaveModeDialog, and other types do nothing. Both paths mark
 * the chosen row through the static SaveModeAdapter.isSelected map.
 */
package com.cy.batterymanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.adapter.SaveModeAdapter;
import com.cy.batterymanage.adapter.SaveModeViewHolder;
import com.cy.batterymanage.view.SetSaveModeDialog;
import com.cy.batterymanage.yourmode.YourModeActivity;
import com.cy.batterymanagement.MainActivity;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.common.SystemSettings;

public class TabSavemodeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    AppPreferences sp;
    private View msavemode_view;
    private Context context;
    SaveModeAdapter adapter;// 列表适配器
    private AudioManager mAudioManager;
    private SetSaveModeDialog setSaveModeDialog;
    private ListView lv;
    int SelectType = 0;

    /**
     * This reads the stored mode type before setInitSettingStatus may write 1, so on a first run
     * the adapter starts from whatever getLastModeType returns.
     */
    private void InitSelectType() {
        SelectType = sp.getLastModeType();

        adapter = new SaveModeAdapter(context, SelectType);

        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
    }

    private void setInitSettingStatus(FragmentActivity activity) {
        // true代表自动模式 false代表手动模式
        boolean isAutoMode = SystemSettings.isAutoBrightnessEnabled(context);
        AppPreferences sharedata = new AppPreferences(context, "charge_time");
        String brightness;
        if (!isAutoMode) {
            int percent = SystemSettings.getBrightnessPercent(context);

            brightness = percent + "";
        } else {

            // Auto mode is written as 101 rather than as a brightness percent.
            brightness = 101 + "";
        }

        // The stored value is capped at 600000: a timeout of 1800000 is kept as 600000, while
        // 30000 stays 30000.
        int sleeptime = SystemSettings.getScreenTimeout(context);
        // 休眠时间最多记为600000
        int timeout = sleeptime < 600000 ? sleeptime : 600000;
        boolean mdata = SystemSettings.isMobileDataEnabled(context);
        // WiFi
        boolean wifi = SystemSettings.isWifiEnabled(context);
        // 蓝牙
        boolean blutooth = SystemSettings.isBluetoothEnabled(context);
        // 自动同步
        boolean autoSync = SystemSettings.isBackgroundSyncEnabled(context);
        // 静音
        boolean mute = SystemSettings.isSilentOrMuted(mAudioManager);
        // 震动
        boolean vibra = SystemSettings.isSilentOrVibrating(mAudioManager, context);
        // A comma-separated snapshot in a fixed order, with booleans written as "true" or "false".
        // Auto brightness, a 30000 timeout and only Wi-Fi and sync on give
        // "1,101,30000,false,true,false,true,false,false".
        String data = "1" + "," + brightness + "," + timeout + "," + mdata + "," + wifi + "," + blutooth
                + "," + autoSync + "," + mute + "," + vibra;

        int type = 1;
        sharedata.setLastModeType(type);
        sharedata.setInitScreenStatus(data);

        // 更新widget UI
        Intent intent = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
        // The intent is limited to this app's own package, so only its widget service receives it
        // and redraws with the new mode type.
        intent.putExtra("from", "widget_clicked");
        intent.setPackage(context.getPackageName());
        context.startService(intent);

    }

    /**
     * 显示对话
     */
    private void showSaveModeItem() {
        // A second dialog is not created while one is showing. The callback reads the SelectType
        // field when it runs, not when the dialog is built, so it marks the type last set by
        // onItemClick.
        if (null == setSaveModeDialog || !setSaveModeDialog.isShowing()) {
            setSaveModeDialog = new SetSaveModeDialog(context, SelectType, new Runnable() {

                @Override
                public void run() {
                    adapter.InitIsSelect();
                    SaveModeAdapter.isSelected.put(SelectType, true);
                    adapter.notifyDataSetChanged();
                }
            });
            setSaveModeDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            int screenbright = data.getIntExtra("screen", 10);
            // The cast requires the host activity to be MainActivity, and a missing "screen" extra
            // gives 10.
            SystemSettings.setScreenBrightnessPercent(screenbright, (MainActivity) context);
            // 选中自己设置列表项
            adapter.InitIsSelect();
            // Row type 1 is the custom mode opened from onItemClick, so it becomes the only
            // selected row.
            SaveModeAdapter.isSelected.put(1, true);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        msavemode_view = inflater.inflate(R.layout.tab_savemode, container, false);
        context = getActivity();
        lv = (ListView) msavemode_view.findViewById(R.id.savemode_list);
        sp = new AppPreferences(context, "charge_time");
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        InitSelectType();
        // An empty stored status means no snapshot has been taken, so one is taken on the first
        // view and skipped while one is stored.
        if (AppUtils.isEmpty(new AppPreferences(context, "charge_time").getInitScreenStatus())) {
            setInitSettingStatus(getActivity());
        }
        return msavemode_view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SaveModeViewHolder viewHolder = (SaveModeViewHolder) view.getTag();
        // The mode type comes from the Integer tag on the row's name view, not from the row
        // position.
        SelectType = (Integer) viewHolder.name.getTag();
        if (SelectType == 1) {
            Intent intent = new Intent(context, YourModeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 0x65);
        } else {

            if (SelectType == 3 || SelectType == 4) {

                showSaveModeItem();

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
