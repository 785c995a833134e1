/*
 * Holds one settings row's name and status views for SaveModeItemAdapter's view tags.
 */
package com.cy.batterymanage.adapter;

import android.widget.TextView;

public final class SaveModeItemViewHolder {
	final SaveModeItemAdapter outer;

	public TextView ItemName;

	public TextView Status;
	
	

	public SaveModeItemViewHolder(SaveModeItemAdapter parent) {
		outer = parent;
	}
}
