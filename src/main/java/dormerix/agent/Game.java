package dormerix.agent;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import dormerix.main.GameState;
import dormerix.main.InverseTrig;
import dormerix.main.Point2f;
import dormerix.main.RandomSource;
import dormerix.screens.LostResultScreen;
import dormerix.screens.LostScreen;
import dormerix.screens.ResultScreen;
import dormerix.screens.WinResultScreen;
import dormerix.ui.EventBus;

// the level being played: its paths (strips), the ship (shooter) and its spots, and the rules that join them
public final class Game {

    // adventure: world 1..3, level 1..15; survival: survivalIndex 0..8 (-1 in adventure)
    public static int currentWorld = 1;
    public static int currentLevel = 1;
    public static int survivalIndex = -1;
    // <0 in adventure, the survival planet otherwise
    public static int waveState = -1;

    public static Vector strips = new Vector();
    public static Shooter shooter = null;
    // the ship's spots, -100 where unused
    public static float[] spotX = new float[4];
    public static float[] spotY = new float[4];

    // levels are authored for 320x480: scale and SceneRenderer's offsets fit them to the screen
    public static float scale = 1.0F;
    public static boolean mirrored = false;
    public static int frameTime = 0;

    public static boolean paused = false;
    public static boolean helpVisible = false;
    public static boolean inputBlocked = false;

    // chance (of 100) of each powerup kind on a drop, from the level; seconds a dropped powerup stays on its ball
    public static int[] powerupWeights = new int[9];
    public static int powerupDuration = 10;
    public static int[] powerupInfo = new int[9];

    private static final int levelWidth = 320;
    private static final int levelHeight = 480;
    private static final int dropInterval = 4000;
    private static final int shipMoveTime = 250;
    private static final int lastWave = 10;

    // 1 while the chain runs out into the path's end, 2 once the level has ended
    private static int gameOver = 0;
    private static int dropTimer = 0;
    private static int shipSpot = 0;
    private static int shipMove = 0;
    private static float shipFromX;
    private static float shipFromY;

    public static int initialize() {
        strips = new Vector();
        shooter = new Shooter();
        return 1;
    }

    // the level's own part, after LevelSlots:
    // UTF name; byte colours; short balls; short roll-in speed, short speed (px/s); 9 bytes powerup weights (of 100);
    // byte spots (1..4), per spot short x, y; byte paths, per path short points, per point short x, y
    public static void load(DataInputStream in) throws IOException {
        // the level's name is read only to get past it
        in.readUTF();
        int colors = in.readByte();
        int balls = in.readShort();
        int rollSpeed = in.readShort();
        int speed = in.readShort();
        for (int i = 0; i < 9; i++) {
            powerupWeights[i] = in.readByte();
        }
        int spots = in.readByte();
        // spots past the stored count sit at -100, off the level; the checks for x > -80 skip them
        for (int i = 0; i < 4; i++) {
            if (i < spots) {
                spotX[i] = in.readShort();
                spotY[i] = in.readShort();
            } else {
                spotX[i] = -100.0F;
                spotY[i] = -100.0F;
            }
        }
        // a fresh ship and an empty strip list, so a reload keeps nothing of the level before;
        // each strip becomes the ship's observer as it is made
        shooter = new Shooter();
        strips.removeAllElements();
        int paths = in.readByte();
        for (int p = 0; p < paths; p++) {
            Polyline line = new Polyline();
            int points = in.readShort();
            for (int i = 0; i < points; i++) {
                line.addPoint(in.readShort(), in.readShort());
            }
            line.resample();
            TileStrip strip = new TileStrip();
            strip.setColorCount(colors);
            strip.baseScroll = rollSpeed;
            strip.idleScroll = speed;
            strip.tileCount = balls;
            // survival strips start at wave 1; update counts the level won only once no strip's
            // refillRound is within 1..10
            if (survivalIndex >= 0) {
                strip.refillRound = 1;
            }
            strip.fill(balls);
            strip.setEffects(line);
            strip.setThreshold(line.totalLength());
            strips.addElement(strip);
            shooter.addObserver(strip);
        }
        shipSpot = 0;
        shipMove = 0;
        // the ship starts on spot 0 with no glide running
        shooter.setPosition(spotX[0], spotY[0]);
        waveState = survivalIndex;

        // the largest scale that shows 320x480 whole, the rest split evenly as borders: a 240x320
        // screen gives min(0.75, 0.667) = 0.667 and offsets 13.3, 0
        scale = (float) GameState.screenWidth / levelWidth;
        if ((float) GameState.screenHeight / levelHeight < scale) {
            scale = (float) GameState.screenHeight / levelHeight;
        }
        SceneRenderer.offsetX = (GameState.screenWidth - levelWidth * scale) / 2.0F;
        SceneRenderer.offsetY = (GameState.screenHeight - levelHeight * scale) / 2.0F;
    }

