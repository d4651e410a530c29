/*
 * Yes/no dialog under a scrolling header that either returns to the main menu or opens the
 * purchase screen. Its two buttons carry ids 200 (no) and 201 (yes), and selectedOption, 0 or 1,
 * names the highlighted one as id 200 plus its value. Up and down toggle it, key commands go
 * through the superclass and then resync it from the buttons, and confirm, fire or a tapped button
 * act on it.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.Button;
import dormerix.ui.EventBus;

public final class BuyFullVersionDialog extends ScrollTextScreen
{
  private int selectedOption = 0;

  public BuyFullVersionDialog()
  {
    setSoftKeys(Layout.selectIcon, Layout.selectIconPressed, Layout.backIcon, Layout.backIconPressed);

    setText(GameState.gameTexts.getText(MainMenuScreen.language, "ID_GET_FULL_VERSION_HEADER"));

    int btnLeft = GameState.screenWidth / 2 - Layout.buttonImage.getWidth() / 2;
    // The first button sits one button height below the screen centre and the second, at 4*h/2 =
    // 2h, one more below; with 40-pixel buttons they land at centre+40 and centre+80.
    int btnTop = GameState.screenHeight / 2 + Layout.buttonImage.getHeight();

    Button button = new Button(btnLeft, btnTop, Layout.buttonImage, Layout.buttonImagePressed, Layout.buttonImage, 200);

    button.setLabel(GameState.gameTexts.getText(MainMenuScreen.language, "ID_NO"));
    this.addItem(button);

    btnLeft = GameState.screenWidth / 2 - Layout.buttonImage.getWidth() / 2;
    btnTop = GameState.screenHeight / 2 + 4 * Layout.buttonImage.getHeight() / 2;

    button = new Button(btnLeft, btnTop, Layout.buttonImage, Layout.buttonImagePressed, Layout.buttonImage, 201);

    button.setLabel(GameState.gameTexts.getText(MainMenuScreen.language, "ID_YES"));
    this.addItem(button);

    this.selectedOption = 0;
    findButton(200).setSelected(true);
  }

  public final void reset()
  {
    scrollPosition = 0;
    scrollY = scrollTop;
  }

  public final boolean onBack()
  {
    EventBus.show(new MainMenu());

    return true;
  }

  public final boolean onConfirm()
  {
    if (this.selectedOption == 0)
      onBack();
    else
      EventBus.show(new BuyFullGameScreen());

    return true;
  }

  public final boolean onDown()
  {
    // 1 - value flips between 0 and 1, so with only two buttons up and down both just swap the
    // highlight.
    this.selectedOption = (1 - this.selectedOption);
    deselectButtons();
    findButton(200 + this.selectedOption).setSelected(true);
    return true;
  }

  public final boolean onUp()
  {
    this.selectedOption = (1 - this.selectedOption);
    deselectButtons();
    findButton(200 + this.selectedOption).setSelected(true);
    return true;
  }

  public final boolean onFire()
  {
    return onConfirm();
  }

  public final boolean onCommand(int id, boolean keyEvent)
  {
    if (keyEvent)
      deselectButtons();

    if (super.onCommand(id, keyEvent))
    {
      // After the superclass handled the command, the option is re-read from whichever button is
      // now selected, so a later confirm acts on it.
      if (findButton(200).isSelected())
        this.selectedOption = 0;
      else if (findButton(201).isSelected())
        this.selectedOption = 1;

      return true;
    }

    if (!keyEvent)
    {
      releaseFocus();

      // A non-key command for id 200 or 201 confirms through onConfirm, which acts on
      // selectedOption.
      if ((id >= 200) && (id <= 201))
        return onConfirm();
    }

    return false;
  }
}
