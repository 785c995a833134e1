/*
 * The base fragment reports each screen to Google Analytics and Umeng. onResume sends an app view
 * named after the concrete class's simple name and resumes Umeng. onStop calls activityStop and
 * Umeng's onPause. Subclasses that override these methods must call super.
 */
package com.cy.batterymanage.fragment;

import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    
    @Override
    public void onResume() {
        super.onResume();
        String currentPage = this.getClass().getSimpleName();
        EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.set(Fields.SCREEN_NAME, currentPage);
        easyTracker.send(MapBuilder.createAppView().build());

        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
        MobclickAgent.onPause(getActivity());
    }
}