    public static void finishLoading() {
        Stats.load();
        shooter.reset();
        gameOver = 0;
        dropTimer = 0;
        paused = false;
        helpVisible = false;
        inputBlocked = false;
    }

    public static void update(int ms) {
        frameTime = ms;
        // nothing moves while paused, while help shows or after the level ended; frameTime is
        // still kept
        if (paused || helpVisible || gameOver > 1) {
            return;
        }
        Stats.time += ms;
        Stats.moves += ms;
        if (shipMove > 0) {
            shipMove -= ms;
            // input stays blocked for the whole glide
            if (shipMove <= 0) {
                shipMove = 0;
                inputBlocked = false;
            }
            // the fraction of the glide done: 100 ms left of 250 puts the ship 0.6 of the way; at
            // 0 it sits on the spot
            float done = 1.0F - (float) shipMove / shipMoveTime;
            shooter.setPosition(shipFromX + (spotX[shipSpot] - shipFromX) * done, shipFromY + (spotY[shipSpot] - shipFromY) * done);
        }
        shooter.update(ms);
        for (int i = 0; i < strips.size(); i++) {
            ((TileStrip) strips.elementAt(i)).update(ms);
        }
        HitEffectPool.advance(ms);
        if (gameOver == 0) {
            // powerups drop only while the level runs normally, every 4000 ms on one strip picked
            // at random; the timer restarts at 0, so any ms past the interval are lost
            dropTimer += ms;
            if (dropTimer >= dropInterval) {
                dropTimer = 0;
                ((TileStrip) strips.elementAt(RandomSource.nextInt(strips.size()))).dropPowerup();
            }
        }

        // one pass over all strips: any ball past a path's end, any ball left, any wave still to
        // come (refillRound 1..10)
        boolean settling = false;
        boolean empty = true;
        boolean lastWaveDone = true;
        for (int i = 0; i < strips.size(); i++) {
            TileStrip strip = (TileStrip) strips.elementAt(i);
            if (strip.getSettling() > 0) {
                settling = true;
            }
            if (strip.getTileCount() > 0) {
                empty = false;
            }
            if (strip.refillRound > 0 && strip.refillRound <= lastWave) {
                lastWaveDone = false;
            }
        }
        // a ball reached a path's end: every chain runs out, then the level is lost
        if (settling && gameOver == 0) {
            gameOver = 1;
            for (int i = 0; i < strips.size(); i++) {
                ((TileStrip) strips.elementAt(i)).settle();
            }
        }
        // lost only once the chains have run out; gameOver 2 stops update at the top, so a result
        // screen is shown once
        if (empty && gameOver == 1) {
            gameOver = 2;
            if (survivalIndex >= 0) {
                EventBus.show(new LostResultScreen());
            } else {
                EventBus.show(new LostScreen());
            }
        } else if (empty && gameOver == 0 && lastWaveDone) {
            gameOver = 2;
            if (survivalIndex >= 0) {
                EventBus.show(new WinResultScreen());
            } else {
                EventBus.show(new ResultScreen());
            }
        }
    }

    public static void render() {
        SceneRenderer.drawScene();
    }

    public static int getGameOverState() {
        return gameOver;
    }

    public static int getPauseState() {
        if (paused || helpVisible) {
            return 1;
        }
        return 0;
    }

    // the ship glides between spots
    public static int getShipMoveTime() {
        return shipMove;
    }

    // the aim angle (degrees) of a direction: 0 up, 90 right
    public static float angleTo(float dx, float dy) {
        double angle;
        // dy 0 is caught first because the division below needs it nonzero; 0, 0 gives 270
        if (dy == 0.0F) {
            angle = dx > 0.0F ? 90.0D : 270.0D;
        } else {
            // screen y grows downward, so -dy points up: dx 1, dy -1 gives 45; dx -1, dy -1 gives
            // -45, made 315 below; a direction below the ship (dy > 0) adds half a turn
            angle = InverseTrig.atan(dx / -dy) * 180.0D / Math.PI;
            if (dy > 0.0F) {
                angle += 180.0D;
            }
        }
        if (angle < 0.0D) {
            angle += 360.0D;
        }
        return (float) angle;
    }

