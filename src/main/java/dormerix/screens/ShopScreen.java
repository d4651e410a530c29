/*
 * Shop that pages through twelve item slots with left and right arrows. Slots 0 to 8 are
 * upgradable powerups with levels, and slots 9 to 11 are consumables bought by count.
 * refreshDescription loads the texts for the current slot and decides whether the buy soft key
 * appears. onConfirm spends money only when that check passed. Slots 3 and 7 are skipped when
 * paging, so the visited order is 0, 1, 2, 4, 5, 6, 8, 9, 10, 11.
 */
package dormerix.screens;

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

public final class ShopScreen extends ScrollTextScreen
{
    /**
     * Static, so it is shared by every instance, and the constructor resets it to 0. Index minus 9
     * selects the consumable price and count.
     */
    private static int powerupIndex = 0;
    /**
     * itemY and descY are the top and bottom of the full-description box, and itemWidth is its
     * width.
     */
    private int itemY = 0;
    private int descY = 0;
    private int itemWidth = 0;
    private ScrollBox descBox;
    /**
     * Set only by refreshDescription. It matches whether the buy key is shown, and onConfirm
     * checks it before spending.
     */
    private boolean affordable = false;
    private String description;
    /**
     * Indexed by slot. The disabled set is drawn for a powerup whose level is negative.
     */
    private Image[] icons = null;
    private Image[] iconsDisabled = null;

    @Override
    public final void loadIcons()
    {
        super.loadIcons();
        if (icons == null)
        {
            // Slots 3 and 5 share the laser image. Slot 7 uses the empty upgrade image in both
            // arrays.
            icons = new Image[12];
            icons[0] = Assets.loadImage("/menu/p_freeze.png");
            icons[1] = Assets.loadImage("/menu/p_reverse.png");
            icons[2] = Assets.loadImage("/menu/p_bomb.png");
            icons[3] = Assets.loadImage("/menu/p_laser.png");
            icons[4] = Assets.loadImage("/menu/p_swap.png");
            icons[5] = Assets.loadImage("/menu/p_laser.png");
            icons[6] = Assets.loadImage("/menu/p_uniball.png");
            icons[7] = Assets.loadImage("/menu/shop_upgrade_empty.png");
            icons[8] = Assets.loadImage("/menu/p_multi.png");
            icons[9] = Assets.loadImage("/menu/p_ka.png");
            icons[10] = Assets.loadImage("/menu/p_sd.png");
            icons[11] = Assets.loadImage("/menu/p_tw.png");
        }
        if (iconsDisabled == null)
        {
            iconsDisabled = new Image[12];
            iconsDisabled[0] = Assets.loadImage("/menu/p_freeze_i.png");
            iconsDisabled[1] = Assets.loadImage("/menu/p_reverse_i.png");
            iconsDisabled[2] = Assets.loadImage("/menu/p_bomb_i.png");
            iconsDisabled[3] = Assets.loadImage("/menu/p_laser_i.png");
            iconsDisabled[4] = Assets.loadImage("/menu/p_swap_i.png");
            iconsDisabled[5] = Assets.loadImage("/menu/p_laser_i.png");
            iconsDisabled[6] = Assets.loadImage("/menu/p_uniball_i.png");
            iconsDisabled[7] = Assets.loadImage("/menu/shop_upgrade_empty.png");
            iconsDisabled[8] = Assets.loadImage("/menu/p_multi_i.png");
            iconsDisabled[9] = Assets.loadImage("/menu/p_ka_i.png");
            iconsDisabled[10] = Assets.loadImage("/menu/p_sd_i.png");
            iconsDisabled[11] = Assets.loadImage("/menu/p_tw_i.png");
        }
    }

