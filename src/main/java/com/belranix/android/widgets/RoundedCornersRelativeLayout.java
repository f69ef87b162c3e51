/*
 * RelativeLayout that rounds its corners by clipping the canvas to a rounded rectangle of its full
 * size before the children draw, using a radius taken from the RoundedCorners styleable at
 * construction. Clipping applies only when that radius is present and greater than zero; otherwise
 * the children draw normally.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belranix.android.R;

public class RoundedCornersRelativeLayout extends RelativeLayout {

	/**
	 * Starts at the unset marker; isRadiusSet counts only values below it as a real radius.
	 */
	private float cornerRadius = 2.1474836E09F;

	public RoundedCornersRelativeLayout(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		initAttributes(context, attributes, defaultStyle);
	}

	public RoundedCornersRelativeLayout(Context context, AttributeSet attributes) {
		super(context, attributes);
		// Passing Integer.MAX_VALUE makes initAttributes skip the default-style lookup.
		initAttributes(context, attributes, Integer.MAX_VALUE);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray styled;
		if (defStyle == Integer.MAX_VALUE) {
			styled = context.obtainStyledAttributes(attrs, R.styleable.RoundedCorners);
		} else {
			// A real default style attribute is passed on so that themed styles can supply the
			// radius.
			styled = context.obtainStyledAttributes(attrs, R.styleable.RoundedCorners, defStyle, 0);
		}

		// A missing attribute leaves the marker, so no clipping takes place; the TypedArray is
		// released right after this single read.
		cornerRadius = styled.getDimension(0, 2.1474836E09F);
		styled.recycle();
	}

	private boolean isRadiusSet(float radius) {
		return radius < 2.1474836E09F;
	}

	private boolean hasCornerRadius() {
		// Needs both a set value and a positive one; for example, -4 or 0 draw without clipping.
		return isRadiusSet(cornerRadius) && cornerRadius > 0;
	}

	@Override
	protected void dispatchDraw(Canvas canvas){
		if(hasCornerRadius()) {
			canvas.save();
			try {
				Path corners = new Path();
				// The clip uses the current width and height at each draw, so a resize gets a
				// matching shape.
				RectF where = new RectF(0.0f, 0.0f, getWidth(), getHeight());

				corners.addRoundRect(where, cornerRadius, cornerRadius, Path.Direction.CCW);
				canvas.clipPath(corners);
			} catch (Exception e) {
			}
		}

        // Any exception raised while clipping was ignored, so in that case the children draw
        // unclipped, and the canvas is still restored.
        super.dispatchDraw(canvas);
        
        // Uses the same test as the save, so the restore runs only when a save was made.
        if(hasCornerRadius()) {
        	canvas.restore();
        }
    }
}