    // the spot at a point of the level (the ship goes there), or -1
    public static int moveShipToSpotAt(float x, float y) {
        // a point picks a spot within one and a half EyesAnim.baseSpeed of it; when two are near,
        // the first in spot order wins
        float radius = EyesAnim.baseSpeed * 3 / 2;
        for (int i = 0; i < 4; i++) {
            if (spotX[i] > -80.0F && (x - spotX[i]) * (x - spotX[i]) + (y - spotY[i]) * (y - spotY[i]) <= radius * radius) {
                moveShip(i);
                return i;
            }
        }
        return -1;
    }

    public static void onUpPressed() {
        // the nearest used spot of lower index; at the first used spot nothing happens
        for (int i = shipSpot - 1; i >= 0; i--) {
            if (spotX[i] > -80.0F) {
                moveShip(i);
                return;
            }
        }
    }

    public static void onDownPressed() {
        // the nearest used spot of higher index; at the last used spot nothing happens
        for (int i = shipSpot + 1; i < 4; i++) {
            if (spotX[i] > -80.0F) {
                moveShip(i);
                return;
            }
        }
    }

    private static void moveShip(int spot) {
        // the current spot starts no glide and blocks no input
        if (spot == shipSpot) {
            return;
        }
        // the glide starts from where the ship is now, which may be partway through an earlier
        // glide
        shipFromX = shooter.centerX;
        shipFromY = shooter.centerY;
        shipSpot = spot;
        shipMove = shipMoveTime;
        inputBlocked = true;
    }

    // freeze powerup: the chains stop, their balls freeze outward from the cleared ball
    public static void freezeChains(int index, int duration) {
        for (int i = 0; i < strips.size(); i++) {
            TileStrip strip = (TileStrip) strips.elementAt(i);
            // the cleared ball's index is capped at each strip's ball count, since strips differ
            // in length
            strip.freeze(index < strip.getTileCount() ? index : strip.getTileCount(), duration);
        }
    }

    public static int getFreezeDuration() {
        return GameData.getUpgradeValue(0);
    }

    // reverse powerup: the chains roll back
    public static void reverseChains(int duration) {
        for (int i = 0; i < strips.size(); i++) {
            ((TileStrip) strips.elementAt(i)).reverse(duration);
        }
    }

    public static int getReverseDuration() {
        return GameData.getUpgradeValue(1);
    }

    // bomb range in balls
    public static int getBombRange() {
        return GameData.getUpgradeValue(2);
    }

    // swap range in balls
    public static int getSwapRange() {
        return GameData.getUpgradeValue(4);
    }

    // laser duration
    public static int getLaserDuration() {
        return GameData.getUpgradeValue(5);
    }

    // uniball duration
    public static int getUniballDuration() {
        return GameData.getUpgradeValue(6);
    }

    // ka: every ball on the paths explodes
    public static void activateKaPowerup() {
        for (int i = 0; i < strips.size(); i++) {
            ((TileStrip) strips.elementAt(i)).explodeAll();
        }
    }

    // sd: the chains slow down
    public static void activateSdPowerup(int duration) {
        for (int i = 0; i < strips.size(); i++) {
            ((TileStrip) strips.elementAt(i)).applySlow(duration);
        }
    }

    // tw: the chains roll back
    public static void activateTwPowerup(int duration) {
        for (int i = 0; i < strips.size(); i++) {
            ((TileStrip) strips.elementAt(i)).reverse(duration);
        }
    }

    // an adventure level's target time (x, ms) and target score (y)
    public static void getLevelTargets(int world, int level, Point2f result) {
        // levels count on across worlds: world 2, level 3 is index 17, giving 290000 ms and 4400
        int index = (world - 1) * 15 + level - 1;
        result.x = 120000 + 10000 * index;
        result.y = 1000 + 200 * index;
    }

    // on to the next level, into the next world after 15
    public static void nextLevel() {
        currentLevel++;
        // the world is not capped here
        if (currentLevel > 15) {
            currentLevel = 1;
            currentWorld++;
        }
    }
}
