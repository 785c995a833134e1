/*
 * Radio button that keeps its own reference to the button drawable and draws it centred
 * horizontally over the default drawing. The vertical position comes from the view's gravity. Both
 * setButtonDrawable overrides store the drawable without passing it to the superclass.
 * drawableStateChanged keeps the drawable's state in step with the checked and pressed states.
 */
package com.cy.betterymanage.logic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {

	private Context context;
	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable drawable = buttonDrawable;
		if (drawable != null) {
			int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int height = drawable.getIntrinsicHeight();
			final int width = drawable.getIntrinsicWidth();
			int top = 0;
			// Any other vertical gravity, TOP included, leaves top at 0. Example: view height 100
			// and drawable height 40 give top 60 for BOTTOM and 30 for CENTER_VERTICAL.
			switch (verticalGravity) {
			case Gravity.BOTTOM:
				top = getHeight() - height;
				break;
			case Gravity.CENTER_VERTICAL:
				top = (getHeight() - height) / 2;
				break;
			}
			// Example: view width 120 and drawable width 40 give left 40, so the drawable spans 40
			// to 80.
			int left = (getWidth() - width) / 2;
			drawable.setBounds(left, top, left + width, top + height);
			drawable.draw(canvas);
		}
	}

    @Override
    public void setButtonDrawable(int resid) {
        // Repeating the same nonzero id returns early. An id of 0 clears the stored id and passes
        // null on, which the Drawable overload ignores, so the old drawable remains.
        if (resid != 0 && resid == mButtonResource) {
            return;
        }
        
        mButtonResource = resid;
        
        Drawable d = null;
        if (mButtonResource != 0) {
            d = getResources().getDrawable(mButtonResource);
        }
        setButtonDrawable(d);
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        // A null drawable is ignored and only the state refresh below runs, so the previous
        // drawable stays in place.
        if (d != null) {
            if (buttonDrawable != null) {
            	// Detaching the old drawable stops its invalidation and animation callbacks from
            	// reaching this view.
            	buttonDrawable.setCallback(null);
                unscheduleDrawable(buttonDrawable);
            }
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == VISIBLE, false);
            buttonDrawable = d;
            // Clearing the state here is undone by refreshDrawableState below, which calls
            // drawableStateChanged and sets the current state again.
            buttonDrawable.setState(null);
            // The view's minimum height follows the drawable's intrinsic height, so a taller
            // drawable is not clipped.
            setMinHeight(buttonDrawable.getIntrinsicHeight());
        }
        refreshDrawableState();
    }
    
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// The drawable drawn here follows the checked and pressed state.
		if (buttonDrawable != null) {
			buttonDrawable.setState(getDrawableState());
		}
	}

	private Drawable buttonDrawable;
    private int mButtonResource;
}
