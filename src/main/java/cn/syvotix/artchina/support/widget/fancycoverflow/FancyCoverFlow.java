/*
 * A Gallery that gives each child a static matrix transform, rotating it about the Y axis and
 * shrinking it in proportion to how far its centre lies from the gallery's centre. That distance
 * is measured in child widths and capped at one width, so the centred child is drawn flat and full
 * size.
 */
package cn.syvotix.artchina.support.widget.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：居中的一项正面显示，两侧的项按离中心的距离缩小并向内转
 */
public class FancyCoverFlow extends Gallery {
	private static final float MAX_ROTATION = 45f;
	private static final float UNSELECTED_SCALE = 0.7f;
	private final Camera mCamera = new Camera();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		// A child that has not been laid out would cause a division by zero below, so it gets no
		// transform.
		if (width == 0) {
			return false;
		}
		// 子项中心相对本控件中心的偏移，以子项宽度计，限制在 [-1, 1]
		float offset = (child.getLeft() + width / 2f - getWidth() / 2f) / width;
		// E.g. gallery 1000 wide, child 200 wide at left 700: (700 + 100 - 500) / 200 = 1.5,
		// clamped to 1.
		offset = Math.max(-1f, Math.min(1f, offset));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// Offset 1 gives -45 degrees, offset -1 gives +45, and the centre child is not turned.
		mCamera.rotateY(-offset * MAX_ROTATION);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Scale runs from 1 at the centre to 0.7 at offset ±1; offset 0.5 gives 0.85.
		float scale = 1f - Math.abs(offset) * (1f - UNSELECTED_SCALE);
		matrix.postScale(scale, scale);
		// Moving the origin to the child's centre before and back after makes the rotation and
		// scale happen about the centre, not the top-left corner.
		matrix.preTranslate(-width / 2f, -height / 2f);
		matrix.postTranslate(width / 2f, height / 2f);
		return true;
	}
}
