/*
 * Advances a damped mass-spring toward its target each time getInterpolation is called, using the
 * change in input as the time step. Settledness is judged from the spring's combined energy. reset
 * must run first to set mass, stiffness and target.
 */
package unnamed;

public class SpringInterpolator implements StepInterpolator {
	private float position;
	private float velocity;
	private float mass;
	private float lastInput;
	private double stiffness;
	private double target;
	private double startValue;
	double damping = 0.5;
	private boolean finished = false;
	private int bounceFlags = 0x0;
	private float tolerance;

	@Override
	public float getMinValue() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		// Turns potential plus kinetic energy into an equivalent distance, sqrt((k*x^2 +
		// m*v^2)/k), compared against tolerance.
		double distFromTarget = (position - target);
		double effective = (stiffness * distFromTarget * distFromTarget) + ((double) velocity * velocity * mass);
		double dist = Math.sqrt(effective / stiffness);
		boolean messageCheck = dist <= tolerance;
		return messageCheck;
	}

	// Damped spring integrated with midpoint sub-steps.
	private void simulate(double dt) {
		double k = this.stiffness;
		double d = this.damping;
		double dt0 = 4.0 * Math.sqrt(k / mass) * dt;
		// E.g. k=100, m=1, dt=0.1: dt0=4, steps=(int)3.25=3, each step 0.0333.
		int steps = (int) (9.0 / dt0 + 1.0);
		double step = (dt / (double) steps);
		for (int i = 0; i < steps; i++) {
			double x = position;
			double v = velocity;
			float startVelocity = velocity;
			double tmp = -k * (x - target) - d * v;
			// Midpoint step: half-advance, re-evaluate the force there, then move by the average
			// of start and end velocity.
			v += tmp / mass * step / 2;
			x += v * step / 2;
			tmp = -(x - target) * k - d * v;
			double dv = (tmp / this.mass) * step;
			velocity = (float) (this.velocity + dv);
			position = (float) (this.position + (startVelocity + dv / 2) * step);
			if (bounceFlags > 0) {
				// Bit 1 reflects off 0 and bit 2 off 1, reversing velocity; e.g. 1.1 becomes 0.9.
				if (position < 0f && (bounceFlags & 0x1) == 1) {
					position = -position;
					velocity = -velocity;
				}
				if (position > 1) {
					if ((bounceFlags & 0x2) == 0x2) {
						position = 2 - position;
						velocity = -velocity;
					}
				}
			}
		}
	}

	public void reset(float startValue, float endValue, float velocity, float mass, float tolerance, float dampingRatio, float startTime, int bounceFlags) {
		target = endValue;
		damping = dampingRatio;
		finished = false;
		position = startValue;
		this.velocity = velocity;
		stiffness = tolerance;
		this.mass = mass;
		this.tolerance = startTime;
		this.bounceFlags = bounceFlags;
		lastInput = 0;
	}

	@Override
	public float getInterpolation(float input) {
		// Because reset sets lastInput to 0, the first call steps by the whole input.
		float dt = input - this.lastInput;
		simulate(dt);
		this.lastInput = input;
		return position;
	}
}
