/*
 * Computes arctangent and arccosine in doubles using only Math.sqrt. atan folds any argument into
 * a small range and evaluates a rational approximation there, and acos is built on atan.
 */
package dormerix.main;

public class InverseTrig {
	public int minValue = 0;
	public int maxValue = 0;
	public int count = 0;
	public int offset = 0;
	public int scale = 0;
	public int step = 0;
	public int index = 0;

	private static double atanCore(double x) {
		double x2 = x * x;
		return ((((x2 * 16.15364129822302D + 268.42548195503974D) * x2
				+ 1153.029351540485D) * x2 + 1780.406316433197D) * x2
				+ 896.7859740366387D)
				/ (((((x2 + 58.95697050844462D) * x2 + 536.2653740312153D) * x2
						+ 1666.7838148816338D) * x2 + 2079.33497444541D) * x2 + 896.7859740366387D)
				* x;
	}

	private static double atanReduced(double x) {
		// Large arguments use atan(x) = π/2 − atan(1/x) and middle ones use π/4 +
		// atan((x−1)/(x+1)), so atanCore only sees small inputs.
		if (x < 0.41421356237309503D)
			return atanCore(x);
		else if (x > 2.414213562373095D)
			return 1.5707963267948966D - atanCore(1.0D / x);
		else
			return 0.7853981633974483D + atanCore((x - 1.0D) / (x + 1.0D));
	}

	public static double atan(double x) {
		if (x > 0.0D)
			return atanReduced(x);
		else
			return -atanReduced(-x);
	}

	public static double acos(double x) {
		if (x > 1.0D || x < -1.0D)
			return Double.NaN;

		double a = x;
		boolean isNegative = false;

		if (a < 0) {
			a = -a;
			isNegative = true;
		}

		if (a > 1) {
			return Double.NaN;
		}

		double sqrt;
		double atan;

		sqrt = Math.sqrt(1.0f - a * a);

		// For example, with x = 0.5 the square root is about 0.866 and atan(0.577) gives π/6, so
		// the result is π/3. For x = −0.5 the negated branch returns π/2 + π/6 = 2π/3.
		if (a > 0.7)
			atan = 1.5707963267948966D - atan(sqrt / a);
		else
			atan = atan(a / sqrt);

		if (isNegative) {
			return 1.5707963267948966D - -atan;
		} else {
			return 1.5707963267948966D - atan;
		}

	}
}
