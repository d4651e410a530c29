/*
 * Shows one of fifteen levels in the given galaxy: a locked or unlocked badge, a "galaxy - level"
 * label, and three goal rows for map, time and score. A level's global number is galaxyIndex * 15
 * + levelIndex. That number drives the credit check in refreshImage and every GameData lookup in
 * drawContent. Arrow releases step the static levelIndex with wraparound and refresh the lock
 * state. Confirming an unlocked level sets Game.currentLevel and opens LoadingScreen, and Back
 * rebuilds GalaxyMenu.
 */
package dormerix.screens;

import dormerix.agent.Game;
import dormerix.agent.GameData;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.TextRenderer;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Button;
import dormerix.ui.EventBus;

public final class PlanetMenu extends ScrollTextScreen {

   /**
    * Static and kept in 0..14, but the constructor overwrites it each time the screen is built.
    */
   public static int levelIndex = 0;
   private int galaxyIndex;
   private boolean unlocked = true;
   private Image levelImage = null;

   public PlanetMenu(int galaxyIndex) {
      this.showBackdrop = true;
      this.scrolling = true;
      this.title = GameState.gameTexts.getText(MainMenuScreen.language, "TID_HEADER_PLANET");
      this.unlocked = true;
      this.galaxyIndex = galaxyIndex;
      // Loaded before the arrows are placed, because their height depends on the badge height.
      this.levelImage = Assets.loadImage("/menu/level_locked.png");
      // start on the first level not yet unlocked in this galaxy
      levelIndex = GameData.getCredits() - this.galaxyIndex * 15;
      if(levelIndex >= 15) {
         levelIndex = 0;
      } else if(levelIndex < 0) {
         levelIndex = 14;
      }
      this.setSoftKeys(Layout.softKeyLeft, Layout.softKeyRight, Layout.helpLeft, Layout.helpRight);
      int rightX = 9 * GameState.screenWidth / 10 - Layout.arrowRight.getWidth() / 2;
      int arrowY = GameState.screenHeight / 4;
      // The arrows aim for a centre at a quarter of the screen height, but no higher than the
      // title height plus half the badge plus 2 px. They are then raised by half their own height
      // so that their centre lies on that line.
      if(arrowY < Layout.titleImage.getHeight() + this.levelImage.getHeight() / 2 + 2) {
         arrowY = Layout.titleImage.getHeight() + this.levelImage.getHeight() / 2 + 2;
      }
      arrowY -= Layout.arrowRight.getHeight() / 2;
      ArrowButton rightArrow = new ArrowButton(rightX, arrowY, Layout.arrowRight, Layout.arrowRightPressed, 101);
      rightArrow.setListener(this);
      rightArrow.setDirection(1.0F);
      this.addItem(rightArrow);
      ArrowButton leftArrow = new ArrowButton(GameState.screenWidth / 10 - Layout.arrowRight.getWidth() / 2, arrowY, Layout.arrowLeft, Layout.arrowLeftPressed, 100);
      leftArrow.setListener(this);
      leftArrow.setDirection(-1.0F);
      this.addItem(leftArrow);
      this.refreshImage();
   }

   public final void reset() {
      this.scrollPosition = 0;
      this.scrollY = this.scrollTop;
   }

