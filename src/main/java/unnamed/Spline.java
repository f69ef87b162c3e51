package unnamed;

/**
 * Abstract base for splines. These map a single parameter value to one or more
 * output values.
 */
public abstract class Spline
{
	/**
	 * Factory that returns splines of the appropriate type.
	 * 
	 * @param bSplineType the type of spline: 0 and 2 (constant) have their own implementations,
	 * any other value uses the remaining one
	 * @param fltBPValues the parameter values of the keys
	 * @param fltVValues the output values, one array per key
	 * @return a Spline instance for the given keys
	 */
	public static Spline create(int bSplineType, double[] fltBPValues, double[][] fltVValues)
	{
		// a single key always gives a constant spline
		if (fltBPValues.length == 1) bSplineType = 2;
		// A one-key array never gets here because it was already forced to type 2. Type 0 gives
		// SmoothSpline, 2 gives ConstantSpline, and any other value gives LinearSpline.
		if (bSplineType == 0) return new SmoothSpline(fltBPValues, fltVValues);
		// Only the first key is used and any further keys are ignored. With type 2 and empty
		// arrays, index 0 throws ArrayIndexOutOfBoundsException.
		if (bSplineType == 2) return new ConstantSpline(fltBPValues[0], fltVValues[0]);

		return new LinearSpline(fltBPValues, fltVValues);
	}

	/**
	 * Creates an indexed spline.
	 * 
	 * @param extractionHelpers the index values of the spline
	 * @param fltBPValues the parameter values of the keys
	 * @param fltVValues the output values, one array per key
	 * @return an instance of Spline
	 */
	public static Spline createIndexed(int[] extractionHelpers, double[] fltBPValues, double[][] fltVValues)
	{
		// Skips the single-key shortcut that create applies.
		return new IndexedSpline(extractionHelpers, fltBPValues, fltVValues);
	}

	/**
	 * A spline with a single key that always returns the same values.
	 */
	static class ConstantSpline extends Spline
	{
		/**
		 * Only getCoefficients reports point; evaluation ignores it.
		 */
		double point;
		double[] vals;

		ConstantSpline(double point, double[] vals)
		{
			this.point = point;
			this.vals = vals;
		}

		/**
		 * @see Spline#evaluate(double, int)
		 */
		@Override
		public double evaluate(double param, int index)
		{
			// param is ignored; index must be below vals.length.
			return this.vals[index];
		}

		/**
		 * @see Spline#evaluateAll(double, double[])
		 */
		@Override
		public void evaluateAll(double param, double[] out)
		{
			// out must hold at least vals.length entries. Entries after those are left unchanged.
			System.arraycopy(vals, 0,  out, 0, vals.length);
		}

		/**
		 * @see Spline#derivativeAt(double, int)
		 */
		@Override
		public double derivativeAt(double param, int index)
		{
			// A constant has zero slope at every parameter.
			return 0.0;
		}

		/**
		 * @see Spline#derivativeAll(double, double[])
		 */
		@Override
		public void derivativeAll(double param, double[] out)
		{
			for (int i = 0; i < vals.length; i++)
			{
				out[i] = 0.0f;
			}
		}

		/**
		 * @see Spline#getCoefficients()
		 */
		@Override
		public double[] getCoefficients()
		{
			// Returns a new one-element array on each call.
			return new double[]{ point };
		}

		/**
		 * @see Spline#evaluateAllFloat(double, float[])
		 */
		@Override
		public void evaluateAllFloat(double param, float[] outFloat)
		{
			for (int i = 0; i < vals.length; ++i)
			{
				// Narrowing to float can lose precision.
				outFloat[i] = (float) vals[i];
			}
		}

	}

	/**
	 * Evaluates a single output of the spline.
	 * 
	 * @param param The parameter value.
	 * @param index The index of the output dimension.
	 * @return the value of that output at the given parameter
	 */
	public abstract double evaluate(double param, int index);

	/**
	 * Evaluates all outputs of the spline at the given parameter.
	 * 
	 * @param param The parameter value.
	 * @param out Array to place the output values in; must hold one entry per output.
	 */
	public abstract void evaluateAll(double param, double[] out);

	/**
	 * Same as evaluateAll, but writes the output values as floats.
	 * @param fParam The parameter to evaluate at
	 * @param outFloat The array of floats to put the output values into.
	 */
	public abstract void evaluateAllFloat(double fParam, float[] outFloat);

	/**
	 * @return the key parameter values of the spline.
	 */
	public abstract double[] getCoefficients();

	/**
	 * Gets the derivative of one output of this spline at a certain parameter.
	 * 
	 * @param param The parameter to take the derivative at
	 * @param index The output value to get the derivative of
	 * @return The value of the derivative
	 */
	public abstract double derivativeAt(double param, int index);

	/**
	 * Gets the derivatives of all outputs of this spline at a certain parameter.
	 * 
	 * @param param The parameter to take the derivatives at
	 * @param out A pre-allocated array, large enough to hold one entry per output, that receives the derivatives.
	 */
	public abstract void derivativeAll(double param, double[] out);
}
