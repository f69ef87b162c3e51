package com.selvetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card view that ensures that it's content draws in a square, of which size depends on whether
 * visible width or height is the smaller side.
 */
public class SquareCardView extends CardView {

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures against whichever spec has the smaller size, passing it for both sides so its mode
     * carries over too.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dim;

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With 300 wide and 500 tall the card is measured as 300 by 300; equal sizes use the
        // height spec.
        if (specWidth < specHeight) {
            dim = widthMeasureSpec;
        } else {
            dim = heightMeasureSpec;
        }

        super.onMeasure(dim, dim);
    }


}
