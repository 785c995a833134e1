/*
 * Callback with an empty default method; subclasses override it to receive the tab index.
 */
package com.cy.batterymanage.adapter;

import android.widget.RadioGroup;

/**
 * some other RadioGroup.onCheckedChangedListener
 */
public class OnRgsExtraCheckedChangedListener {
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
			int checkedId, int index) {

	}

}
