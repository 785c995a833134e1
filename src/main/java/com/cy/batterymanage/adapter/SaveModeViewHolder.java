/*
 * Caches a save-mode row's name, description and selection button so SaveModeAdapter can reuse
 * inflated rows through the view tag.
 */
package com.cy.batterymanage.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * SaveMode ViewHolder
 */
public final class SaveModeViewHolder {
	final SaveModeAdapter outer;

	public TextView name;

	public TextView desc;
	
	 public Button chk;

	public SaveModeViewHolder(SaveModeAdapter parent) {
		outer = parent;
	}
}
