/*
 * Lets the player pick one of nine survival planets, whose lock state comes from
 * GameData.unlockedFlags rather than credits. The badge and the "planet N" heading share one
 * vertical position, which is clamped to stay below the title image. For a locked planet, a scroll
 * box below them names the adventure level that unlocks it. Arrow releases step the static
 * planetIndex with wraparound and refresh the lock state. Confirming an unlocked planet stores its
 * index in Game.survivalIndex and opens LoadingScreen.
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
import dormerix.ui.ScrollBox;

public final class SurvivalMenu extends ScrollTextScreen {

   /**
    * Static, so the selection persists when the screen is rebuilt. It stays in 0..8 and also
    * indexes unlockedFlags.
    */
   private static int planetIndex = 0;
   private int scroll = 0;
   private int panelHeight = 0;
   private int panelWidth = 0;
   /**
    * Holds the unlock hint, which drawContent fills and draws only while the planet is locked.
    */
   private ScrollBox infoBox;
   private boolean unlocked = true;
   private Image lockImage = null;

   public SurvivalMenu() {
      this.showBackdrop = true;
      this.scrolling = true;
      this.title = GameState.gameTexts.getText(MainMenuScreen.language, "TID_SURVIVAL");
      this.unlocked = true;
      // Loaded before the arrows, since their position uses the badge height.
      this.lockImage = Assets.loadImage("/menu/level_locked.png");
      this.setSoftKeys(Layout.softKeyLeft, Layout.softKeyRight, Layout.helpLeft, Layout.helpRight);
      // The arrow centre aims at two font heights above the screen middle, but no higher than the
      // title plus half the badge plus 2 px. For example, with height 320 and font 16 this gives
      // 128. With a title of 40 and a badge of 60 the floor is 72, so 128 stands and the arrow's
      // top is 128 minus half the arrow height.
      ArrowButton rightArrow = new ArrowButton(9 * GameState.screenWidth / 10 - Layout.arrowRight.getWidth() / 2, GameState.screenHeight / 2 - 2 * GameState.mainFont.getHeight() < Layout.titleImage.getHeight() + this.lockImage.getHeight() / 2 + 2?Layout.titleImage.getHeight() + this.lockImage.getHeight() / 2 + 2 - Layout.arrowRight.getHeight() / 2:GameState.screenHeight / 2 - 2 * GameState.mainFont.getHeight() - Layout.arrowRight.getHeight() / 2, Layout.arrowRight, Layout.arrowRightPressed, 101);
      rightArrow.setListener(this);
      rightArrow.setDirection(1.0F);
      this.addItem(rightArrow);
      ArrowButton leftArrow = new ArrowButton(GameState.screenWidth / 10 - Layout.arrowRight.getWidth() / 2, GameState.screenHeight / 2 - 2 * GameState.mainFont.getHeight() < Layout.titleImage.getHeight() + this.lockImage.getHeight() / 2 + 2?Layout.titleImage.getHeight() + this.lockImage.getHeight() / 2 + 2 - Layout.arrowRight.getHeight() / 2:GameState.screenHeight / 2 - 2 * GameState.mainFont.getHeight() - Layout.arrowRight.getHeight() / 2, Layout.arrowLeft, Layout.arrowLeftPressed, 100);
      leftArrow.setListener(this);
      leftArrow.setDirection(-1.0F);
      this.addItem(leftArrow);
      // The box top is computed as the middle minus half the badge minus four font lines. The box
      // itself goes a badge height plus a check-icon height below that point.
      int boxTop = GameState.screenHeight / 2 - this.lockImage.getHeight() / 2 - 4 * GameState.mainFont.getHeight();
      this.scroll = 0;
      // The box is three text lines tall and full width, so its x comes to 0.
      this.panelHeight = GameState.mainFont.getHeight() * 3;
      this.panelWidth = GameState.screenWidth;
      this.infoBox = new ScrollBox(false, (GameState.screenWidth - this.panelWidth) / 2, boxTop + this.lockImage.getHeight() + Layout.checkIcon.getHeight(), this.panelWidth, this.panelHeight);
      this.refreshImage();
   }

   public final void reset() {
      this.scrollPosition = 0;
      this.scrollY = this.scrollTop;
   }

   private void refreshImage() {
      // Unlike the adventure menus, there is no credit arithmetic here; each planet has its own
      // flag.
      this.unlocked = GameData.unlockedFlags[planetIndex];
      if(!this.unlocked) {
         this.lockImage = Assets.loadImage("/menu/level_locked.png");
      } else {
         this.lockImage = Assets.loadImage("/menu/level_unlocked.png");
      }

      this.findButton(EventBus.leftSoftKeyId).setEnabled(this.unlocked);
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void drawContent() {
      // The badge top is half a badge plus two font lines above the middle, but no closer than 2
      // px below the title. The heading is drawn at the same y.
      Graphics.drawImage(this.lockImage, GameState.screenWidth / 2, GameState.screenHeight / 2 - this.lockImage.getHeight() / 2 - 2 * GameState.mainFont.getHeight() < Layout.titleImage.getHeight() + 2?Layout.titleImage.getHeight() + 2:GameState.screenHeight / 2 - this.lockImage.getHeight() / 2 - 2 * GameState.mainFont.getHeight(), 17);
      TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_HEADER_PLANET") + GameState.mainFont.formatText(" " + (planetIndex + 1)), GameState.screenWidth / 2, GameState.screenHeight / 2 - this.lockImage.getHeight() / 2 - 2 * GameState.mainFont.getHeight() < Layout.titleImage.getHeight() + 2?Layout.titleImage.getHeight() + 2:GameState.screenHeight / 2 - this.lockImage.getHeight() / 2 - 2 * GameState.mainFont.getHeight(), 33, 0);
      if(!this.unlocked) {
         String hint = GameState.gameTexts.getText(MainMenuScreen.language, "TID_UNLOCK_SURVIVAL");
         // adventure level named in the unlock hint for each planet
         String levelLabel = "";
         if(planetIndex == 0) {
            levelLabel = "1-2";
         } else if(planetIndex == 1) {
            levelLabel = "1-7";
         } else if(planetIndex == 2) {
            levelLabel = "1-12";
         } else if(planetIndex == 3) {
            levelLabel = "2-2";
         } else if(planetIndex == 4) {
            levelLabel = "2-7";
         } else if(planetIndex == 5) {
            levelLabel = "2-12";
         } else if(planetIndex == 6) {
            levelLabel = "3-2";
         } else if(planetIndex == 7) {
            levelLabel = "3-7";
         } else if(planetIndex == 8) {
            levelLabel = "3-12";
         }

         // The label follows after a space, e.g. planet 4 gives " 2-7". For an index above 8 the
         // label stays empty.
         hint = hint + GameState.mainFont.formatText(" " + levelLabel);
         // The text is reset on every draw, so it follows planet and language changes.
         this.infoBox.setText(hint);
         this.infoBox.draw();
      }

   }

   public final boolean onBack() {
      Assets.releaseImage(this.lockImage);
      EventBus.show(new MainMenu());
      return true;
   }

   public final boolean onConfirm() {
      if(this.unlocked) {
         // Stores the 0-based planet index; PlanetMenu.onConfirm stores -1 here instead.
         Game.survivalIndex = planetIndex;
         Assets.releaseImage(this.lockImage);
         EventBus.show(new LoadingScreen());
      }

      return true;
   }

   public final boolean nextPlanet() {
      ++planetIndex;
      // Wraps from 8 to 0 over the nine planets.
      if(planetIndex >= 9) {
         planetIndex = 0;
      }

      this.refreshImage();
      return true;
   }

   public final boolean prevPlanet() {
      --planetIndex;
      // Wraps from 0 back to 8.
      if(planetIndex < 0) {
         planetIndex = 8;
      }

      this.refreshImage();
      return true;
   }

   public final boolean onFire() {
      return this.onConfirm();
   }

   /**
    * Only shows the left arrow (id 100) as pressed; the planet changes when command 100 is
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
      // planet.
      if(super.onCommand(command, pressed)) {
         return true;
      } else {
         if(!pressed) {
            this.releaseFocus();
            if(command == 100) {
               this.prevPlanet();
               return true;
            }

            if(command == 101) {
               this.nextPlanet();
               return true;
            }
         }

         return false;
      }
   }
}
