/*
 * Presents the adventure galaxy picker, drawing one of three galaxy pictures and its localized
 * name between two arrow buttons. Arrow releases reach onCommand, which steps the shared static
 * index with wraparound. Each step calls refreshImage, which checks whether the credit total
 * unlocks that galaxy, loads the coloured or "_g" picture, and enables or disables the left soft
 * key to match. Confirming an unlocked galaxy stores its 1-based world number and opens
 * PlanetMenu, and Back opens MainMenu; both release the picture first.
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

public final class GalaxyMenu extends ScrollTextScreen {

   /**
    * Static, so the choice survives a rebuild of the screen, such as PlanetMenu.onBack
    * constructing a new GalaxyMenu. nextGalaxy and prevGalaxy keep it in 0..2.
    */
   public static int galaxyIndex = 0;
   /**
    * Text keys indexed by galaxyIndex and resolved at draw time, so the current language is used.
    */
   private String[] galaxyNames = new String[]{"TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2"};
   private boolean unlocked = true;
   private Image galaxyImage = null;


   public GalaxyMenu() {
      this.showBackdrop = true;
      this.scrolling = true;
      this.title = GameState.gameTexts.getText(MainMenuScreen.language, "TID_ADVENTURE");
      this.unlocked = true;

      this.setSoftKeys(Layout.softKeyLeft, Layout.softKeyRight, Layout.helpLeft, Layout.helpRight);
      int arrowY = GameState.screenHeight / 2 - Layout.arrowRight.getHeight() / 2;
      // The right arrow is centred at nine tenths of the width and the left arrow at one tenth.
      // Their ids 101 and 100 are the commands that onCommand turns into nextGalaxy and
      // prevGalaxy.
      ArrowButton rightArrow = new ArrowButton(9 * GameState.screenWidth / 10 - Layout.arrowRight.getWidth() / 2, arrowY, Layout.arrowRight, Layout.arrowRightPressed, 101);
      rightArrow.setListener(this);
      rightArrow.setDirection(1.0F);
      this.addItem(rightArrow);
      ArrowButton leftArrow = new ArrowButton(GameState.screenWidth / 10 - Layout.arrowRight.getWidth() / 2, arrowY, Layout.arrowLeft, Layout.arrowLeftPressed, 100);
      leftArrow.setListener(this);
      leftArrow.setDirection(-1.0F);
      this.addItem(leftArrow);
      // Sets unlocked and galaxyImage before drawContent first reads the image.
      this.refreshImage();
   }

   public final void reset() {
      this.scrollPosition = 0;
      this.scrollY = this.scrollTop;
   }

   private void refreshImage() {
      // each galaxy needs 15 more credits than the previous one
      this.unlocked = GameData.getCredits() >= galaxyIndex * 15;
      // Frees the previous picture before loading the next one; on the first call the field is
      // still null.
      Assets.releaseImage(this.galaxyImage);
      if(this.unlocked) {
         // Index 0 loads "/menu/galaxy_1.png", and when it is locked, "/menu/galaxy_1_g.png".
         this.galaxyImage = Assets.loadImage(new StringBuffer("/menu/galaxy_").append(galaxyIndex + 1).append(".png").toString());
      } else {
         this.galaxyImage = Assets.loadImage(new StringBuffer("/menu/galaxy_").append(galaxyIndex + 1).append("_g.png").toString());
      }

      // Keeps the soft-key state in step with unlocked; onConfirm checks the same flag.
      this.findButton(EventBus.leftSoftKeyId).setEnabled(this.unlocked);
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void drawContent() {
      Graphics.drawImage(this.galaxyImage, GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
      // The name sits one font height above the point half the image height over the screen
      // middle.
      TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, this.galaxyNames[galaxyIndex]), GameState.screenWidth >> 1, GameState.screenHeight / 2 - this.galaxyImage.getHeight() / 2 - GameState.mainFont.getHeight(), 33, 0);
   }

   public final boolean onBack() {
      Assets.releaseImage(this.galaxyImage);
      EventBus.show(new MainMenu());
      return true;
   }

   public final boolean onConfirm() {
      if(this.unlocked) {
         // World numbers are 1-based (galaxy 0 is world 1), while PlanetMenu receives the 0-based
         // index.
         Game.currentWorld = galaxyIndex + 1;
         Assets.releaseImage(this.galaxyImage);
         EventBus.show(new PlanetMenu(galaxyIndex));
      }

      return true;
   }

   public final boolean nextGalaxy() {
      ++galaxyIndex;
      if(galaxyIndex >= 3) {
         galaxyIndex = 0;
      }

      this.refreshImage();
      return true;
   }

   public final boolean prevGalaxy() {
      --galaxyIndex;
      if(galaxyIndex < 0) {
         galaxyIndex = 2;
      }

      this.refreshImage();
      return true;
   }

   public final boolean onFire() {
      return this.onConfirm();
   }

   /**
    * Only shows the left arrow (id 100) as pressed; the galaxy changes when command 100 arrives in
    * onCommand with pressed false.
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
      // The parent handles commands first. Only commands it leaves unhandled, and only on release,
      // step the galaxy.
      if(super.onCommand(command, pressed)) {
         return true;
      } else {
         if(!pressed) {
            this.releaseFocus();
            if(command == 100) {
               this.prevGalaxy();
               return true;
            }

            if(command == 101) {
               this.nextGalaxy();
               return true;
            }
         }

         return false;
      }
   }
}
