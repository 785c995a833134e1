/*
 * Plain serializable holder for one custom-mode row: a title and subtitle for display, plus an int
 * value and a switch state whose meaning depends on the row. Fields are set one by one after
 * construction.
 */
package com.cy.batterymanage.yourmode;

import java.io.Serializable;

/**
 * One row of the custom mode. subValue is the brightness percent (101 = auto) for row 0 and the
 * screen timeout in ms for row 1; check is the switch state of rows 2 to 7. Serializable, so it
 * travels in the "yourmode" and "mode" extras of ScreenActivity.
 */
public class YourMode implements Serializable {
	/**
	 * Fixed, so a serialized instance still reads back after recompiling, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String subtitle;
	private int subValue;
	private boolean check;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getSubValue() {
		return subValue;
	}

	public void setSubValue(int subValue) {
		this.subValue = subValue;
	}

	public boolean getCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