    public ShopScreen()
    {
        // Every newly built shop opens on the first slot.
        powerupIndex = 0;
        showBackdrop = true;
        scrolling = true;
        setText(GameState.gameTexts.getText(MainMenuScreen.language, "TID_SHOP"));
        // Starts with only the back key. refreshDescription at the end adds the buy key when the
        // first slot is affordable.
        setSoftKeys(null, null, Layout.backIcon, Layout.backIconPressed);

        if (icons == null)
        {
            icons = new Image[12];
            icons[0] = Assets.loadImage("/menu/p_freeze.png");
            icons[1] = Assets.loadImage("/menu/p_reverse.png");
            icons[2] = Assets.loadImage("/menu/p_bomb.png");
            icons[3] = Assets.loadImage("/menu/p_laser.png");
            icons[4] = Assets.loadImage("/menu/p_swap.png");
            icons[5] = Assets.loadImage("/menu/p_laser.png");
            icons[6] = Assets.loadImage("/menu/p_uniball.png");
            icons[7] = Assets.loadImage("/menu/shop_upgrade_empty.png");
            icons[8] = Assets.loadImage("/menu/p_multi.png");
            icons[9] = Assets.loadImage("/menu/p_ka.png");
            icons[10] = Assets.loadImage("/menu/p_sd.png");
            icons[11] = Assets.loadImage("/menu/p_tw.png");
        }

        if (iconsDisabled == null)
        {
            iconsDisabled = new Image[12];
            iconsDisabled[0] = Assets.loadImage("/menu/p_freeze_i.png");
            iconsDisabled[1] = Assets.loadImage("/menu/p_reverse_i.png");
            iconsDisabled[2] = Assets.loadImage("/menu/p_bomb_i.png");
            iconsDisabled[3] = Assets.loadImage("/menu/p_laser_i.png");
            iconsDisabled[4] = Assets.loadImage("/menu/p_swap_i.png");
            iconsDisabled[5] = Assets.loadImage("/menu/p_laser_i.png");
            iconsDisabled[6] = Assets.loadImage("/menu/p_uniball_i.png");
            iconsDisabled[7] = Assets.loadImage("/menu/shop_upgrade_empty.png");
            iconsDisabled[8] = Assets.loadImage("/menu/p_multi_i.png");
            iconsDisabled[9] = Assets.loadImage("/menu/p_ka_i.png");
            iconsDisabled[10] = Assets.loadImage("/menu/p_sd_i.png");
            iconsDisabled[11] = Assets.loadImage("/menu/p_tw_i.png");
        }

        int i = 0;

        int y;
        y = icons[i].getHeight();

        // The arrows are vertically centred on the icon, whose top drawContent places one icon
        // height down. With a 48-pixel icon and a 20-pixel arrow: 48 + 24 - 10 = 62.
        y = y + icons[i].getHeight() / 2 - Layout.leftArrow.getHeight() / 2;

        // The left arrow's width is used to put the right arrow against the right edge.
        int buttonX = GameState.screenWidth - Layout.leftArrow.getWidth();

        // IDs 101 and 100 are what onRight and onLeft look up and what onCommand dispatches on.
        ArrowButton btn = new ArrowButton(buttonX, y, Layout.rightArrow, Layout.rightArrowPressed, 101);
        btn.setListener(this);
        btn.setDirection(1.0F);
        addItem(btn);

        btn = new ArrowButton(0, y, Layout.leftArrow, Layout.leftArrowPressed, 100);
        btn.setListener(this);
        btn.setDirection(-1.0F);
        addItem(btn);

        itemY = y + 20;
        // This leaves room at the bottom for the OK icon plus 1.25 font lines. For example, with a
        // height of 320, an icon of 24 and a font of 16: descY = 320 - 24 - 16 - 4 = 276. With
        // itemY at 82, the box is 194 tall.
        descY = GameState.screenHeight - Layout.okIcon.getHeight() - GameState.getFont(0).getHeight() - GameState.getFont(0).getHeight() / 4;
        itemWidth = GameState.screenWidth;
        // Because itemWidth equals the screen width, x works out to 0.
        descBox = new ScrollBox(false, (GameState.screenWidth - itemWidth) / 2, itemY, itemWidth, descY - itemY);
        refreshDescription();
    }

