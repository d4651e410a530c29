package dormerix.graphics;

// an image of the game: wraps the lcdui image that Graphics draws
public final class Image {
	javax.microedition.lcdui.Image image;

	Image(javax.microedition.lcdui.Image image) {
		this.image = image;
	}

	public final int getWidth() {
		return image.getWidth();
	}

	public final int getHeight() {
		return image.getHeight();
	}

	// starts the image store empty
	public static void init(int width, int height) {
		Assets.clear();
	}
}
