/*
 * Caches images by resource path in two parallel Vectors, where index i of names belongs to index
 * i of images. A repeated path returns the cached image. A failed load prints the path, returns
 * null and caches nothing.
 */
package dormerix.graphics;

import java.util.Vector;

// loads the images of the jar once each; null when a resource is missing
public final class Assets {
	private static Vector names = new Vector();
	private static Vector images = new Vector();

	public static Image loadImage(String path) {
		int index = names.indexOf(path);
		if (index >= 0) {
			return (Image) images.elementAt(index);
		}
		try {
			Image image = new Image(javax.microedition.lcdui.Image.createImage(path));
			names.addElement(path);
			images.addElement(image);
			return image;
		} catch (Exception e) {
			System.out.println("missing image " + path);
			return null;
		}
	}

	public static void releaseImage(Image image) {
		int index = images.indexOf(image);
		if (index >= 0) {
			// Both lists shrink at the same index so they stay parallel.
			images.removeElementAt(index);
			names.removeElementAt(index);
		}
	}

	public static void clear() {
		names.removeAllElements();
		images.removeAllElements();
	}
}