    /**
     * Must run whenever the slot or the money changes, as it does after paging and after a
     * purchase. The keys are built by appending the index, for example slot 5 gives
     * TID_POWERUP_SHORT_DESCRIPTION_5.
     */
    private void refreshDescription()
    {
        description = GameState.gameTexts.getText(MainMenuScreen.language, (new StringBuffer("TID_POWERUP_SHORT_DESCRIPTION_")).append(powerupIndex).toString());
        descBox.setText(GameState.gameTexts.getText(MainMenuScreen.language, (new StringBuffer("TID_POWERUP_FULL_DESCRIPTION_JAVA_")).append(powerupIndex).toString()));

        if (powerupIndex < 9)
        {
            // A powerup can be bought only at levels 0 to 3. A negative level shows as locked in
            // drawContent, and level 4 is the top.
            if (GameData.getPowerupLevel(powerupIndex) >= 0 && GameData.getPowerupLevel(powerupIndex) < 4 && GameData.getMoney() >= GameData.getUpgradeCost(powerupIndex))
            {
                setSoftKeys(Layout.buyIcon, Layout.buyIconPressed, Layout.backIcon, Layout.backIconPressed);
                affordable = true;
            }
            else
            {
                setSoftKeys(null, null, Layout.backIcon, Layout.backIconPressed);
                affordable = false;
            }
        }
        else
        {

            // Consumables have no level gate, only a price. For example, slot 10 reads
            // consumablePrices[1].
            int j = powerupIndex - 9;

            if (GameData.getMoney() >= GameData.consumablePrices[j])
            {
                setSoftKeys(Layout.buyIcon, Layout.buyIconPressed, Layout.backIcon, Layout.backIconPressed);
                affordable = true;
            }
            else
            {
                setSoftKeys(null, null, Layout.backIcon, Layout.backIconPressed);
                affordable = false;
            }
        }
    }

    /**
     * Left empty. Unlike the result screens, it does not rewind the scroll position.
     */
    public final void reset()
    {

    }

