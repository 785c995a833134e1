// Stand-in for the chainable view helper com.a.a_2 (AQuery under shortened names): each call is
// handed on to com.androidquery.AQuery (android-query 0.25.9) on the view selected last.
package com.a;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.a.b.e;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

public class a_2 {

	private final AQuery aq;

	/** Looks views up under root; root is the selected view at first. */
	public a_2(View root) {
		aq = new AQuery(root);
	}

	/** Looks views up in the activity's content. */
	public a_2(Activity activity) {
		aq = new AQuery(activity);
	}

	/** Selects the view with this id. */
	public a_2 a(int id) {
		aq.id(id);
		return this;
	}

	/** Selects this view. */
	public a_2 a(View view) {
		aq.id(view);
		return this;
	}

	/** Tags the selected view. */
	public a_2 a(Object tag) {
		aq.tag(tag);
		return this;
	}

	/** Sets the text of the selected TextView. */
	public a_2 a(CharSequence text) {
		aq.text(text);
		return this;
	}

	/** Loads the image at url into the selected ImageView. */
	public a_2 a(String url) {
		aq.image(url);
		return this;
	}

	/** Loads the image at url into the selected ImageView with the given corner radius. */
	public a_2 a(String url, e options) {
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.round = options.i;
		aq.image(url, imageOptions);
		return this;
	}

	/** Sets the adapter of the selected AdapterView. */
	public a_2 a(Adapter adapter) {
		aq.adapter(adapter);
		return this;
	}

	/** Sets the item click listener of the selected AdapterView. */
	public a_2 a(AdapterView.OnItemClickListener listener) {
		aq.itemClicked(listener);
		return this;
	}

	/** Sets the click listener of the selected view. */
	public a_2 a(View.OnClickListener listener) {
		aq.clicked(listener);
		return this;
	}

	/** A click on the selected view calls the public method handler.method(View). */
	public a_2 a(Object handler, String method) {
		aq.clicked(handler, method);
		return this;
	}

	/** Plays the animation resource on the selected view, reporting to listener. */
	public a_2 a(int animId, Animation.AnimationListener listener) {
		aq.animate(animId, listener);
		return this;
	}

	/** Plays the animation resource on the selected view. */
	public a_2 c(int animId) {
		aq.animate(animId);
		return this;
	}

	/** Sets the visibility of the selected view. */
	public a_2 b(int visibility) {
		aq.visibility(visibility);
		return this;
	}

	/** The selected view. */
	public View b() {
		return aq.getView();
	}
}
