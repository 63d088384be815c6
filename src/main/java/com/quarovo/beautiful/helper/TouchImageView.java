package com.quarovo.beautiful.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch (1x to 4x of its fitted size, around the fingers); other
 * touches go to ImageView, so a tap still reaches the OnClickListener.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final ScaleGestureDetector detector;
	private final Matrix matrix = new Matrix();
	private ScaleType fitType;
	private float scale = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
						return true;
					}
				});
	}

	private void zoom(float factor, float focusX, float focusY) {
		// The result is clamped to 1x..4x of the fitted size. For example, at scale 3.5 a factor
		// of 1.5 gives 4, not 5.25.
		float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		if (getScaleType() != ScaleType.MATRIX) {
			// start from the matrix the fitted scale type drew with
			fitType = getScaleType();
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// Only the ratio to the previous scale is applied, so the matrix stays at the total scale.
		// For example, going from 2 to 3 posts 1.5.
		matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
		scale = newScale;
		// At 1x the fitted scale type comes back and the image refits. The next pinch rereads the
		// image matrix.
		if (scale == 1f) {
			setScaleType(fitType);
		} else {
			setImageMatrix(matrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, including those passed on to ImageView.
		detector.onTouchEvent(event);
		if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
			return super.onTouchEvent(event);
		}
		// a second finger makes this a pinch, not a tap: cancel the pending click
		MotionEvent cancel = MotionEvent.obtain(event);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		return true;
	}
}