    @Override
    public final void drawContent()
    {
        // The icon is centred horizontally, and its top sits one icon height below the screen top.
        int iconX = GameState.screenWidth / 2 - icons[0].getWidth() / 2;
        int iconY = icons[0].getHeight();
        int y;

        if (powerupIndex < 9)
        {
            if (GameData.getPowerupLevel(powerupIndex) >= 0)
            {
                Graphics.drawImage(icons[powerupIndex], iconX, iconY, 20);
            }
            else
            {
                Graphics.drawImage(iconsDisabled[powerupIndex], iconX, iconY, 20);
            }

            descBox.measure();

            if (GameData.getPowerupLevel(powerupIndex) >= 0)
            {

                // The stats block starts six font lines above the bottom, then drops one line plus
                // 4 pixels. Each later line advances one font height. For example, with a height
                // of 320 and a font of 16: 224, then 244.
                int x = GameState.screenHeight - GameState.getFont(0).getHeight() * 6;
                y = x;

                int i = GameState.getFont(0).getHeight();
                y = y + (i + 4);

                String temp;
                temp = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_LEVEL")))).append(GameState.mainFont.formatText((new StringBuffer(" ")).append(GameData.getPowerupLevel(powerupIndex)).toString())).toString();
                TextRenderer.drawString(temp, GameState.screenWidth >> 1, y, 17, 0);

                y = y + GameState.getFont(0).getHeight();

                if (GameData.getPowerupLevel(powerupIndex) < 4)
                {
                    // Slots 2 and 4 show a ball count (range). The others show a duration stored
                    // in milliseconds.
                    if (powerupIndex == 2 || powerupIndex == 4)
                    {
                        temp = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_RANGE")))).append(GameState.mainFont.formatText((new StringBuffer(" ")).append(GameData.getUpgradeValue(powerupIndex)).append(" ").toString())).append(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_BALLS")).toString();
                        TextRenderer.drawString(temp, GameState.screenWidth >> 1, y, 17, 0);

                        // The next-level gain is the next value minus the current one. For
                        // example, values 3 and 5 show "+2".
                        int ibuffer = GameData.getNextUpgradeValue(powerupIndex) - GameData.getUpgradeValue(powerupIndex);
                        y = y + GameState.getFont(0).getHeight();
                        temp = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_NEXTLEVEL")))).append(GameState.mainFont.formatText((new StringBuffer(" +")).append(ibuffer).append(" ").toString())).append(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_BALLS")).toString();
                        TextRenderer.drawString(temp, GameState.screenWidth >> 1, y, 17, 0);
                    }
                    else
                    {
                        temp = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_DURATION")))).append(GameState.mainFont.formatText((new StringBuffer(" ")).append(GameData.getUpgradeValue(powerupIndex) / 1000).append(" ").toString())).append(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_SECONDS")).toString();
                        TextRenderer.drawString(temp, GameState.screenWidth >> 1, y, 17, 0);

                        // Both values are truncated to whole seconds before subtracting. For
                        // example, 5500 and 8000 ms give 8 - 5 = 3.
                        int ibuffer = GameData.getNextUpgradeValue(powerupIndex) / 1000 - GameData.getUpgradeValue(powerupIndex) / 1000;
                        y = y + GameState.getFont(0).getHeight();
                        temp = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_NEXTLEVEL")))).append(GameState.mainFont.formatText((new StringBuffer(" +")).append(ibuffer).append(" ").toString())).append(GameState.gameTexts.getText(MainMenuScreen.language, "TID_POWERUP_SECONDS")).toString();
                        TextRenderer.drawString(temp, GameState.screenWidth >> 1, y, 17, 0);
                    }

                    y = y + GameState.getFont(0).getHeight();


                    Graphics.drawImage(Layout.coinIcon, GameState.screenWidth >> 1, y, 24);
                    // The cost text is centred vertically on the coin icon at mid-screen.
                    TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer(" ")).append(GameData.getUpgradeCost(powerupIndex)).toString()), GameState.screenWidth >> 1, y + Layout.coinIcon.getHeight() / 2, 6, 0);
                }
                else
                {
                    // At level 4 only the current value is shown, using fixed English labels and
                    // no cost.
                    if (powerupIndex == 2 || powerupIndex == 4)
                    {
                        temp = (new StringBuffer("Range ")).append(GameData.getUpgradeValue(powerupIndex)).toString();
                        TextRenderer.drawString(GameState.mainFont.formatText(temp), GameState.screenWidth >> 1, y, 17, 0);
                    }
                    else
                    {
                        temp = (new StringBuffer("Duration ")).append(GameData.getUpgradeValue(powerupIndex) / 1000).append("s").toString();
                        TextRenderer.drawString(GameState.mainFont.formatText(temp), GameState.screenWidth >> 1, y, 17, 0);
                    }
                }
            }
            else
            {
                // A locked powerup shows only the locked text, at two thirds of the screen height
                // plus 24.
                TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_LOCKED"), GameState.screenWidth >> 1, 2 * GameState.screenHeight / 3 + 24, 17, 0);
            }
        }
        else
        {

            // Consumables have no locked state, so the enabled icon is always used.
            Graphics.drawImage(icons[powerupIndex], iconX, iconY, 20);

            // The owned count comes from the same index minus 9 used for the price.
            int count = GameData.getPowerupCount(powerupIndex - 9);
            y = GameState.screenHeight - GameState.getFont(0).getHeight() * 5;

            y = y + 20;
            String text;
            text = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_SHOP_AVAILABLE_ITEMS")))).append(GameState.mainFont.formatText((new StringBuffer(" ")).append(count).toString())).toString();
            TextRenderer.drawString(text, GameState.screenWidth / 2, y + Layout.coinIcon.getHeight() / 2, 3, 0);

            y = y + 3 * GameState.getFont(0).getHeight() / 2;


            Graphics.drawImage(Layout.coinIcon, GameState.screenWidth >> 1, y, 24);
            TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer(" ")).append(GameData.consumablePrices[powerupIndex - 9]).toString()), GameState.screenWidth >> 1, y + Layout.coinIcon.getHeight() / 2, 6, 0);
        }
        // The short description is drawn just above the icon, a quarter line above its top.
        TextRenderer.drawString(description, GameState.screenWidth >> 1, iconY - GameState.getFont(0).getHeight() / 4, 33, 0);

        descBox.draw();

    }

    public final boolean onBack()
    {

        // Releases all 24 images before leaving. The icons array stays allocated with null
        // entries, while iconsDisabled itself becomes null.
        for (int i = 0; i < 12; i++)
        {
            Assets.releaseImage(icons[i]);
            icons[i] = null;
            Assets.releaseImage(iconsDisabled[i]);
            iconsDisabled[i] = null;
        }

        iconsDisabled = null;
        EventBus.show(new MainMenu());
        return true;
    }

    /**
     * Relies on the affordable flag from the last refreshDescription. It returns false when that
     * flag is false, leaving the press unhandled.
     */
    public final boolean onConfirm()
    {
        if (affordable)
        {

            if (powerupIndex < 9)
            {

                int i;
                // The cost is read before upgradePowerup, so the player pays the price of the
                // current level.
                i = GameData.getUpgradeCost(powerupIndex);
                GameData.spendMoney(i);
                GameData.upgradePowerup(powerupIndex);
            }
            else
            {

                int j = powerupIndex - 9;

                int price;
                price = GameData.consumablePrices[j];
                GameData.spendMoney(price);
                // A consumable purchase adds exactly one to the owned count.
                GameData.incrementPowerup(j, 1);
            }

            // Recomputes affordability from the new money and level. For example, reaching level 4
            // removes the buy key.
            refreshDescription();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Only marks the left arrow pressed. The slot changes when the release reaches onCommand with
     * ID 100.
     */
    public final boolean onLeft()
    {
        Button btn = findButton(100);
        if (btn != null)
        {
            btn.setPressed(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    public final boolean onRight()
    {
        Button btn = findButton(101);
        if (btn != null)
        {
            btn.setPressed(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 2 becomes 3 and then 4; 6 becomes 7 and then 8; 11 becomes 12 and wraps to 0.
     */
    public final boolean nextPowerup()
    {
        powerupIndex++;

        // slots 3 and 7 are skipped
        if (powerupIndex == 3)
        {
            powerupIndex++;
        }

        if (powerupIndex == 7)
        {
            powerupIndex++;
        }

        if (powerupIndex >= 12)
        {
            powerupIndex = 0;
        }

        refreshDescription();
        return true;
    }

    /**
     * 4 becomes 3 and then 2; 8 becomes 7 and then 6; 0 becomes -1 and wraps to 11.
     */
    public final boolean prevPowerup()
    {
        powerupIndex--;

        if (powerupIndex == 3)
        {
            powerupIndex--;
        }

        if (powerupIndex == 7)
        {
            powerupIndex--;
        }

        if (powerupIndex < 0)
        {
            powerupIndex = 11;
        }

        refreshDescription();
        return true;
    }

    @Override
    public final boolean onFire()
    {
        return onConfirm();
    }

    @Override
    public final boolean onCommand(int buttonId, boolean isPress)
    {
        if (super.onCommand(buttonId, isPress))
        {
            return true;
        }
        else
        {

            if (!isPress)
            {
                releaseFocus();
                if (buttonId == 100)
                {
                    prevPowerup();
                    return true;
                }
                else
                {
                    if (buttonId == 101)
                    {
                        nextPowerup();
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
