/*
 * A plain SeekBar subclass with no added behaviour; its constructors pass through, so it can be
 * built in code or inflated from XML.
 */
package com.cy.batterymanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}
}
