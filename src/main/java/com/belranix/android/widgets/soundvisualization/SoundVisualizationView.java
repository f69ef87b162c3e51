/*
 * Draws a progress bar for a sound clip and keeps an optional counter TextView showing elapsed
 * time. The part already played comes from a bitmap pre-rendered from the played drawable
 * resource, and the rest comes from the left drawable. The split is at the fraction
 * position/duration. updatePosition stores a new position and posts a runnable that redraws and
 * refreshes the counter on the handler's thread. That handler is created with the view.
 */
package com.belranix.android.widgets.soundvisualization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.android.R;

import unnamed.BelranixLog2;

public class SoundVisualizationView extends View
{
  public static String logTag = "skoutsoundvis";

	/**
	 * Both constructors call init(true), which leaves this empty, so renderPlayedBitmap does
	 * nothing until width and height are positive.
	 */
	protected Rect bounds;

	private Paint paint;

	private Drawable leftDrawable;

	protected Bitmap playedBitmap;

  /**
   * Milliseconds; -1 means played through, 0 means not started.
   */
  protected long position;
  
  protected long duration;
	
	private long lastShownPosition;
	
	private TextView counterText;
	
	/**
	 * -1 until set9PatchPlayed; applyPlayedBitmap renders only for positive ids.
	 */
	private int playedResId = -1;

  private Handler handler = new Handler();

  public boolean playing = false;
  
