package dormerix.core;

// a small log: messages go to the console with their level
public final class Log {
	public static void write(int level, String message) {
		System.out.println("[" + level + "] " + message);
	}
}
