/*
 * Wraps one shared Random; setSeed makes the sequence repeat, and init replaces it with a freshly
 * seeded generator.
 */
package dormerix.main;

import java.util.Random;

// the gameplay's random numbers
public final class RandomSource {
	private static Random random = new Random();

	public static void init() {
		random = new Random();
	}

	public static void setSeed(int seed) {
		random.setSeed(seed);
	}

	// never negative
	public static int nextInt() {
		// The unsigned shift clears the sign bit; for example, -2 becomes 2147483647.
		return random.nextInt() >>> 1;
	}

	// 0 .. bound-1
	public static int nextInt(int bound) {
		return random.nextInt(bound);
	}
}