	public SoundVisualizationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(true);
	}

	public SoundVisualizationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(true);
	}

	protected boolean isBitmapValid(Bitmap bmp)
	{
		return (bmp != null && !bmp.isRecycled());
	}

	private void drawBitmap(Canvas canvas, Bitmap bitmap)
	{
		canvas.drawBitmap(bitmap, null, bounds, paint);
	}

	private void drawOverlay()
	{
	}
	
	/**
	 * Whole seconds, truncated: 65400 ms gives "1:05", 5400 ms gives ":05".
	 */
	private String formatTime(long mills) {
	  long time = mills / 1000;
	  long minutes = time / 60;
	  long seconds = time % 60;
	  if (minutes > 0) {
	    return String.format("%d:%02d", minutes, seconds);
	  } else {
      return String.format(":%02d", seconds);	    
	  }
	}
	
	/**
	 * Position -1, or position >= duration, draws the full played bitmap. Duration or position 0
	 * draws the full left drawable. Otherwise the bar is split at the progress fraction, and other
	 * negative values draw nothing.
	 */
	protected void drawProgress(Canvas canvas)
	{
		canvas.save();

		double progress = 0.0;

		if (position == -1)
		{
			// set progress to 100% progress actually means we got fully played message.
			if (isBitmapValid(playedBitmap))
			{
				canvas.clipRect(bounds);
				drawBitmap(canvas, playedBitmap);
			}

		}
		else if (duration == 0 || position == 0)
		{
			// not initialized.
			if (leftDrawable != null)
			{
				canvas.clipRect(bounds);
				leftDrawable.setBounds(bounds);
				leftDrawable.draw(canvas);
			}
		}
		else if ((duration > 0) && (position > 0))
		{
			if (position >= duration)
			{
				// means fully played.
				if (isBitmapValid(playedBitmap))
				{
					canvas.clipRect(bounds);
					drawBitmap(canvas, playedBitmap);
				}
			}
			else
			{
				// For example, position 2500 of duration 10000 gives 0.25, so the played bitmap
				// covers the left quarter of the width.
				progress = position / (double) duration;
				// first draw the played part.
				if (isBitmapValid(playedBitmap))
				{
					// The inner save/restore undoes this clip, so the right-hand clip below starts
					// from the full bounds instead of an empty intersection.
					canvas.save();
					canvas.clipRect(0, 0, (float) (bounds.width() * progress), bounds.height());
					drawBitmap(canvas, playedBitmap);
					canvas.restore();
				}
				if (leftDrawable != null)
				{
					// then, draw the left ones.
					canvas.clipRect((float) (bounds.width() * progress), 0, bounds.width(), bounds.height());
					leftDrawable.setBounds(bounds);
					leftDrawable.draw(canvas);
				}
			}
		}

		canvas.restore();
	}

	protected void applyPlayedBitmap()
	{
		if (playedResId > 0)
		{
			this.renderPlayedBitmap(playedResId);
		}
	}

	public TextView getCounterText()
	{
		return counterText;
	}

  public void pause2() {
    BelranixLog2.logVerbose(logTag, "pause() ");
    playing = false;
  }
  
	protected void reset()
	{
		position = 0;
		lastShownPosition = 0;
	}

	protected boolean shouldShowDuration()
	{
		return false;
	}

  public void resume2() {
    BelranixLog2.logVerbose(logTag, "resume()");
    playing = true;
  }
  
  /**
   * Reads position and duration when it runs, so several posts made before it runs all show the
   * latest values.
   */
  Runnable updateRunnable = new Runnable() {
    @Override
    public void run() {
      invalidate();
      updateCounter(position, duration);
    }
  };
  
  public void updatePosition(final long position) {
    this.position = position;
    handler.post(updateRunnable);
  }

  /**
   * With false, bounds come from the chat sound holder dimensions instead of staying empty.
   */
  protected void init(boolean requestTogetData)
	{
		bounds = new Rect();
		if (requestTogetData)
		{
			bounds.set(0, 0, 0, 0);
		}
		else
		{
			bounds.set(0, 0, Math.round(getResources().getDimension(R.dimen.chat_sound_play_holder_width)), Math
					.round(getResources().getDimension(R.dimen.chat_sound_play_holder_height)));
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		applyPlayedBitmap();
	}

	/**
	 * Draws the drawable, using the view's current drawable state, into a new ARGB_8888 bitmap of
	 * bounds size.
	 */
	private void renderPlayedBitmap(int resId)
	{
		if ((bounds.width() > 0) && (bounds.height() > 0))
		{
			Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			setBmpPlayed(bitmap);
			Drawable drawable = getResources().getDrawable(resId);
			drawable.setState(this.getDrawableState());
			drawable.setBounds(0, 0, bounds.width(), bounds.height());
			drawable.draw(new Canvas(bitmap));
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		drawProgress(canvas);
		drawOverlay();
	}

	public void set9PatchLeft(int drawableResId)
	{
		leftDrawable = getResources().getDrawable(drawableResId);
	}

	public void set9PatchPlayed(int drawableResId)
	{
		this.playedResId = drawableResId;
		renderPlayedBitmap(drawableResId);
	}

	protected void setBmpPlayed(Bitmap bmp)
	{
		playedBitmap = bmp;
	}

	public void setCounterText(TextView counterText)
	{
		this.counterText = counterText;
	}

	/**
	 * Reposts the current position so the bar and counter redraw against the new duration.
	 */
	public void setSoundLength(int value)
	{
		duration = value;
		this.updatePosition(this.position);
	}

	public void setCurrentPosition(long pos) {
	  
	}
	
	/**
	 * At position 0 the duration is shown only if shouldShowDuration() allows it, otherwise ":00".
	 * Other positions are shown when they differ from lastShownPosition by at least 100 ms, or as
	 * ":00" while duration is not positive.
	 */
	public void updateCounter(long position, long duration)
	{
		if (counterText == null)
		{
			return;
		}

		if (position == 0)
		{
			if ((duration > 0) && shouldShowDuration())
			{
				String timeStr = formatTime(duration);
				counterText.setText(timeStr);
			}
			else
			{
				counterText.setText(":00");
			}
			return;
		}

		if (Math.abs(lastShownPosition - position) >= 100)
		{
			if (duration > 0)
			{
				String timeStr = formatTime(position);
				counterText.setText(timeStr);
			}
			else
			{
				counterText.setText(":00");
			}
		}
	}

}
