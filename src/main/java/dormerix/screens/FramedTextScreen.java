/*
 * Full-screen text page with an optional hint image. The constructor wraps the message and loads a
 * numbered sequence of images. drawBackground tiles the background and draws the title, and
 * drawContent centers the text block and the first image vertically as one unit.
 */
package dormerix.screens;

import java.util.Vector;

import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.TextRenderer;
import dormerix.system.Layout;
import dormerix.ui.EventBus;

public class FramedTextScreen extends EventBus
{
	private Vector messageLines = new Vector();
	private Image hintImage;
	private Image[] frames;
	private int frameIndex = 0;

	public final void onShow()
	{
	}

	public FramedTextScreen(String title, String messageText, int frameLibIndex, String hintText, int frameCount)
	{
		width = GameState.screenWidth;
		height = GameState.screenHeight;
		setTitle(title);
		// Lines break at each "+" as well as wherever the text exceeds the screen width.
		messageLines = TextRenderer.splitText(messageText, "+", width, 0);
		setSoftKeys
        (
			Layout.leftIcon, 
			Layout.leftIconPressed, 
			Layout.rightIcon, 
			Layout.rightIconPressed
       );

		frames = new Image[frameCount];

		boolean imagesLoaded = true;

		// Frames are named hintText followed by the index, e.g. "hint0.png" and "hint1.png" for
		// the prefix "hint"; a load that throws leaves that frame and all later ones null.
		try
		{
			for (int i=0; i<frameCount; i++)
			{
				frames[i] = Assets.loadImage(hintText+i+".png");
			}
		}
		catch (Exception e)
		{
			// a missing frame is handled by the single-image fallback below
		}

		for (int i=0; i<frameCount; i++)
		{
			if (frames[i] == null)
			{
				imagesLoaded = false;
				break;
			}
		}

		// If any frame is missing, the set collapses to just frame 0, loaded outside the try so a
		// failure there propagates to the caller.
		if (!imagesLoaded)
		{
			frames = new Image[1];
			frames[0] = Assets.loadImage(hintText+0+".png");
		}
	}

	public final void drawBackground()
	{
		backgroundDirty = false;
		int tileWidth = Layout.backgroundTile.getWidth();
		int tileHeight = Layout.backgroundTile.getHeight();

		// The <= bound draws one extra tile per row and column so a partial tile covers the
		// remainder, e.g. a width of 240 with 64-pixel tiles draws columns 0 to 3, reaching 256.
		for(int column = 0; column <= GameState.screenWidth / tileWidth; ++column) {
			for(int row = 0; row <= GameState.screenHeight / tileHeight; ++row) {
				Graphics.drawImage(Layout.backgroundTile, column * tileWidth, row * tileHeight, 20);
			}
		}
		TextRenderer.drawString(title, width >> 1, Layout.headerImage.getHeight() / 2, 3, 0);

	}

	public final void drawContent()
	{
		if (frames != null) 
			hintImage = frames[0];
		int lineHeight = GameState.mainFont.getHeight();
		// Centers text and image together: with height 320, line height 20, three lines and an
		// 80-pixel image, top is (320-60-80)/2 = 90.
		int top = (height - (lineHeight * messageLines.size()) - (hintImage != null ? hintImage.getHeight() : 0)) / 2;
		int lineY = 0;

		for(int line = 0; line < messageLines.size(); ++line) 
		{
			lineY = lineHeight * line + top;
			// Each line is drawn one line height above its slot, so with top 90 the lines land at
			// 70, 90 and 110.
			TextRenderer.drawString((String)messageLines.elementAt(line), width >> 1, lineY - GameState.mainFont.getHeight(), 17, 0);
		}
		// The image goes one line below the last slot; in the example lineY ends at 130, so the
		// image starts at 150, and with no lines it starts at one line height.
		if(hintImage != null) 
			Graphics.drawImage(hintImage, width >> 1, lineHeight + lineY, 17);
	}

}
