/*
 * Placeholder layout shown when there is no connection. Every constructor inflates the
 * no_connection layout into this view and wires its image to a RetryClickListener, which calls the
 * ConnectionListener given to setConnectionListener. show and hide switch the view between VISIBLE
 * and GONE.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalneRen.ResourceIds;

public class NoConnectionView extends RelativeLayout {
    /**
     * Read directly by RetryClickListener. It must be set before the image is clicked, because the
     * click calls it without a null check.
     */
    ConnectionListener connectionListener;

    public NoConnectionView(Context context) {
        super(context);
        initView(context);
    }

    public NoConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoConnectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    protected void initView(Context context) {
        setGravity(Gravity.CENTER);
        View part1 = View.inflate(context, ResourceIds.getLayoutId(context, "no_connection"), this);
        View image = part1.findViewById(ResourceIds.getViewId(context, "no_connection_image"));
        image.setOnClickListener(new RetryClickListener(this));
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }
}
