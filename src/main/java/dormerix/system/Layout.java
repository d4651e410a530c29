/*
 * Loads the menu and HUD images from /menu/ui by name and sizes the dialog box to the screen.
 * Several fields are not loaded but point at another field's image, so they draw the same picture.
 * init needs GameState's screen size set first; the dialog fields keep their defaults until it
 * runs.
 */
package dormerix.system;

import dormerix.graphics.Assets;
import dormerix.graphics.Image;
import dormerix.main.GameState;

// the images of the menus and the HUD, the system font's name and the dialog box metrics (set by init from the screen size)
public final class Layout {
	public static String fontName = "medium";
	public static int dialogMargin = 20;
	public static int dialogTop = 160;
	public static int dialogY = 160;
	public static int dialogHeight = 160;
	public static Image backgroundTile;
	public static Image headerImage;
	public static Image headerOverlay;
	public static Image titleImage;
	public static Image panel;
	public static Image moneyIcon;
	public static Image coinIcon;
	public static Image checkIcon;
	public static Image blankIcon;
	public static Image tickIcon;
	public static Image emptyTickIcon;
	public static Image helpIconFrame;
	public static Image buttonImage;
	public static Image buttonImagePressed;
	public static Image arrowLeft;
	public static Image arrowLeftPressed;
	public static Image arrowRight;
	public static Image arrowRightPressed;
	public static Image leftArrow;
	public static Image leftArrowPressed;
	public static Image rightArrow;
	public static Image rightArrowPressed;
	public static Image softKeyLeft;
	public static Image softKeyRight;
	public static Image helpLeft;
	public static Image helpRight;
	public static Image leftIcon;
	public static Image leftIconPressed;
	public static Image rightIcon;
	public static Image rightIconPressed;
	public static Image okIcon;
	public static Image okIconPressed;
	public static Image cancelIcon;
	public static Image cancelIconPressed;
	public static Image selectIcon;
	public static Image selectIconPressed;
	public static Image backIcon;
	public static Image backIconPressed;
	public static Image buyIcon;
	public static Image buyIconPressed;
	public static Image arrowIcon;
	public static Image arrowIconPressed;
	public static Image pauseButton;
	public static Image pauseButtonPressed;

	/**
	 * load("ok") reads /menu/ui/ok.png through Assets.
	 */
	private static Image load(String name) {
		return Assets.loadImage("/menu/ui/" + name + ".png");
	}

	public static void init() {
		backgroundTile = load("background_tile");
		headerImage = load("header");
		headerOverlay = load("header_overlay");
		titleImage = load("title");
		panel = load("panel");
		moneyIcon = load("money");
		coinIcon = load("coin");
		checkIcon = load("check");
		blankIcon = load("blank");
		// Aliases share one Image object: the tick is the check image and the empty tick is the
		// blank one.
		tickIcon = checkIcon;
		emptyTickIcon = blankIcon;
		helpIconFrame = load("help_icon_frame");
		buttonImage = load("button");
		buttonImagePressed = load("button_pressed");
		arrowLeft = load("arrow_left");
		arrowLeftPressed = load("arrow_left_pressed");
		arrowRight = load("arrow_right");
		arrowRightPressed = load("arrow_right_pressed");
		// The arrow pairs are the same images under two names.
		leftArrow = arrowLeft;
		leftArrowPressed = arrowLeftPressed;
		rightArrow = arrowRight;
		rightArrowPressed = arrowRightPressed;
		okIcon = load("ok");
		okIconPressed = load("ok_pressed");
		cancelIcon = load("cancel");
		cancelIconPressed = load("cancel_pressed");
		backIcon = load("back");
		backIconPressed = load("back_pressed");
		buyIcon = load("buy");
		buyIconPressed = load("buy_pressed");
		// The select, left and soft-key icons reuse the ok images, right uses cancel, and the help
		// and arrow icons use back; softKeyRight is the pressed ok image.
		selectIcon = okIcon;
		selectIconPressed = okIconPressed;
		leftIcon = okIcon;
		leftIconPressed = okIconPressed;
		rightIcon = cancelIcon;
		rightIconPressed = cancelIconPressed;
		softKeyLeft = okIcon;
		softKeyRight = okIconPressed;
		helpLeft = backIcon;
		helpRight = backIconPressed;
		arrowIcon = backIcon;
		arrowIconPressed = backIconPressed;
		pauseButton = load("pause");
		pauseButtonPressed = load("pause_pressed");

		// On a 240x320 screen: margin 15, height 106, and top and y both (320-106)/2 = 107, which
		// centres the box vertically.
		dialogMargin = GameState.screenWidth / 16;
		dialogHeight = GameState.screenHeight / 3;
		dialogTop = (GameState.screenHeight - dialogHeight) / 2;
		dialogY = dialogTop;
	}
}
