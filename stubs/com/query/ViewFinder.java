// Stand-in for the view helper ViewFinder (also called under com.viewquery and com.viewfinder):
// each call is handed on to com.androidquery.AQuery (android-query 0.25.9) on the view found last.
package com.query;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;

public class ViewFinder {

	private final AQuery aq;

	/** Finds views under root. */
	public ViewFinder(View root) {
		aq = new AQuery(root);
	}

	/** Finds views in the activity's content. */
	public ViewFinder(Activity activity) {
		aq = new AQuery(activity);
	}

	/** Selects the view with this id. */
	public ViewFinder find(int id) {
		aq.id(id);
		return this;
	}

	/** Sets the text of the selected TextView. */
	public ViewFinder setText(CharSequence text) {
		aq.text(text);
		return this;
	}

	/** Sets the click listener of the selected view. */
	public ViewFinder setOnClickListener(View.OnClickListener listener) {
		aq.clicked(listener);
		return this;
	}

	/** Same as setOnClickListener. */
	public ViewFinder setClickListener(View.OnClickListener listener) {
		return setOnClickListener(listener);
	}

	/** Same as setOnClickListener. */
	public ViewFinder clicked(View.OnClickListener listener) {
		return setOnClickListener(listener);
	}

	/** A click on the selected view calls the public method handler.method(View). */
	public ViewFinder setClick(Object handler, String method) {
		aq.clicked(handler, method);
		return this;
	}

	/** Checks or unchecks the selected CompoundButton. */
	public ViewFinder setChecked(boolean checked) {
		aq.checked(checked);
		return this;
	}

	/** Sets the visibility of the selected view. */
	public ViewFinder setVisibility(int visibility) {
		aq.visibility(visibility);
		return this;
	}

	/** The selected view as a TextView. */
	public TextView view() {
		return aq.getTextView();
	}
}