   private void refreshImage() {
      // A level is open once credits reach its global number. For example, galaxy 1 level 3 needs
      // 18: 18 credits unlock it and 17 do not.
      this.unlocked = GameData.getCredits() >= this.galaxyIndex * 15 + levelIndex;
      if(!this.unlocked) {
         this.levelImage = Assets.loadImage("/menu/level_locked.png");
      } else {
         this.levelImage = Assets.loadImage("/menu/level_unlocked.png");
      }

      // Disabling the left soft key for a locked level matches the unlocked check in onConfirm.
      this.findButton(EventBus.leftSoftKeyId).setEnabled(this.unlocked);
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void drawContent() {
      // The badge top sits half a badge above a quarter of the height, but never closer than 2 px
      // below the title image.
      int imageY = GameState.screenHeight / 4 - this.levelImage.getHeight() / 2;
      if(imageY < Layout.titleImage.getHeight() + 2) {
         imageY = Layout.titleImage.getHeight() + 2;
      }
      Graphics.drawImage(this.levelImage, GameState.screenWidth / 2, imageY, 17);
      // Galaxy 1 level 5 reads "2 - 6", drawn at half the title image height.
      TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer()).append(this.galaxyIndex + 1).append(" - ").append(levelIndex + 1).toString()), GameState.screenWidth / 2, Layout.titleImage.getHeight() / 2, 3, 0);
      // The goal rows start at the screen middle, or 2 px below the badge if that is lower, then
      // move down a quarter icon height. Each later row is 1.5 icon heights further down.
      int rowY = GameState.screenHeight / 2;
      if(rowY < imageY + this.levelImage.getHeight() + 2) {
         rowY = imageY + this.levelImage.getHeight() + 2;
      }
      rowY += Layout.checkIcon.getHeight() / 4;
      // Labels start at twice the icon width minus 3 px, and the icons are placed at half the icon
      // width.
      TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BEAT_MAP"), (Layout.blankIcon.getWidth() << 1) - 3, rowY, 6, 0);
      // A positive slot 0 shows the map as beaten with the check icon.
      if(GameData.getLevelSlot(this.galaxyIndex * 15 + levelIndex, 0) > 0) {
         Graphics.drawImage(Layout.checkIcon, Layout.blankIcon.getWidth() / 2, rowY, 6);
      } else {
         Graphics.drawImage(Layout.blankIcon, Layout.blankIcon.getWidth() / 2, rowY, 6);
      }

      rowY += Layout.checkIcon.getHeight() * 3 / 2;
      TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BEAT_TIME"), (Layout.blankIcon.getWidth() << 1) - 3, rowY, 36, 0);
      // Once slot 1 is met, the best time is shown; otherwise the target time still to beat.
      if(GameData.getLevelSlot(this.galaxyIndex * 15 + levelIndex, 1) > 0) {
         TextRenderer.drawString(GameState.mainFont.formatText(TextRenderer.formatTime(GameData.getBestTime(this.galaxyIndex * 15 + levelIndex))), GameState.screenWidth / 2, rowY, 17, 0);
         Graphics.drawImage(Layout.checkIcon, Layout.blankIcon.getWidth() / 2, rowY, 6);
      } else {
         TextRenderer.drawString(GameState.mainFont.formatText(TextRenderer.formatTime(GameData.getTargetTime(this.galaxyIndex * 15 + levelIndex))), GameState.screenWidth / 2, rowY, 17, 0);
         Graphics.drawImage(Layout.blankIcon, Layout.blankIcon.getWidth() / 2, rowY, 6);
      }

      rowY += Layout.checkIcon.getHeight() * 3 / 2;
      TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BEAT_SCORE"), (Layout.blankIcon.getWidth() << 1) - 3, rowY, 36, 0);
      // Same pattern for score: the best score once slot 2 is met, otherwise the target score.
      if(GameData.getLevelSlot(this.galaxyIndex * 15 + levelIndex, 2) > 0) {
         TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer()).append(GameData.getBestScore(this.galaxyIndex * 15 + levelIndex)).toString()), GameState.screenWidth / 2, rowY, 17, 0);
         Graphics.drawImage(Layout.checkIcon, Layout.blankIcon.getWidth() / 2, rowY, 6);
      } else {
         TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer()).append(GameData.getTargetScore(this.galaxyIndex * 15 + levelIndex)).toString()), GameState.screenWidth / 2, rowY, 17, 0);
         Graphics.drawImage(Layout.blankIcon, Layout.blankIcon.getWidth() / 2, rowY, 6);
      }

   }

   public final boolean onBack() {
      Assets.releaseImage(this.levelImage);
      EventBus.show(new GalaxyMenu());
      return true;
   }

   public final boolean onConfirm() {
      if(this.unlocked) {
         // Sets -1 here, whereas SurvivalMenu stores its planet index in this field.
         Game.survivalIndex = -1;
         // Level number is 1-based within the galaxy; the world was set earlier by
         // GalaxyMenu.onConfirm.
         Game.currentLevel = levelIndex + 1;
         Assets.releaseImage(this.levelImage);
         EventBus.show(new LoadingScreen());
      }
      return true;
   }

   public final boolean nextLevel() {
      ++levelIndex;
      // Wraps from 14 to 0, matching fifteen levels per galaxy.
      if(levelIndex >= 15) {
         levelIndex = 0;
      }
      this.refreshImage();
      return true;
   }

   public final boolean prevLevel() {
      // Wraps from 0 back to 14.
      --levelIndex;
      if(levelIndex < 0) {
         levelIndex = 14;
      }
      this.refreshImage();
      return true;
   }

   public final boolean onFire() {
      return this.onConfirm();
   }

   /**
    * Only shows the left arrow (id 100) as pressed; the level changes when command 100 is
    * released.
    */
   public final boolean onLeft() {
      Button button;
      if((button = this.findButton(100)) != null){
         button.setPressed(true); 
         return true;
      }
      return false;
   }

   public final boolean onRight() {
      Button button;
      if((button = this.findButton(101)) != null){
         button.setPressed(true); 
         return true;
      }
      return false;
   }

   public final boolean onCommand(int command, boolean pressed) {
      // The parent handles commands first, and only unhandled releases of 100 or 101 step the
      // level.
      if(super.onCommand(command, pressed)) {
         return true;
      } else {
         if(!pressed) {
            this.releaseFocus();
            if(command == 100) {
               this.prevLevel();
               return true;
            }

            if(command == 101) {
               this.nextLevel();
               return true;
            }
         }
         return false;
      }
   }
}
