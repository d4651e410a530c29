/*
 * Lists eight languages in a fixed order, where a row's position is its language number. A choice
 * is applied by loading the text bundle for that number, storing the number in
 * MainMenuScreen.language and reloading the game texts. A choice arrives either by confirming the
 * highlighted row or as a command of 1000 plus the number.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.main.TextBundle;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;

public final class LanguageMenu extends BackgroundScreen {

   public LanguageMenu() {
      this.showOverlay = false;
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_ENGLISH"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_GERMAN"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_SPANISH"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_ITALIAN"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_FRENCH"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_PORTUGUESE"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BRASIL"));
      this.addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_TURKISH"));
      this.setSoftKeys(Layout.softKeyLeft, Layout.softKeyRight, null, null);
      this.setTitle(GameState.gameTexts.getText(MainMenuScreen.language, "ID_SELECT_LANGUAGE"));
      // Applies language 0, the first row, so building this screen switches the language to it.
      this.selectItem(0);
   }

   public final void selectItem(int language) {
      // For language 0 no bundle is loaded; the current gameTexts stays and only the language
      // number changes.
      if(language != 0) {
         GameState.gameTexts = TextBundle.load("/gameTexts.EEE", language);
      }

      MainMenuScreen.language = language;
      GameState.reloadTexts();
   }

   public final boolean onCommand(int command, boolean pressed) {
      // commands from 1000 upwards pick a language directly
      if(command >= 1000) {
         // For example, command 1003 selects language 3, the row labelled by "TID_ITALIAN".
         this.selectItem(command - 1000);
         return true;
      } else {
         return super.onCommand(command, pressed);
      }
   }

   public final boolean onBack() {
      // Back is reported as not handled, so this screen does not leave itself on Back.
      return false;
   }

   public final boolean onConfirm() {
      this.selectItem(this.selectedIndex);
      return true;
   }
}
