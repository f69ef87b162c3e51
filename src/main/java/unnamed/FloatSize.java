/*
 * A mutable pair of float width and height, defaulting to 1 by 1 and printed as width x height,
 * for example 1.0x1.0.
 */
package unnamed;

public class FloatSize {

	private float width;
	private float height;
	
	public FloatSize() {
		this(1f, 1f);
	}
	
	public FloatSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public boolean isSize(float width, float height) {
		// Uses exact float comparison, so values that differ only by rounding do not match.
		return this.width == width && this.height == height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return getWidth() + "x" + getHeight();
	}
}
