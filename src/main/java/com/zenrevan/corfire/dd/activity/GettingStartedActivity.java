/*
 * Shows a swipeable walkthrough of five full-screen images in a ViewFlipper, with a row of dots
 * that marks the visible page. initViews adds the dots and the screens, sets currentPage to 0 and
 * paints the dots, so the counter and the flipper start together. Horizontal flings reach onFling
 * through the GestureDetector. They move one page per fling via showNext or showPrevious, and each
 * of these updates currentPage and the dots. The button reads skip until the last page and done
 * there, and it always calls skip.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

public class GettingStartedActivity extends BaseActivity implements OnGestureListener {

	/** Images used in flipping screens */
	private static int imageResources[] = { R.drawable.android_0001_screen1, R.drawable.android_0002_screen2, R.drawable.android_0003_screen3, R.drawable.android_0004_screen4, R.drawable.android_0005_screen5 };

	/**
	 * Every entry is the same yellow image, so only the array's length matters: it sets how many
	 * dots appear, and updateDots repaints them right after they are added.
	 */
	private static int pageImages[] = { R.drawable.getting_started_dot_yello_pressed, R.drawable.getting_started_dot_yello_pressed, R.drawable.getting_started_dot_yello_pressed, R.drawable.getting_started_dot_yello_pressed,
			R.drawable.getting_started_dot_yello_pressed };
	
	/**
	 * Compared with currentPage in updateDots to decide when the button reads done; with five
	 * screens the last index is 4.
	 */
	private static final int pageCount = 5;

	/**
	 * Zero-based index of the shown screen, kept between 0 and pageTotal - 1 by the guards in
	 * showPrevious and showNext, because ViewFlipper itself wraps around at the ends.
	 */
	private int currentPage;
	private int pageTotal;
	private ViewFlipper screenFlipper;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private LinearLayout dotIndicator;

	private GestureDetector gestureDetector;

	/**
	 * Adds one ImageView per id in the given order, stretched with FIT_XY to fill the flipper
	 * whatever the image's aspect ratio; the first one added is shown at start.
	 */
	private void addScreens(int[] paramResources) {
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		fl.gravity = Gravity.CENTER;

		for (int imageId : paramResources) {
			ImageView imageView = new ImageView(this);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imageId);

			screenFlipper.addView(imageView, fl);
		}
	}

	private Button skipButton;
	private TextView titleView;

	/**
	 * Must run after setContentView, since every view is looked up in that layout.
	 */
	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.more_menumore_label_5);

		skipButton = (Button) findViewById(R.id.id_button_mid);
		skipButton.setText(R.string.general_button_skip);
		skipButton.setOnClickListener(skipListener);
		skipButton.setVisibility(View.VISIBLE);

		gestureDetector = new GestureDetector(this);

		dotIndicator = (LinearLayout) super.findViewById(R.id.getting_started_dot_indicator);
		addDots(pageImages);

		screenFlipper = (ViewFlipper) super.findViewById(R.id.getting_started_guides);
		addScreens(imageResources);

		pageTotal = screenFlipper.getChildCount();
		currentPage = 0;
		updateDots();

	}

	/**
	 * Margins are in pixels, so adjacent dots sit 10 pixels apart.
	 */
	private void addDots(int[] paramResources) {
		LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		fl.leftMargin = 5;
		fl.rightMargin = 5;

		for (int imageId : paramResources) {
			ImageView dotView = new ImageView(this);
			dotView.setImageResource(imageId);

			dotIndicator.addView(dotView, fl);
		}

	}

	/** Show the previous screen */
	private boolean showPrevious() {
		// On the first page nothing moves and false is returned; otherwise the right-slide
		// animations are set on the flipper before it steps back.
		if (currentPage <= 0) {
			return false;
		} else {
			slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
			slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

			screenFlipper.setInAnimation(slideInAnimation);
			screenFlipper.setOutAnimation(slideOutAnimation);
			screenFlipper.showPrevious();

			currentPage--;
			updateDots();

			return true;
		}
	}

	/** Show the next screen */
	private boolean showNext() {
		// With pageTotal 5, a fling on page 4 stops here and returns false, so the walkthrough
		// does not wrap to the first screen.
		if (currentPage >= pageTotal - 1) {
			return false;
		} else {
			slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
			slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

			screenFlipper.setInAnimation(slideInAnimation);
			screenFlipper.setOutAnimation(slideOutAnimation);
			screenFlipper.showNext();

			currentPage++;
			updateDots();

			return true;
		}
	}

	/** Update the dots for each screen */
	private void updateDots() {
		// Paints only the dot at currentPage pink; on page 2, dots 0, 1, 3 and 4 turn yellow and
		// dot 2 pink.
		int count = dotIndicator.getChildCount();
		ImageView dotView = null;

		for (int i = 0; i < count; i++) {
			dotView = (ImageView) dotIndicator.getChildAt(i);

			if (i == currentPage) {
				dotView.setImageResource(R.drawable.getting_started_dot_pink_pressed);
			} else {
				dotView.setImageResource(R.drawable.getting_started_dot_yello_pressed);
			}
		}
		
		// The text is set on every call, so stepping back from the last page restores the skip
		// label.
		if(currentPage== pageCount-1){
			skipButton.setText(R.string.general_button_done);
		}
		else{
			skipButton.setText(R.string.general_button_skip);
		}
		
	}

	private OnClickListener skipListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			skip(v);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.dd_getting_started);

		initViews();
	}

	/**
	 * Returns the stored terms-accepted flag, so a session is demanded only once the terms have
	 * been accepted.
	 */
	@Override
	protected boolean isSessionRequired() {

		return ApplicationContext.getSettings().isTncAccepted();
	}

	@Override
	protected void onProcessPositive(JobResult paramJobResult) {
	}

	@Override
	protected boolean onProcessNegative(JobResult paramJobResult) {

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Distance is start x minus end x in pixels: a finger moving left from 200 to 120 gives 80,
	 * above 30, and shows the next page, while 120 to 200 gives -80 and shows the previous one.
	 * Moves of 30 pixels or less return false. A fling past either end still returns true, since
	 * the result of showNext or showPrevious is dropped.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean b = true;

		if (e1.getX() - e2.getX() > 30) {
			showNext();
		} else if (e1.getX() - e2.getX() < -30) {
			showPrevious();
		} else {
			b = false;
		}

		return b;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Touches that reach the activity go to the detector, which calls back into onFling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void skip(View paramView) {

		boolean termsAccepted = ApplicationContext.getSettings().isTncAccepted();

		// With the terms accepted, the walkthrough just closes; otherwise the terms screen is
		// started and this one closes.
		if (termsAccepted) {
			closeActivity();
		} else {

			// SINGLE_TOP with CLEAR_TOP reuses an existing terms screen in the task and clears the
			// activities above it, rather than stacking a second copy.
			Intent intent = new Intent(this, TermsNConditionsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);

			closeActivity();
		}
	}
}
