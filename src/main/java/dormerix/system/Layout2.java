package dormerix.system;

// the system font's name and the dialog box metrics (set by Layout.init from the screen size)
public final class Layout2 {
	public static String fontName = "medium";
	public static int dialogMargin = 20;
	public static int dialogTop = 160;
	public static int dialogY = 160;
	public static int dialogHeight = 160;
}
