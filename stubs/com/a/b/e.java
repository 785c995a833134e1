// Stand-in for the image options of the view helper com.a.a_2 (AQuery's ImageOptions under a
// shortened name); com.a.a_2 hands them on to com.androidquery.callback.ImageOptions.
package com.a.b;

public class e {
	/** Corner radius in pixels of the loaded image (ImageOptions.round); 0 leaves it square. */
	public int i;
}
