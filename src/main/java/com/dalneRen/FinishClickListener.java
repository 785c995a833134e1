/*
 * Click listener that finishes the given activity when its view is tapped; it keeps no other
 * state.
 */
package com.dalneRen;

import android.view.View;

/**
 * 结束Activity的监听器
 */
class FinishClickListener implements View.OnClickListener {

    final DalneRenActivity activity;

    FinishClickListener(DalneRenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Ends the activity that was passed to the constructor, whichever view was clicked.
        activity.finish();
    }

}
