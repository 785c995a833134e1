/*
 * Shows installed apps ranked by battery use. onCreateView shows the loading view and starts a
 * worker thread that fetches usage through BatterymanageInfo. It then fills pkglist with user app
 * package names and attaches a RankingAdapter. The thread reports through mHandler: message 1
 * hands mList to the adapter and shows the list, and message 2 shows the empty text; both hide the
 * loading view. Tapping a row opens the system app details screen for that entry's package.
 */
package com.cy.batterymanage.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.batteryinfo.BatterySipper;
import com.cy.batterymanage.batteryinfo.BatterymanageInfo;
import com.cy.betterymanage.logic.AppInfo2;
import com.cy.common.SystemSettings;

import java.util.ArrayList;
import java.util.List;

public class TabRankingFragment extends BaseFragment {

    private View view;

    private ListView list;
    BatterymanageInfo info;
    List mList;
    private Context context;
    private List pkglist;
    TextView txtNoApp;
    RelativeLayout rl_loading;
    LinearLayout ranking_Applist;

    /**
     * The views change only here; the worker thread only sends codes 1 and 2.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    txtNoApp.setVisibility(View.GONE);
                    ranking_Applist.setVisibility(View.VISIBLE);
                    // 设置数据并显示
                    adapter.setData(mList);
                    rl_loading.setVisibility(View.GONE);
                    break;
                case 2:

                    txtNoApp.setVisibility(View.VISIBLE);
                    ranking_Applist.setVisibility(View.GONE);
                    rl_loading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };
    RankingAdapter adapter;

    /**
     * 获取手机的各个应用，执行时间，电量 电量使用数据
     */
    private void getBatteryStats() {
        new Thread() {
            @Override
            public void run() {
                // mList is written on this thread and read later by the handler and the click
                // listener. An empty result sends 2.
                mList = info.getAppListUsageTime();
                if (mList.size() > 0) {
                    mHandler.sendEmptyMessage(1);
                } else
                    mHandler.sendEmptyMessage(2);
            }
        }.start();
    }

    /**
     * listview item点击监听
     */
    private void onItemClick() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @TargetApi(9)
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Positions index mList, the same list the adapter receives in case 1, so each row
                // maps to its BatterySipper.
                String pkgName = ((BatterySipper) mList.get(position)).getPkgName();

                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The settings action combined with a "package" scheme URI opens that app's
                // details page.
                Uri uri = Uri.fromParts("package", pkgName, null);
                intent.setData(uri);
                startActivity(intent);

            }
        });

    }

    private void setAdapter() {
        adapter = new RankingAdapter(getActivity(), pkglist);
        list.setAdapter(adapter);
    }

    private void setPkgname() {
        for (int i = 0; i < SystemSettings.userApps.size(); i++) {
            pkglist.add(((AppInfo2) SystemSettings.userApps.get(i)).getPkgName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tab_ranking, container, false);
        list = (ListView) view.findViewById(R.id.ranking_applist);
        txtNoApp = (TextView) view.findViewById(R.id.ranking_Appno);
        rl_loading = (RelativeLayout) view.findViewById(R.id.rangking_rl_loading);
        ranking_Applist = (LinearLayout) view.findViewById(R.id.ranking_Applist);
        context = getActivity();
        pkglist = new ArrayList();
        // 获取电量使用的数据
        info = new BatterymanageInfo(getActivity());
        // This is set before getBatteryStats starts the thread, which reads usage through this
        // same info object.
        info.setMinPercentOfTotal(0.01);
        rl_loading.setVisibility(View.VISIBLE);
        getBatteryStats();
        setPkgname();
        setAdapter();
        onItemClick();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on onCreateView having created adapter, and it redraws the rows on every
        // resume.
        adapter.notifyDataSetChanged();

    }

}
