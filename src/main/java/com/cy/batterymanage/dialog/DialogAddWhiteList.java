/*
 * A modal dialog that asks to add one app, shown by its name and icon, to the battery white list.
 * The constructor sets the content view before init, because initView, initEvent and initData look
 * up views in that layout through the AQuery finder. OK adds the package name through BatteryRule,
 * calls the callback (when one is given) with an empty JsonBundle, and then dismisses. Cancel only
 * dismisses.
 */
package com.cy.batterymanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.betterymanage.logic.AppInfo2;
import com.cy.common.AppUtils;
import com.cy.common.JsonBundle;
import com.cy.common.ResultCallback;

public class DialogAddWhiteList extends Dialog {
    private AQuery viewFinder;
    private AppInfo2 _data;
    private ResultCallback _okCallBack;
    private ImageView _icon;
    
    public DialogAddWhiteList(Context context, AppInfo2 data, ResultCallback okCallBack, ImageView icon) {
        super(context, R.style.dialog);
        _data = data;
        _okCallBack = okCallBack;
        _icon = icon;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_white_list);
        viewFinder = new AQuery(findViewById(R.id.dialog_main));
        init();
    }
    
    private void init(){
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        viewFinder.id(R.id.dialog_title).text(_data.getAppName());
    }

    private void initEvent() {
        // AQuery binds these handlers by method name, so clickCancel and clickOk must stay public
        // and take a single View.
        viewFinder.id(R.id.dialog_cancel).clicked(this, "clickCancel");
        viewFinder.id(R.id.dialog_ok).clicked(this, "clickOk");
    }

    private void initView() {
        // The dialog is not cancelable, so the back key and outside touches do not close it; only
        // the two buttons do.
        setCancelable(false);
        viewFinder.id(R.id.dialog_title).getTextView()
            .setCompoundDrawables(AppUtils.scaleDrawable(_icon.getDrawable(), 35, 35), null, null, null);
        viewFinder.id(R.id.dialog_white_content).getTextView()
            .setCompoundDrawables(AppUtils.getScaledDrawable(R.drawable.icon_page, 23, 23), null, null, null);
        
    }

    public void clickCancel(View view){
        dismiss();
    }
    
    public void clickOk(View view){
        BatteryRule.addWhiteList(_data.getPkgName());
        if(_okCallBack != null){
            _okCallBack.result(new JsonBundle());
        }
        
        dismiss();
    }
}
