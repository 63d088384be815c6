package com.quarovo.beautiful.config;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows and hides views with the platform's stock animations.
 */
public class MyAnimation {
	/**
	 * Used only to load the animations.
	 */
	private Context context;

	public MyAnimation(Context context) {
		this.context = context;
	}

	public void showLayout(View view) {
		show(view, android.R.anim.fade_in);
	}

	public void animationView(View view) {
		show(view, android.R.anim.slide_in_left);
	}

	/**
	 * The view is GONE at once; its parent keeps drawing it while the fade-out runs. A view that is
	 * not visible gets no animation, which would otherwise draw it fading out.
	 */
	public void hideLayoutGone(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.startAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_out));
		}
		view.setVisibility(View.GONE);
	}

	/**
	 * The view becomes visible before the animation starts, because a GONE view draws nothing and
	 * the animation would not be seen.
	 */
	private void show(View view, int animationId) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(context, animationId));
	}
}
