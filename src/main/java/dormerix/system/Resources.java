package dormerix.system;

import java.io.InputStream;

// the jar's resources
public final class Resources {
	public static InputStream open(String path) {
		return Resources.class.getResourceAsStream(path);
	}

	// the default level, played when a level's file is missing
	public static InputStream openDefault() {
		return open("/default.lrs");
	}
}
