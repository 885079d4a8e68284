/*
 * Animates a loyalty points panel: a cup image that fills frame by frame, a total-points text and
 * a bottom bar. initLayout2 must run first to bind the views. showPoints then builds the cup
 * drawable, its last-frame listener and two fade-ins, and expand plays them; startPointAnimation2
 * uses what showPoints created. When the last cup frame is selected, CupAnimationDrawable calls
 * back to fade in the total and bottom views, and collapse2 stops every running animation before
 * shrinking the cup area.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.logging.Logger;

public class PointsBarView {

	private Logger log = new Logger(PointsBarView.class.getSimpleName());

	/**
	 * Fill frames in play order; showCup plays a prefix of this array, so no frame count it picks
	 * may exceed its 17 entries.
	 */
	private static final int[] cupDrawables = new int[] { 
		R.drawable.cup_0,
		R.drawable.cup_10,
		R.drawable.cup_20,
		R.drawable.cup_30,
		R.drawable.cup_40,
		R.drawable.cup_50,
		R.drawable.cup_60,
		R.drawable.cup_70,
		R.drawable.cup_80,
		R.drawable.cup_90,
		R.drawable.cup_100,
		R.drawable.cup_110,
		R.drawable.cup_110,
		R.drawable.cup_110,
		R.drawable.cup_110,
		R.drawable.cup_180,
		R.drawable.cup_190 };
	
	private Context context;

	private View cupLayout;

	private ImageView cupImage;

	private View totalPointLayout;
	private TextView totalPointText;

	private View bottomLayout;
	private TextView pointText;

	private int points;

	/**
	 * Full cupLayout height, captured by the first ExpandAnimation.initialize and reused by later
	 * expands and collapses; -1 means not yet captured.
	 */
	private int initialHeight = -1;

	public PointsBarView(Context context) {
		this.context = context;
	}

	private CupAnimationDrawable cupDrawable;
	private CupAnimationDrawable.FrameListener frameListener;
	private AlphaAnimation totalPointFadeIn;
	private AlphaAnimation bottomFadeIn;

	/**
	 * Prepares but does not start the cup animation, choosing a frame count from the points; the
	 * total text stays hidden until the last frame.
	 */
	private void showCup(int totalBarPoints, String totalPoints, String points) {
		this.points = totalBarPoints;
		totalPointLayout.setVisibility(View.INVISIBLE);
		totalPointText.setText(totalPoints);
		pointText.setText(points);

		bottomLayout.setVisibility(View.VISIBLE);

		int pos = this.points / 10;
		int frames = 4;

		Resources ctx = context.getResources();

		cupDrawable = new CupAnimationDrawable();

		// Examples: 5 or 25 points give 4 frames; 45 gives pos 4, which falls through to pos + 1 =
		// 5; 125 gives 12; 150 gives 13; 185 gives 16; 200 or more gives 17.
		if( (this.points > 0 && this.points < 10) || (1 <= pos && pos < 4)){
			frames = 4;
		} else if ( (12 <= pos && pos < 14) ){
			frames = 12;
		} else if ( (14 <= pos && pos < 16) ){
			frames = 13;
		} else if ( (16 <= pos && pos < 18) ){
			frames = 14;
		} else if ( (18 == pos ) ){
			frames = 16;
		} else if ( (19 <= pos ) ){
			frames = 17;
		} else {
			frames = pos + 1;
		}

		totalPointFadeIn = new AlphaAnimation(0.0f, 1.0f);
		bottomFadeIn = new AlphaAnimation(0.0f, 1.0f);

		// Zero points shows one empty-cup frame with zero-length fades, so the texts appear at
		// once. Otherwise each frame lasts 100 ms, so 5 frames take 500 ms, and the bottom fade
		// begins 600 ms after the total fade.
		if (this.points == 0) {
			cupDrawable.addFrame(ctx.getDrawable(cupDrawables[0]), 0);
			totalPointFadeIn.setDuration(0);
			bottomFadeIn.setDuration(0);
			bottomFadeIn.setStartOffset(0);
		} else {
			for (int i = 0; i < frames; ++i) {
				cupDrawable.addFrame(ctx.getDrawable(cupDrawables[i]), 100);
			}
			totalPointFadeIn.setDuration(800);
			bottomFadeIn.setDuration(800);
			bottomFadeIn.setStartOffset(600);
		}

		// Stops the drawable at its last frame, resets both fades so they can replay, and starts
		// them as the layouts become visible.
		frameListener = new CupAnimationDrawable.FrameListener() {

			@Override
			public void onLastFrame() {
				cupDrawable.stop();
				totalPointFadeIn.reset();
				bottomFadeIn.reset();

				totalPointLayout.startAnimation(totalPointFadeIn);
				totalPointLayout.setVisibility(View.VISIBLE);

				bottomLayout.startAnimation(bottomFadeIn);
				bottomLayout.setVisibility(View.VISIBLE);
			}
		};

		cupDrawable.setOneShot(true);

		cupImage.setImageDrawable(cupDrawable);
	}

	/**
	 * setVisible with restart true rewinds to the first frame, and resetFinished rearms the
	 * callback. A one-frame drawable never reports its last frame because index 0 is ignored, so
	 * the listener is called directly.
	 */
	private void startPointAnimation2() {
		log.debug("startPointAnimation()");

		cupDrawable.setVisible(true, true);
		cupDrawable.resetFinished();

		if (cupDrawable.getNumberOfFrames() <= 1) {
			frameListener.onLastFrame();
		} else {
			cupDrawable.setFrameListener(frameListener);
			cupDrawable.start();
		}
	}

	/**
	 * Detaches the listener before stopping so no frame can trigger the fade-ins, then cancels
	 * both fades; the null checks cover a call made before showPoints.
	 */
	private void stopPointAnimation2() {
		log.debug("stopPointAnimation()");

		if (cupDrawable != null) {
			cupDrawable.setFrameListener(null);
			cupDrawable.stop();
			cupDrawable.setVisible(false, true);
			cupDrawable.resetFinished();
		}

		if (totalPointFadeIn != null) {
			totalPointFadeIn.cancel();
			totalPointFadeIn.reset();
		}

		totalPointLayout.setAnimation(null);

		if (bottomFadeIn != null) {
			bottomFadeIn.cancel();
			bottomFadeIn.reset();
		}

		bottomLayout.setAnimation(null);
	}

	public void collapse2() {
		log.debug("collapse()");

		stopPointAnimation2();

		ExpandAnimation animation = new ExpandAnimation(false);
		animation.setAnimationListener(collapseListener);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator(1.0f));
		cupLayout.startAnimation(animation);
		log.debug("LayoutAnimation collapse start");
	}

	Animation.AnimationListener collapseListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			
		}
		
		public void onAnimationRepeat(Animation animation) {	
		}
		
		public void onAnimationEnd(Animation animation) {
			totalPointLayout.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	};
	
	class ExpandAnimation extends Animation {
		private boolean expanding = false;

		public ExpandAnimation(boolean expanding) {
			this.expanding = expanding;
		}

		public boolean isExpanding() {
			return expanding;
		}

		/**
		 * Expanding scales initialHeight by the interpolated time and collapsing takes the
		 * remainder: with initialHeight 300 at time 0.25, the height is 75 when expanding or 225
		 * when collapsing.
		 */
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
	        int value = (int)(initialHeight * interpolatedTime);
	        if ( !expanding ) {
	        	value = initialHeight - value;
	        }
			cupLayout.getLayoutParams().height = value;
	        
	        cupLayout.requestLayout();
		}

		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			
	        if (initialHeight < 0) {
		        initialHeight = height;
	        }
	        
	        log.debug("height = " + height);
	        log.debug("miInitialHeight = " + initialHeight);

		}

		public boolean willChangeBounds() {
			return true;
		}

	}

	/**
	 * barPoints drives the cup and becomes the total text, while totalBarPoints is formatted into
	 * the bottom text.
	 */
	public void showPoints(int barPoints, int totalBarPoints) {
		String totalPoints = String.valueOf(barPoints);
		String points = String.format(context.getString(R.string.ly_ddperks_bar_points), totalBarPoints);

		showCup(barPoints, totalPoints, points);
	}

	public void initLayout2(View layout) {
		log.debug("initLayout()");

		cupLayout = layout.findViewById(R.id.cupLayout);

		cupImage = (ImageView) cupLayout.findViewById(R.id.imageViewCup);

		totalPointLayout = layout.findViewById(R.id.totalPointLayout);
		totalPointText = (TextView) totalPointLayout.findViewById(R.id.textViewTotalPoint);

		bottomLayout = layout.findViewById(R.id.bottomLayout);
		pointText = (TextView) bottomLayout.findViewById(R.id.textViewPoint);

		totalPointLayout.setVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);

		bottomLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				log.debug("mCupLayout.getHeight() = " + cupLayout.getHeight());
				// Zero height means the cup area is collapsed, so a tap expands it; any other
				// height collapses it.
				if (cupLayout.getHeight() == 0) {
					expand();
				} else {
					collapse2();
				}
			}

		});
	}

	Animation.AnimationListener expandListener = new Animation.AnimationListener() {

		public void onAnimationEnd(Animation animation) {
			startPointAnimation2();
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};

	/**
	 * A collapsed cupLayout grows over 300 ms, and expandListener starts the cup when that ends;
	 * otherwise the cup plays at once. The bottom bar reappears through the last-frame fade.
	 */
	public void expand() {
		log.debug("expend()");

		cupLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);

		if (cupLayout.getHeight() == 0) {
			ExpandAnimation animation = new ExpandAnimation(true);
			animation.setDuration(300);
			animation.setInterpolator(new AccelerateInterpolator(1.0f));
			animation.setAnimationListener(expandListener);
			cupLayout.startAnimation(animation);
			log.info("LayoutAnimation expend start");
		} else {
			startPointAnimation2();
		}
	}

	// AnimationDrawable hell to detect onLastFrame.
	public static class CupAnimationDrawable extends AnimationDrawable {

		public static interface FrameListener {
			void onLastFrame();
		}

		private boolean finished = false;
		private FrameListener frameListener;

		public void resetFinished() {
			finished = false;
		}

		public void setFrameListener(FrameListener listener) {
			frameListener = listener;
		}

		/**
		 * Fires onLastFrame once, when the last index is selected, guarded by finished until
		 * resetFinished runs; index 0 is skipped, so the start frame never counts.
		 */
		@Override
		public boolean selectDrawable(int index) {
			boolean result = super.selectDrawable(index);

			if (index != 0) {
				if (index == getNumberOfFrames() - 1) {
					if (!finished) {
						finished = true;

						if (frameListener != null) {
							frameListener.onLastFrame();
						}
					}
				}
			}

			return result;
		}
	}
}
