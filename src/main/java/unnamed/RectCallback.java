/*
 * Single-method callback that receives a Rect describing new bounds.
 */
package unnamed;

import android.graphics.Rect;

public abstract interface RectCallback
{
	public abstract void onBoundsChanged(Rect rect);
}
