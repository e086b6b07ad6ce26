/*
 * Layout that passes each touch event to its gesture detector and always reports the event as
 * consumed.
 */
package com.lemon.play.goai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ScoreView extends RelativeLayout {
	GestureDetector _gestureDetector;

	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector field must be assigned before the first touch arrives.
		_gestureDetector.onTouchEvent(ev);
		return true;
	}
}
