/*
 * Runs the gameplay scene. init loads tuning, career, stats, HUD icons and a random seed, then
 * initializes Game. load reads level data in stages, and start picks music and background from
 * Game.currentWorld. tick, render and the input handlers forward to Game. The powerup HUD is drawn
 * and hit-tested from the same vertical layout, so render and handlePointer must change together.
 * Powerups 0, 1 and 2 are taken from GameData's counts each time they fire, by touch or by key.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.InputStream;

import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.core.Log;
import dormerix.main.Point2f;
import dormerix.main.PointerEvent;
import dormerix.main.RandomSource;
import dormerix.main.TextRenderer;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.scene.Scene;
import dormerix.screens.PauseMenuScreen;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.system.Resources;
import dormerix.ui.EventBus;

public final class GameScreen extends Scene {

    /**
     * Filled by load() at stage 1; render calls resetRange on it around Game.render, so render
     * relies on that stage having run.
     */
    private LevelSlots waves = null;
    
    /**
     * Holds the stream shared by the load stages; loadStep is the next stage to run, from 0 to 3,
     * and 4 once loading is done.
     */
    private DataInputStream loadStream = null;
    private int loadStep = 0;
    private Image background = null;
    /**
     * Holds the icons for the three consumables; hudIconsEmpty holds the versions drawn while a
     * count is 0.
     */
    private Image hudIcons[] = null;
    private Image hudIconsEmpty[] = null;

    public final int init() {
        GameData.loadGlobalParams();
        // reset() must come before loadProgress(), which fills the level records that reset()
        // creates.
        GameData.reset();
        GameData.loadProgress();
        Stats.load();
        Bootstrap.init();
        hudIcons = new Image[3];
        hudIcons[0] = Assets.loadImage("/menu/hud_ka.png");
        hudIcons[1] = Assets.loadImage("/menu/hud_sd.png");
        hudIcons[2] = Assets.loadImage("/menu/hud_tw.png");
        hudIconsEmpty = new Image[3];
        hudIconsEmpty[0] = Assets.loadImage("/menu/hud_ka_i.png");
        hudIconsEmpty[1] = Assets.loadImage("/menu/hud_sd_i.png");
        hudIconsEmpty[2] = Assets.loadImage("/menu/hud_tw_i.png");
        GameSetup.reset();
        RandomSource.init();
        // The cast binds before %, so the seed lies between -999 and 999.
        RandomSource.setSeed((int)System.currentTimeMillis() % 1000);
        return Game.initialize();
    }

    public final int release() {
        Assets.clear();
        SceneRenderer.clear();
        // Clearing the stage lets a later load() start again by opening the stream.
        loadStream = null;
        loadStep = 0;
        return 1;
    }

    /**
     * Does one stage per call and advances loadStep: open the named resource or the default, read
     * LevelSlots, pass the rest of the same stream to Game.load, then finish and close. After
     * stage 3, calls do nothing and return 1. It returns 0 when no stream opens or a stage throws.
     */
    public final int load(String s) {
        try {
            if (loadStep == 0) {
                InputStream inputstream = Resources.open(s);
                if (inputstream == null) {
                    inputstream = Resources.openDefault();
                }
                if (inputstream == null) {
                    return 0;
                }
                loadStream = new DataInputStream(inputstream);
                loadStep = 1;
            } else if (loadStep == 1) {
                if (loadStream != null) {
                    waves = new LevelSlots();
                    waves.load(loadStream);
                }
                loadStep = 2;
            } else if (loadStep == 2) {
                if (loadStream != null) {
                    Game.load(loadStream);
                }
                loadStep = 3;
            } else if (loadStep == 3) {
                if (loadStream != null) {
                    Game.finishLoading();
                    loadStream.close();
                }
                loadStep = 4;
            }
            return 1;
        } catch (Exception exception) {
            Log.write(16, (new StringBuffer()).append("Engine ").append(s).append(" loading error!!!").toString());
            return 0;
        }
    }

    public final int start() {
        EventBus.show(null);
        GameState.gameStateId = 4;
        // In the menu the menu track plays; otherwise worlds 1 to 3 share one track, and no play
        // call is made for other worlds.
        if (GameState.isInMenu()) {
            GameState.soundPlayer.play("/mainmenu.mid");
        } else {
            switch (Game.currentWorld) {
                case 1:
                case 2:
                case 3:
                    GameState.soundPlayer.play("/galaxy_1.mid");
                    break;
            }
        }
        switch (Game.currentWorld) {
            case 1:
                background = Assets.loadImage("/gameplay/galaxy_1/background.png");
                break;
            case 2:
                background = Assets.loadImage("/gameplay/galaxy_2/background.png");
                break;
            case 3:
                background = Assets.loadImage("/gameplay/galaxy_3/background.png");
                break;
        }
        return 1;
    }

    public final void tick(long l) {
        Game.update((int) l);
    }

    public final void render() {
        // Tiles the background; for a 240-pixel screen and a 100-pixel image, i1 is 2 and the <=
        // loop draws columns at 0, 100 and 200. The extra partial tile covers the remainder.
        int k = background.getWidth();
        int l = background.getHeight();
        int i1 = GameState.screenWidth / k;
        int j1 = GameState.screenHeight / l;
        for (int i = 0; i <= i1; i++) {
            for (int j = 0; j <= j1; j++) {
                Graphics.drawImage(background, i * k, j * l, 20);
            }

        }

        waves.resetRange(1, 6);
        Game.render();
        waves.resetRange(7, 8);
        // A negative waveState shows the play HUD with powerup icons, time and score; otherwise
        // the wave counter is shown.
        if (Game.waveState < 0) {
            // Icons stack on the right edge, 20 pixels apart, with the middle one centred
            // vertically. With a 320-pixel screen and 40-pixel icons, l1 is 80 and the icons sit
            // at 80, 140 and 200.
            int j2 = GameState.screenHeight / 2;
            int k2 = j2 - hudIcons[0].getHeight() / 2;
            int l1 = (k2 - 20) - hudIcons[0].getHeight();
            for (int k1 = 0; k1 < 3; k1++) {
                if (GameData.getPowerupCount(k1) > 0) {
                    Graphics.drawImage(hudIcons[k1], GameState.screenWidth, l1, 24);
                } else {
                    Graphics.drawImage(hudIconsEmpty[k1], GameState.screenWidth, l1, 24);
                }
                // The count is drawn just below its icon, at the icon's horizontal middle.
                TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer()).append("x").append(GameData.getPowerupCount(k1)).toString()), GameState.screenWidth - hudIcons[k1].getWidth() / 2, l1 + hudIcons[k1].getHeight(), 3, 0);
                l1 += 20 + hudIcons[k1].getHeight();
            }

            TextRenderer.drawString(GameState.mainFont.formatText(TextRenderer.formatTime(Stats.time)), GameState.screenWidth / 30, Layout.panel.getHeight() / 2, 6, 0);
            TextRenderer.drawString(GameState.mainFont.formatText((new StringBuffer()).append(Stats.score).toString()), GameState.screenWidth - GameState.screenWidth / 30, Layout.panel.getHeight() / 2, 10, 0);
        } else {
            // The counter follows strip 0's refillRound and shows 10/10 once that passes 10.
            if (((TileStrip) Game.strips.elementAt(0)).refillRound <= 10) {
                String s = GameState.gameTexts.getText(MainMenuScreen.language, "TID_WAVE_NO");
                TextRenderer.drawString((new StringBuffer()).append(s).append(GameState.mainFont.formatText((new StringBuffer()).append(" ").append(((TileStrip) Game.strips.elementAt(0)).refillRound).append("/10").toString())).toString(), GameState.screenWidth / 30, Layout.panel.getHeight() / 2, 6, 0);
            } else {
                String s1 = GameState.gameTexts.getText(MainMenuScreen.language, "TID_WAVE_NO");
                TextRenderer.drawString((new StringBuffer()).append(s1).append(GameState.mainFont.formatText(" 10/10")).toString(), GameState.screenWidth / 30, Layout.panel.getHeight() / 2, 6, 0);
            }
        }
        if (Scene.pausePressed) {
            Graphics.drawImage(Layout.pauseButtonPressed, GameState.screenWidth, GameState.screenHeight, 40);
        } else {
            Graphics.drawImage(Layout.pauseButton, GameState.screenWidth, GameState.screenHeight, 40);
        }
    }

    public final void handlePointer(PointerEvent event) {
        try {
            // A type 1 event inside the pause button sets pausePressed, and a later type 0 event
            // inside it opens the pause menu.
            if (event.type == 1) {
                // Repeats render's layout so the hit zones match the drawn icons; all three zones
                // use the first icon's size.
                int i2 = GameState.screenHeight / 2;
                int j2 = i2 - hudIcons[0].getHeight() / 2;
                int k1 = (j2 - 20) - hudIcons[0].getHeight();
                if (Game.waveState < 0 && event.x >= GameState.screenWidth - hudIcons[0].getWidth()) {
                    if (event.y >= k1 && event.y <= k1 + hudIcons[0].getHeight()) {
                        if (GameData.getPowerupCount(0) > 0) {
                            Game.activateKaPowerup();
                            GameData.usePowerup(0);
                        }
                        // A touch on an icon is used up even when its count is 0, so it never
                        // moves the ship or fires.
                        return;
                    }
                    k1 += 20 + hudIcons[0].getHeight();
                    if (event.y >= k1 && event.y <= k1 + hudIcons[0].getHeight()) {
                        if (GameData.getPowerupCount(1) > 0) {
                            Game.activateSdPowerup(GameData.slowDuration);
                            GameData.usePowerup(1);
                        }
                        return;
                    }
                    k1 += 20 + hudIcons[0].getHeight();
                    if (event.y >= k1 && event.y <= k1 + hudIcons[0].getHeight()) {
                        if (GameData.getPowerupCount(2) > 0) {
                            Game.activateTwPowerup(GameData.rollbackDuration);
                            GameData.usePowerup(2);
                        }
                        return;
                    }
                }
                if (event.y > GameState.screenHeight - Layout.pauseButton.getHeight() && event.x > GameState.screenWidth - Layout.pauseButton.getWidth()) {
                    Scene.pausePressed = true;
                    return;
                }
                Scene.pausePressed = false;
            }
            if (event.type == 1) {
                // Screen coordinates become world coordinates by removing the renderer offset and
                // dividing by Game.scale. A shot is fired only when moveShipToSpotAt returns a
                // negative result.
                if (Game.moveShipToSpotAt((event.x - SceneRenderer.offsetX) * (1.0F / Game.scale), (event.y - SceneRenderer.offsetY) * (1.0F / Game.scale)) < 0) {
                    Game.shooter.fire((event.x - SceneRenderer.offsetX) * (1.0F / Game.scale), (event.y - SceneRenderer.offsetY) * (1.0F / Game.scale));
                }
            } else if ((event.type == 0) && (Scene.pausePressed) && (event.y > GameState.screenHeight - Layout.pauseButton.getHeight()) && (event.x > GameState.screenWidth - Layout.pauseButton.getWidth())) {
                Scene.pausePressed = false;
                EventBus.show(new PauseMenuScreen());
            }
        } catch (Exception exception) {
        }
    }

    public final void handleKey(KeyEvent event) {
        if (event.pressed) {
            // Fires toward a point 40 units from the shooter's centre, opposite the aim direction.
            // aimAngle is saved and written back, so the call leaves the aim as it was.
            if (event.code == 8 || event.code == 53) {
                Point2f point2f = new Point2f();
                float f1 = Game.shooter.aimAngle;
                Point2f.fromAngle(Game.shooter.aimAngle, point2f);
                Game.shooter.fire(Game.shooter.centerX - 40F * point2f.x, Game.shooter.centerY - 40F * point2f.y);
                Game.shooter.aimAngle = f1;
            }
            // Up and down are ignored while Game.inputBlocked is set.
            if (event.code == 50) {
                if (!Game.inputBlocked) {
                    Game.onUpPressed();
                }
            } else if (event.code == 56 && !Game.inputBlocked) {
                Game.onDownPressed();
            }
        } else {
            // Key releases mirror the HUD icons: codes 42, 48 and 35 fire powerups 0, 1 and 2
            // during play. This only happens when input isn't blocked and the count is above 0.
            if (Game.waveState < 0 && !Game.inputBlocked && event.code == 42) {
                if (GameData.getPowerupCount(0) > 0) {
                    Game.activateKaPowerup();
                    GameData.usePowerup(0);
                }
            } else if (Game.waveState < 0 && !Game.inputBlocked && event.code == 48) {
                if (GameData.getPowerupCount(1) > 0) {
                    Game.activateSdPowerup(GameData.slowDuration);
                    GameData.usePowerup(1);
                }
            } else if (Game.waveState < 0 && !Game.inputBlocked && event.code == 35) {
                if (GameData.getPowerupCount(2) > 0) {
                    Game.activateTwPowerup(GameData.rollbackDuration);
                    GameData.usePowerup(2);
                }
            } else if (EventBus.getCurrent() == null && event.code == GameState.softKeyRight) {
                Scene.pausePressed = true;
            }
            // Releasing the right soft key while no overlay is showing opens the pause menu and
            // leaves pausePressed false.
            if (EventBus.getCurrent() == null && event.code == GameState.softKeyRight) {
                Scene.pausePressed = false;
                EventBus.show(new PauseMenuScreen());
            }
        }
    }

}
