package com.melvanix.bluesea.activity.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified
 * angles.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float pivotX;
	private final float pivotY;
	private Camera camera;

	/**
	 * Creates a new 3D rotation on the Y axis. The rotation is defined by its
	 * start angle and its end angle. Both angles are in degrees. The rotation
	 * is performed around a center point on the 2D space, defined by a pair of
	 * X and Y coordinates, called centerX and centerY.
	 * 
	 * @param fromDegrees
	 *            the start angle of the 3D rotation
	 * @param toDegrees
	 *            the end angle of the 3D rotation
	 * @param centerX
	 *            the X center of the 3D rotation
	 * @param centerY
	 *            the Y center of the 3D rotation
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		pivotX = centerX;
		pivotY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, not in the constructor, so applyTransformation depends on
		// initialize having run first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// A linear blend of the two angles. For example, -90 to 0 at interpolatedTime 0.5 gives
		// -45 degrees.
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = pivotX;
		final float centerY = pivotY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// save/restore keeps camera state from building up across frames; only this frame's
		// rotation goes into the matrix.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the turn
		// happen about (centerX, centerY) instead of the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
