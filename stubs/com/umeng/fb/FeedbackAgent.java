// Stand-in for the Umeng feedback agent com.umeng.fb.FeedbackAgent: the feedback service is not
// part of this build; opening it says so in a short toast.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Fetching the developers' replies: there is no service to fetch from. */
	public void sync() {
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "Feedback is not part of this build", Toast.LENGTH_SHORT).show();
	}
}
