package dormerix.screens;

import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.Button;
import dormerix.ui.EventBus;
import dormerix.ui.ScrollBox;

public final class BuyFullVersionDialog extends ScrollTextScreen
{
  private int selectedOption = 0;

  public BuyFullVersionDialog()
  {
    setSoftKeys(Layout.selectIcon, Layout.selectIconPressed, Layout.backIcon, Layout.backIconPressed);

    setText(GameState.gameTexts.getText(MainMenuScreen.language, "ID_GET_FULL_VERSION_HEADER"));

    int btnLeft = GameState.screenWidth / 2 - Layout.buttonImage.getWidth() / 2;
    int btnTop = GameState.screenHeight / 2 + Layout.buttonImage.getHeight();

    Button button = new Button(btnLeft, btnTop, Layout.buttonImage, Layout.buttonImagePressed, Layout.buttonImage, 200);

    button.setLabel(GameState.gameTexts.getText(MainMenuScreen.language, "ID_NO"));
    this.addButton(button);

    btnLeft = GameState.screenWidth / 2 - ((Image) null).getWidth() / 2;
    btnTop = GameState.screenHeight / 2 + 4 * ((Image) null).getHeight() / 2;

    button = new Button(btnLeft, btnTop, Layout.buttonImage, Layout.buttonImagePressed, Layout.buttonImage, 201);

    button.setLabel(GameState.gameTexts.getText(MainMenuScreen.language, "ID_YES"));
    this.addButton(button);

    this.selectedOption = 0;
    getButton(200).setSelected(true);
  }

  public final void reset()
  {
    int width = this.width;
    scrollPosition = 0;
    cursorY = topY;
  }

  public final void drawContent()
  {
    ((ScrollBox) null).draw();
  }

  public final boolean onRightSoftKey()
  {
    EventBus.show(new MainMenu());

    return true;
  }

  public final boolean onLeftSoftKey()
  {
    if (this.selectedOption == 0)
      onRightSoftKey();
    else
      EventBus.show(new BuyFullGameScreen());

    return true;
  }

  public final boolean onDown()
  {
    this.selectedOption = (1 - this.selectedOption);
    deselectButtons();
    getButton(200 + this.selectedOption).setSelected(true);
    return true;
  }

  public final boolean onUp()
  {
    this.selectedOption = (1 - this.selectedOption);
    deselectButtons();
    getButton(200 + this.selectedOption).setSelected(true);
    return true;
  }

  public final boolean onFire()
  {
    return onLeftSoftKey();
  }

  public final boolean onPointer(int id, boolean keyEvent)
  {
    if (keyEvent)
      deselectButtons();

    if (super.onPointer(id, keyEvent))
    {
      if (getButton(200).isSelected())
        this.selectedOption = 0;
      else if (getButton(201).isSelected())
        this.selectedOption = 1;

      return true;
    }

    if (!keyEvent)
    {
      clearPressed();

      if ((id >= 200) && (id <= 201))
        return onLeftSoftKey();
    }

    return false;
  }
}
