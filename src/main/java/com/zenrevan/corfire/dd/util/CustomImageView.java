/*
 * Shows a drawable through a Matrix with pinch zoom, one-finger drag and double-tap zoom. Every
 * measure pass reads the drawable and view sizes, constrains the matrix, refits the image and
 * creates a new gesture detector, so any zoom is lost on re-layout. Gestures rebuild imageMatrix
 * from savedMatrix, the copy taken when the gesture began. constrainMatrix then clamps the
 * translation, caps the scale at 5 and copies the result into initialMatrix. initialMatrix is what
 * onTouchEvent draws and what the parent-intercept and double-tap checks read.
 */
package com.zenrevan.corfire.dd.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

	/**
	 * MODE_DRAG is set when the first finger goes down. MODE_ZOOM is set once a second finger
	 * lands more than 5 px from the first. MODE_NONE is set when any finger lifts.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private static final int FIT_NONE = 0;
	private static final int FIT_SINGLE = 1;
	
	View.OnTouchListener touchListener;
	private int viewWidth, viewHeight, drawableWidth, drawableHeight;
	private int touchMode = MODE_NONE;
	/**
	 * imageMatrix is edited by gestures, savedMatrix holds its state at gesture start, and
	 * initialMatrix holds the last constrained result.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix initialMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDist = 1.0f;
	private GestureDetector gestureDetector;

	public CustomImageView(Context context) {
		this(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	private float min(float value1, float value2) {
		if (value1 < value2) return value1;
		else return value2;
	}

	
	/**
	 * Measures the distance between pointer 0 and the last pointer, so with three fingers the
	 * middle one is ignored.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX() - event.getX(event.getPointerCount() - 1);
		float y = event.getY() - event.getY(event.getPointerCount() - 1);
		return FloatMath.sqrt(x * x + y * y);
	}
	/**
	 * Works on a copy of the nine values and writes them back at the end. Without a drawable,
	 * neither the matrix nor initialMatrix is touched.
	 */
	private void constrainMatrix(Matrix matrix) {
		float width = viewWidth;
		float height = viewHeight;
		float[] imageMatrixValues = new float[9];
		float[] initialMatrixValues = new float[9];
		matrix.getValues(imageMatrixValues);
		initialMatrix.getValues(initialMatrixValues);
		if (getDrawable() != null) {
			int imageWidth = (int) (drawableWidth * imageMatrixValues[Matrix.MSCALE_X]);
			int imageHeight = (int) (drawableHeight * imageMatrixValues[Matrix.MSCALE_Y]);

			// The lower bounds run before the zero bounds, so an image narrower than the view ends
			// at 0. Example: with view 1000 and image 600 the translation becomes 400, then 0, and
			// centerMatrixValues then moves it to 200.
			if (imageMatrixValues[Matrix.MTRANS_X] < viewWidth - imageWidth) 
				imageMatrixValues[Matrix.MTRANS_X] = viewWidth - imageWidth;
			if (imageMatrixValues[Matrix.MTRANS_Y] < viewHeight - imageHeight) 
				imageMatrixValues[Matrix.MTRANS_Y] = viewHeight - imageHeight;
			if (imageMatrixValues[Matrix.MTRANS_X] > 0) 
				imageMatrixValues[Matrix.MTRANS_X] = 0;
			if (imageMatrixValues[Matrix.MTRANS_Y] > 0) 
				imageMatrixValues[Matrix.MTRANS_Y] = 0;

			// Above 5x, the scale and translation are copied back from initialMatrix, the result
			// of the previous call, so a pinch past 5x snaps back to the last accepted state.
			if (imageMatrixValues[Matrix.MSCALE_X] > 5 || imageMatrixValues[Matrix.MSCALE_Y] > 5) {
				imageMatrixValues[Matrix.MSCALE_X] = initialMatrixValues[Matrix.MSCALE_X];
				imageMatrixValues[Matrix.MSCALE_Y] = initialMatrixValues[Matrix.MSCALE_Y];
				imageMatrixValues[Matrix.MTRANS_X] = initialMatrixValues[Matrix.MTRANS_X];
				imageMatrixValues[Matrix.MTRANS_Y] = initialMatrixValues[Matrix.MTRANS_Y];
			} else {
				// A drawable that is at least view-sized on both axes is never shown smaller than
				// the scale that fits it to the view.
				if (drawableWidth >= viewWidth && drawableHeight >= viewHeight) {
					// Example: a 2000x1000 drawable in a 1000x800 view gives fitScale = min(0.5,
					// 0.8) = 0.5, so any scale below 0.5 is raised to 0.5.
					float fitScale = min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
					if (imageMatrixValues[Matrix.MSCALE_X] < fitScale) imageMatrixValues[Matrix.MSCALE_X] = fitScale;
					if (imageMatrixValues[Matrix.MSCALE_Y] < fitScale) imageMatrixValues[Matrix.MSCALE_Y] = fitScale;
				} else {
					// A smaller drawable that has been shrunk below the view on both axes is refit
					// with scaleToFit.
					if (imageWidth < width && imageHeight < height) {
						scaleToFit(imageMatrixValues, FIT_SINGLE);
					}
				}
			}
			centerMatrixValues(imageMatrixValues);
			matrix.setValues(imageMatrixValues);
			// initialMatrix follows every constrained result. onTouchEvent draws it, and the 5x
			// check above restores from it.
			initialMatrix.set(matrix);
		}
	}

	
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX() + event.getX(event.getPointerCount() - 1);
		float y = event.getY() + event.getY(event.getPointerCount() - 1);
		point.set(x / 2, y / 2);
	}

	
	/**
	 * Centers only along an axis where the scaled image is smaller than the view; larger axes keep
	 * their translation.
	 */
	private void centerMatrixValues(float[] matrixValues) {
		int imageWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
		int imageHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);
		if (imageWidth < viewWidth) matrixValues[Matrix.MTRANS_X] = viewWidth / 2f - imageWidth / 2f;
		if (imageHeight < viewHeight) matrixValues[Matrix.MTRANS_Y] = viewHeight / 2f - imageHeight / 2f;
	}

	/**
	 * Picks the scale from the drawable's long side, switches to the other axis if the image would
	 * then be larger than the target, and caps both scales at 5. Example: a 300x600 drawable in a
	 * 1000x800 view is portrait, so scale 800/600 gives 400x800, which fits. Only the scale values
	 * are set here.
	 */
	private void scaleToFit(float[] matrixValues, int fitMode) {
		// the target area is the view size divided by fitMode
		float width = viewWidth / fitMode;
		float height = viewHeight / fitMode;
		float widthScale = width / drawableWidth;
		float heightScale = height / drawableHeight;
		boolean containerPortrait = drawableWidth < drawableHeight;
		if (!containerPortrait) matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = widthScale;
		if (containerPortrait) matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = heightScale;
		int imageWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
		int imageHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

		if (imageWidth > width) 
			matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = widthScale;
		if (imageHeight > height) 
			matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = heightScale;
		
		matrixValues[Matrix.MSCALE_X] = min(matrixValues[Matrix.MSCALE_X], 5);
		matrixValues[Matrix.MSCALE_Y] = min(matrixValues[Matrix.MSCALE_Y], 5);
	}

	/**
	 * Does nothing until a drawable is set. Sizes must be read before constrainMatrix runs, and
	 * resetToFit then replaces the constrained matrix with a fitted one.
	 */
	private void refreshImage() {
		if (readDrawableSize()) {
			constrainMatrix(imageMatrix);
			setImageMatrix(imageMatrix);
			resetToFit();
			initGestureDetector();
		}
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
	}

	/**
	 * Returns false only when there is no drawable. The measured view sizes are read here, so they
	 * hold real values only from onMeasure on.
	 */
	private boolean readDrawableSize() {
		Drawable drawable = getDrawable();
		if (drawable == null) return false;
		drawableWidth = drawable.getIntrinsicWidth();
		drawableHeight = drawable.getIntrinsicHeight();
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		return true;
	}

	/**
	 * Stops the parent from intercepting touches while the last constrained image overflows the
	 * view on either axis or a pinch is under way, so a scrolling parent does not take over the
	 * drag or zoom.
	 */
	private void updateParentIntercept() {
		float[] matrixValues = new float[9];
		int imageWidth, imageHeight;
		this.initialMatrix.getValues(matrixValues);
		imageWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
		imageHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

		if (imageWidth > viewWidth || imageHeight > viewHeight || touchMode == MODE_ZOOM)
			getParent().requestDisallowInterceptTouchEvent(true);
		else 
			getParent().requestDisallowInterceptTouchEvent(false);
	}

	/**
	 * Scales the image to fit the view and centers it.
	 */
	public void resetToFit() {
		// get the image size
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		int imageWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
		int imageHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

		// reset the matrix
		matrixValues[Matrix.MTRANS_X] = 0;
		matrixValues[Matrix.MTRANS_Y] = 0;

		// An oversized drawable is scaled by its long side, and then by the other axis if it is
		// still too big. Example: a 2000x1000 drawable in a 1000x1000 view gets scale 0.5, giving
		// 1000x500 centered at y 250. Drawables that fit go through scaleToFit instead, which can
		// enlarge them up to 5x.
		if (drawableWidth > viewWidth || drawableHeight > viewHeight) {
			boolean containerPortrait = drawableWidth < drawableHeight;
			if (!containerPortrait) matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewWidth / ((float) drawableWidth);
			if (containerPortrait) matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewHeight / ((float) drawableHeight);
			imageWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
			imageHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);
			if (imageWidth > viewWidth) 
				matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewWidth / ((float) drawableWidth);
			if (imageHeight > viewHeight) 
				matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewHeight / ((float) drawableHeight);
		} else {
			scaleToFit(matrixValues, FIT_SINGLE);
		}

		centerMatrixValues(matrixValues);
		imageMatrix.setValues(matrixValues);
		// Unlike constrainMatrix, this does not update initialMatrix.
		setImageMatrix(imageMatrix);
	}

	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs on every measure pass, so a re-layout discards the current zoom and pan.
		refreshImage();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Let the gesture detector handle double taps first.
		if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
			// A double tap is consumed by DoubleTapListener, and the view then reports the event
			// as unhandled.
			return false;
		}

		updateParentIntercept();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// When the first finger hits the screen, cache the matrix and 
				// save the points assuming that the image is pinned to that finger.
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = MODE_DRAG;
				break;
	
			case MotionEvent.ACTION_UP: 
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = MODE_NONE;
				setImageMatrix(imageMatrix);
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				// When the second finger hits the screen, cache the matrix and set zoom mode,
				// saving the distances from the 2 finger-points to each other
				oldDist = spacing(event);
				// Ignores a second finger within 5 px of the first, so the later ratio never
				// divides by a near-zero distance.
				if (oldDist > 5f) {
					savedMatrix.set(imageMatrix);
					midPoint(midPoint, event);
					touchMode = MODE_ZOOM;
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (touchMode == MODE_DRAG) {
					// If dragging, update the matrix
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} else if (touchMode == MODE_ZOOM) {
					// If zooming, update the matrix
					float newDist = spacing(event);
					// Example: fingers 200 px apart at the start and 300 px apart now give scale
					// 1.5 about the saved midpoint. The scale is always applied to savedMatrix, so
					// it does not compound across moves.
					if (newDist > 5f) {
						imageMatrix.set(savedMatrix);
						float scale = newDist / oldDist;
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		// Constrain the matrix to valid parameters.
		constrainMatrix(imageMatrix);
		//now set the imageMatrix so the image is transformed.
		setImageMatrix(initialMatrix);
		return true;
	}

	/*
	 * Nested class to handle double taps.
	 */
	class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		/*
		 * Executed at the conclusion of a double tap.
		 * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
		 */
		@Override
		public boolean onDoubleTap(MotionEvent ev) {
			// Get the size of the image
			float[] matrixValues = new float[9];
			initialMatrix.getValues(matrixValues);
			// Uses exact float equality, so the image is doubled only when one scaled side exactly
			// equals the view size, as a resetToFit scale gives. Example: a 500 px wide drawable
			// at 2.0 in a 1000 px view goes to 4.0.
			if (drawableWidth * matrixValues[Matrix.MSCALE_X] == viewWidth 
					|| drawableHeight * matrixValues[Matrix.MSCALE_Y] == viewHeight) {
				// if the image fits the view in one dimension, double the size.
				matrixValues[Matrix.MSCALE_X] *= 2f;
				matrixValues[Matrix.MSCALE_Y] *= 2f;
				matrixValues[Matrix.MTRANS_X] = 0.0f;
				centerMatrixValues(matrixValues);
				imageMatrix.setValues(matrixValues);
				// If the doubling goes past 5x, constrainMatrix reverts it.
				constrainMatrix(imageMatrix);
				setImageMatrix(imageMatrix);
			} else {
				// otherwise scale the image back to fit the view
				resetToFit();
			}
			return true;
		}
	}
}
