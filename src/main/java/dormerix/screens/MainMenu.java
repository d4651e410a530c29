/*
 * Main menu whose item list depends on the demo and upsell flags, so each action's position is
 * tracked in an index field rather than fixed. The constructor adds items in display order and
 * shifts the indices of everything after an optional item; selectItem compares the chosen position
 * with each field and opens the matching screen. An index of -1 marks an absent item.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class MainMenu extends BackgroundScreen
{
  private int buyFullIndex;
  private int upsellIndex;
  private int trialIndex;
  private int adventureIndex;
  private int shopIndex;
  private int settingsIndex;
  private int quitIndex;

  public MainMenu()
  {
    this.buyFullIndex = -1;
    this.upsellIndex = -1;
    this.adventureIndex = 0;
    this.shopIndex = 2;
    this.settingsIndex = 3;
    this.quitIndex = 4;
    this.trialIndex = 1;

    // In the demo a buy item comes first, and every other index moves down by one.
    if (GameState.demoEnabled)
    {
      addItem(GameState.gameTexts.getText(MainMenuScreen.language, "ID_DEMO_VERSION"));
      this.buyFullIndex = 0;

      ++this.adventureIndex;

      ++this.trialIndex;

      ++this.shopIndex;

      ++this.settingsIndex;

      ++this.quitIndex;
    }

    addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_ADVENTURE"));

    if (GameState.upsellEnabled)
    {
      addItem(GameState.gameTexts.getText(MainMenuScreen.language, "ID_UPSELL_GAME"), true);

      // Upsell is inserted right after adventure. With demo and upsell both on: buy 0, adventure
      // 1, upsell 2, trial 3, shop 4, settings 5, quit 6.
      this.upsellIndex = this.adventureIndex + 1;

      ++this.trialIndex;

      ++this.shopIndex;

      ++this.settingsIndex;

      ++this.quitIndex;
    }

    // The third regular entry is the trial notice in the demo and survival otherwise; selectItem
    // branches the same way.
    addItem(GameState.gameTexts.getText(MainMenuScreen.language, GameState.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "TID_SURVIVAL"));

    addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_SHOP"));
    addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_SETTINGS"));
    addItem(GameState.gameTexts.getText(MainMenuScreen.language, "TID_QUIT"));

    setSoftKeys(Layout.selectIcon, Layout.selectIconPressed, null, null);
  }

  public final void onShow()
  {
    super.onShow();

    // Each showing starts with the first item highlighted.
    selectedIndex = 0;
  }

  public final void selectItem(int paramInt)
  {
    if (paramInt == this.adventureIndex)
      EventBus.show(new GalaxyMenu());

    if (paramInt == this.trialIndex)
    {
      if (GameState.demoEnabled)
        EventBus.show(new TrialNoticeDialog(false, 2, false, this));
      else
        EventBus.show(new SurvivalMenu());
    }

    if (paramInt == this.settingsIndex)
      EventBus.show(new MainMenuScreen());

    if (paramInt == this.shopIndex)
      EventBus.show(new ShopScreen());

    if (paramInt == this.quitIndex)
      EventBus.show(new QuitDialog());

    if (paramInt == this.buyFullIndex)
      EventBus.show(new BuyFullVersionDialog());

    if (paramInt == this.upsellIndex)
      EventBus.show(new UpsellScreen());
  }

  public final boolean onCommand(int paramInt, boolean paramBoolean)
  {
    if (paramBoolean)
      return super.onCommand(paramInt, paramBoolean);

    // ids from 1000 up stand for menu items
    if (paramInt >= 1000)
    {
      // A pointer command 1003 selects item 3.
      selectItem(paramInt - 1000);

      return true;
    }

    return super.onCommand(paramInt, paramBoolean);
  }

  public final boolean onConfirm()
  {
    selectItem(selectedIndex);

    return true;
  }
}
