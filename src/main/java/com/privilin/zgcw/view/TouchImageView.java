/*
 * ImageView whose scale follows pinch gestures, kept between 1 and 4. The scale field stores the
 * value that the next gesture multiplies.
 */
package com.privilin.zgcw.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView zoomed by pinching (1x to 4x); resetZoom shows the whole image again.
 */
public class TouchImageView extends ImageView {

	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public TouchImageView(Context context) {
		super(context);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Example: at scale 3, a factor of 1.5 gives 4.5, which is clamped to 4.
				zoom(Math.max(1f, Math.min(4f, scale * d.getScaleFactor())));
				return true;
			}
		});
	}

	private void zoom(float s) {
		scale = s;
		// Scales the whole view around its pivot, by default its centre, rather than the image
		// matrix.
		setScaleX(s);
		setScaleY(s);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Always returns true so the detector gets every pointer event of the gesture.
		return true;
	}

	public void resetZoom() {
		zoom(1f);
	}
}
