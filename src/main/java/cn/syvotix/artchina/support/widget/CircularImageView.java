/*
 * Draws the image clipped to the largest circle centred in the view, rebuilding the circle path on
 * every draw so it follows the current size.
 */
package cn.syvotix.artchina.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CircularImageView extends ImageView {
	private final Path mClipPath = new Path();

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClipPath.reset();
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		// Saving before the clip and restoring afterwards keeps the circle from clipping anything
		// drawn later on the same canvas.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
