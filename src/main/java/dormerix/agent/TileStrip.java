package dormerix.agent;

import dormerix.ui.EventBus;
import dormerix.main.Point2f;
import dormerix.main.RandomSource;
import dormerix.screens.PowerupHelpScreen;
import dormerix.system.Application;

import java.util.Vector;

public final class TileStrip {

    // ══════════════════════════════════════
    // Constructor & Fields
    // ══════════════════════════════════════

    public TileStrip() {
        threshold = 0.0f;
        effects = null;
        baseScroll = 1000.0f;
        stackThreshold = 24;
        idleScroll = 30.0f;
        fastScroll = baseScroll + 2.0f;
        compressStep = 150.0f;
        reversing = 0;
        reverseTime = 0;
        locked = 0;
        lockTime = 0;
        slowed = 0;
        slowTime = 0;
        settling = 0;
        colorCount = 4;
        bonusScale = 1.0f;
        clusterScale = 1.0f;
        cascadeScale = 1.0f;
    }

    private Vector tiles = new Vector();
    private Polyline effects;
    private Point2f position = new Point2f();

    private float threshold;
    public float baseScroll;
    public float idleScroll;
    public float fastScroll;
    public float compressStep;
    public float scrollOffset;
    public float extraSpeed;
    public float bonusScale;
    public float clusterScale;
    public float cascadeScale;
    public int stackThreshold;
    public int tileCount;
    public int refillRound = 0;

    private float targetScroll;
    private float scrollSpeed;
    private int colorCount;
    private char reversing;
    private int reverseTime;
    private char locked;
    private int lockTime;
    private char slowed;
    private int slowTime;
    private char settling;

    static int[] colorPresent = {0, 0, 0, 0, 0, 0};
    private static int[] weightTable = new int[512];

    // ══════════════════════════════════════
    // Lifecycle
    // ══════════════════════════════════════

    public final void reset() {
        if (effects != null) {
            effects.clear();
        }
        effects = null;
        tiles.removeAllElements();
        settling = 0;
    }

    // ══════════════════════════════════════
    // Tile Access
    // ══════════════════════════════════════

    public final int getTileCount() {
        return tiles.size();
    }

    public final EyesAnim getTile(int index) {
        return (EyesAnim) tiles.elementAt(index);
    }

    public final int indexOf(EyesAnim tile) {
        int count = tiles.size();
        for (int i = 0; i < count; i++) {
            if (tiles.elementAt(i) == tile) {
                return i;
            }
        }
        return -1;
    }

    // ══════════════════════════════════════
    // Tile Spawning
    // ══════════════════════════════════════

    public final void insertAbove(Mover mover, EyesAnim anchor, char eyeColor) {
        int insertIndex;
        if ((insertIndex = indexOf(anchor)) < 0) {
            return;
        }
        EyesAnim tile;
        (tile = new EyesAnim()).eyeColor = (char) (eyeColor + 110);
        tile.range = anchor.range + anchor.scale * 2.0f;
        tile.scale = 0.0f;
        tiles.insertElementAt(tile, insertIndex);
        mover.target = tile;
    }

    public final void insertBelow(Mover mover, EyesAnim anchor, char eyeColor) {
        int insertIndex;
        if ((insertIndex = indexOf(anchor)) < 0) {
            return;
        }
        EyesAnim tile;
        (tile = new EyesAnim()).eyeColor = (char) (eyeColor + 110);
        tile.range = anchor.range - anchor.scale * 2.0f;
        tile.scale = 0.0f;
        if (insertIndex == tiles.size() - 1) {
            tiles.addElement(tile);
        } else {
            tiles.insertElementAt(tile, insertIndex + 1);
        }
        mover.target = tile;
    }

    public final void fill(int initialTileCount) {
        reset();
        if (fastScroll == baseScroll) {
            fastScroll = baseScroll + 1.0f;
        }
        RandomSource.nextInt();
        float startRange = 0.0f;
        for (int i = 0; i < initialTileCount; i++) {
            int colorIdx = RandomSource.nextInt() % colorCount;
            EyesAnim tile;
            (tile = new EyesAnim((char) colorIdx, startRange)).setListener(this);
            tiles.addElement(tile);
            startRange -= 2.0f * EyesAnim.baseSpeed;
        }
        scrollSpeed = 512.0f;
        targetScroll = scrollOffset = baseScroll;
    }

    // ══════════════════════════════════════
    // Match Handling
    // ══════════════════════════════════════

    private int resolveMatch(int startIdx, boolean isChain) {
        int beginIdx = startIdx;
        int endIdx = startIdx;
        char matchColor = ((EyesAnim) tiles.elementAt(startIdx)).eyeColor;

        float overlap;
        for (int i = startIdx - 1; i >= 0 && ((EyesAnim) tiles.elementAt(i)).eyeColor == matchColor && ((EyesAnim) tiles.elementAt(i)).range > 0.0f && (overlap = Math.abs(((EyesAnim) tiles.elementAt(i)).range - ((EyesAnim) tiles.elementAt(i + 1)).range - (((EyesAnim) tiles.elementAt(i)).scale + ((EyesAnim) tiles.elementAt(i + 1)).scale))) < 5.0f; --i) {
            beginIdx = i;
        }

        int tileCount = tiles.size();
        for (int i = startIdx + 1; i < tileCount && ((EyesAnim) tiles.elementAt(i)).eyeColor == matchColor && ((EyesAnim) tiles.elementAt(i)).range > 0.0f && (overlap = Math.abs(((EyesAnim) tiles.elementAt(i - 1)).range - ((EyesAnim) tiles.elementAt(i)).range - (((EyesAnim) tiles.elementAt(i - 1)).scale + ((EyesAnim) tiles.elementAt(i)).scale))) < 5.0f; ++i) {
            endIdx = i;
        }

        int matchCount;
        if ((matchCount = endIdx - beginIdx + 1) < 3) {
            Stats.combo = 0;
            Stats.chain = 0;
            return 0;
        }
        int points = matchCount * GameData.ballPoints;

        if (!isChain) {
            Stats.combo++;
            Application.vibrate(200);
            if (Game.waveState < 0) {
                AchievementTracker.onComboMatch();
                AchievementTracker.updateCombo(Stats.combo);
                if (Stats.combo == 2) {
                    AchievementTracker.unlock(2);
                } else if (Stats.combo == 5) {
                    AchievementTracker.unlock(3);
                } else if (Stats.combo == 10) {
                    AchievementTracker.unlock(4);
                }
            }
            Stats.matches++;
            points += Stats.combo * GameData.comboPoints;
            effects.pointAt(((EyesAnim) tiles.elementAt(startIdx)).range, position);
            HitEffectPool.spawn(0, position.x, position.y, 800L);
            if (Stats.combo > Stats.bestCombo) {
                Stats.bestCombo = Stats.combo;
            }
        } else {
            Stats.chain++;
            if (Game.waveState < 0) {
                if (Stats.chain > 1) {
                    AchievementTracker.onChainMatch();
                }
                AchievementTracker.updateChain(Stats.chain);
                if (Stats.chain == 5) {
                    AchievementTracker.unlock(9);
                } else if (Stats.chain == 10) {
                    AchievementTracker.unlock(10);
                } else if (Stats.chain == 20) {
                    AchievementTracker.unlock(11);
                }
            }
            if (Stats.chain > 1) {
                points += Stats.chain * GameData.chainPoints;
                effects.pointAt(((EyesAnim) tiles.elementAt(startIdx)).range, position);
                HitEffectPool.spawn(0, position.x, position.y, 800L);
            }
            if (Stats.chain > Stats.bestChain) {
                Stats.bestChain = Stats.chain;
            }
        }
        Stats.score += points;

        int[] spawnBuffer = new int[32];
        int spawnCount = 0;
        boolean deferredBombs = false;

        int clearColor = -1;
        int swapColor = -1;

        for (int i = endIdx; i >= beginIdx; --i) {
            int effectType;
            if ((effectType = ((EyesAnim) tiles.elementAt(i)).getActivePowerup()) > 0) {
                if (effectType == EyesAnim.bombPower) {
                    effects.pointAt(((EyesAnim) tiles.elementAt(i)).range, position);
                    deferredBombs = true;
                } else if (effectType == EyesAnim.freezePower) {
                    Game.freezeChains(i, Game.getFreezeDuration());
                } else if (effectType == EyesAnim.reversePower) {
                    Game.reverseChains(Game.getReverseDuration());
                } else if (effectType == EyesAnim.uniballPower) {
                    Game.shooter.setMode(Shooter.modeHold, Game.getUniballDuration());
                } else if (effectType == EyesAnim.laserPower) {
                    Game.shooter.setMode(Shooter.modeShoot, Game.getLaserDuration());
                } else if (effectType == EyesAnim.colorPower) {
                    clearColor = ((EyesAnim) tiles.elementAt(i)).eyeColor;
                } else if (effectType == EyesAnim.swapPower) {
                    effects.pointAt(((EyesAnim) tiles.elementAt(i)).range, position);
                    ((EyesAnim) tiles.elementAt(i)).activatePowerup(0, 0);
                    swapColor = ((EyesAnim) tiles.elementAt(i)).eyeColor;
                }
            }
            spawnBuffer[spawnCount] = i;
            ++spawnCount;
        }

        if (swapColor < 0) {
            for (int i = 0; i < spawnCount; ++i) {
                Game.shooter.detachFromEyes((EyesAnim) tiles.elementAt(spawnBuffer[i]));
                ((EyesAnim) tiles.elementAt(spawnBuffer[i])).spawnEffect("explosion.do");
                ((EyesAnim) tiles.elementAt(spawnBuffer[i])).clearTarget();
                tiles.removeElementAt(spawnBuffer[i]);
            }
            Game.shooter.refreshColors();

            if (deferredBombs) {
                float centerX = position.x;
                float centerY = position.y;
                float rangeSq = (float) (EyesAnim.baseSpeed * Game.getBombRange()) * (EyesAnim.baseSpeed * Game.getBombRange());
                boolean blasted = false;
                int baseScore = GameData.ballPoints;
                if (Stats.combo > 1) {
                    baseScore *= Stats.combo;
                }
                int tileCount2 = tiles.size();
                for (int i = tileCount2 - 1; i >= 0; --i) {
                    if (((EyesAnim) tiles.elementAt(i)).range >= 0.0f) {
                        effects.pointAt(((EyesAnim) tiles.elementAt(i)).range, position);
                        float distSq;
                        if ((distSq = (position.x - centerX) * (position.x - centerX) + (position.y - centerY) * (position.y - centerY)) <= rangeSq) {
                            int delay = (int) (4 * (int) Math.sqrt(distSq) * bonusScale);
                            Stats.score += baseScore;
                            ((EyesAnim) tiles.elementAt(i)).startBomb(delay);
                            blasted = true;
                        }
                    }
                }
                if (blasted) {
                    Application.vibrate(300);
                }
            }

            if (clearColor >= 0) {
                boolean cleared = false;
                int tileCount3 = tiles.size();
                for (int i = tileCount3 - 1; i >= 0; --i) {
                    if (((EyesAnim) tiles.elementAt(i)).range >= 0.0f && ((EyesAnim) tiles.elementAt(i)).eyeColor == clearColor) {
                        ((EyesAnim) tiles.elementAt(i)).spawnEffect("explosion.do");
                        ((EyesAnim) tiles.elementAt(i)).clearTarget();
                        Game.shooter.detachFromEyes((EyesAnim) tiles.elementAt(i));
                        tiles.removeElementAt(i);
                        cleared = true;
                    }
                }
                if (cleared) {
                    Application.vibrate(300);
                }
                Game.shooter.refreshColors();
            }
        } else {
            float centerX = position.x;
            float centerY = position.y;
            float rangeSq = (float) (EyesAnim.baseSpeed * Game.getSwapRange()) * (EyesAnim.baseSpeed * Game.getSwapRange());
            int tileCount4 = tiles.size();
            for (int i = tileCount4 - 1; i >= 0; --i) {
                if (((EyesAnim) tiles.elementAt(i)).range >= 0.0f) {
                    effects.pointAt(((EyesAnim) tiles.elementAt(i)).range, position);
                    float distSq;
                    if ((distSq = (position.x - centerX) * (position.x - centerX) + (position.y - centerY) * (position.y - centerY)) <= rangeSq) {
                        int delay = (int) (3 * (int) Math.sqrt(distSq) * clusterScale);
                        ((EyesAnim) tiles.elementAt(i)).startSwap(delay, swapColor);
                    }
                }
            }
        }
        return 1;
    }

    private int swapAndResolve(Mover mover, int targetIdx, int sourceIdx) {
        if (mover != null && mover.isFollowingPath()) {
            ((EyesAnim) tiles.elementAt(targetIdx)).eyeColor = ((EyesAnim) tiles.elementAt(sourceIdx)).eyeColor;
            return resolveMatch(targetIdx, true);
        }
        return 0;
    }

    public final void settle() {
        int count;
        for (int i = (count = tiles.size()) - 1; i >= 0; i--) {
            if (((EyesAnim) tiles.elementAt(i)).range < -EyesAnim.baseSpeed) {
                tiles.removeElementAt(i);
            }
        }
        int remaining = tiles.size();
        for (int i = 0; i < remaining; i++) {
            ((EyesAnim) tiles.elementAt(i)).setState(EyesAnim.stateIdle1);
        }
        settling = '\u0001';
    }

    public final char getSettling() {
        return settling;
    }

    public final void dropPowerup() {
        int count;
        if ((count = tiles.size()) > 0 && ((EyesAnim) tiles.elementAt(0)).frozen > 0) {
            return;
        }
        int visible = 0;
        for (int i = 0; i < count; i++) {
            if (((EyesAnim) tiles.elementAt(i)).range > 0.0f) {
                visible++;
            }
        }
        if (visible > 0) {
            // Weighted table of powerup types, padded with empty slots up to 100 entries
            int slots = 0;
            for (int type = 0; type < 9; type++) {
                int weight = Game.powerupWeights[type];
                for (int w = 0; w < weight; w++) {
                    weightTable[slots] = type;
                    slots++;
                }
            }
            if (slots < 100) {
                for (int i = slots; i < 100; i++) {
                    weightTable[i] = -1;
                }
                slots = 100;
            }
            int type;
            if ((type = weightTable[RandomSource.nextInt() % slots]) >= 0) {
                int target = RandomSource.nextInt() % visible;
                ((EyesAnim) tiles.elementAt(target)).activatePowerup(EyesAnim.freezePower + type, 1000 * Game.powerupDuration);
                if (!GameData.isPowerupActive(type)) {
                    GameData.startPowerup(type);
                    Game.powerupInfo[type] = GameData.getPowerupLevel(type);
                    EventBus.show(new PowerupHelpScreen(type));
                }
            }
        }
    }

    public final void update(int elapsedMs) {
        float playerTileSpeed;
        int tileCount5;
        float scrollStep;
        int catIndex = elapsedMs;
        TileStrip strip = this;

        if (settling > 0) {
            targetScroll = fastScroll;
        } else if ((tileCount5 = tiles.size()) > 0) {
            if (((EyesAnim) tiles.elementAt(0)).range < 0.0f) {
                ((EyesAnim) tiles.elementAt(0)).range = 0.0f;
                ((EyesAnim) tiles.elementAt(0)).setCurrentFrame('\u0000');
                ((EyesAnim) tiles.elementAt(0)).frozen = '\u0000';
                for (int i = 1; i < tileCount5; ++i) {
                    ((EyesAnim) tiles.elementAt(i)).range = ((EyesAnim) tiles.elementAt(i - 1)).range - 2 * EyesAnim.baseSpeed;
                    ((EyesAnim) tiles.elementAt(i)).setCurrentFrame('\u0000');
                    ((EyesAnim) tiles.elementAt(i)).frozen = '\u0000';
                }
                if (reversing > 0) {
                    for (int i = 0; i < tileCount5; ++i) {
                        ((EyesAnim) tiles.elementAt(i)).setState(0);
                    }
                    reversing = 0;
                } else if (locked > 0) {
                    for (int i = 0; i < tileCount5; ++i) {
                        ((EyesAnim) tiles.elementAt(i)).setState(0);
                        ((EyesAnim) tiles.elementAt(i)).frozen = '\u0000';
                    }
                    locked = 0;
                }
            }
            if (((EyesAnim) tiles.elementAt(0)).range < EyesAnim.baseSpeed) {
                targetScroll = baseScroll;
            }
        }
        playerTileSpeed = baseScroll;

        if (Stats.moves > 8000) {
            if (settling == 0 && reversing == 0 && locked == 0 && targetScroll < playerTileSpeed) {
                int gapIndex = 0;
                if ((tileCount5 = tiles.size()) > 8) {
                    for (int i = 0; i < tileCount5; ++i) {
                        if (i > 10 || ((EyesAnim) tiles.elementAt(i)).range < 0.0f) {
                            gapIndex = i;
                            break;
                        }
                    }
                    if (gapIndex > 0) {
                        if (gapIndex < 4) {
                            targetScroll = strip.idleScroll + (playerTileSpeed - strip.idleScroll) / 3.0f;
                        } else if (gapIndex < 8) {
                            targetScroll = strip.idleScroll + 2.0f * (playerTileSpeed - strip.idleScroll) / 3.0f;
                        } else {
                            targetScroll = strip.idleScroll;
                        }
                    }
                } else {
                    targetScroll = strip.idleScroll;
                }
            }
        }
        if (targetScroll > scrollOffset) {
            scrollStep = scrollSpeed * catIndex / 1000.0f;
            scrollOffset += scrollStep;
            if (scrollOffset > targetScroll) {
                scrollOffset = targetScroll;
            }
        } else if (targetScroll < scrollOffset) {
            scrollStep = scrollSpeed * catIndex / 1000.0f;
            scrollOffset -= scrollStep;
            if (scrollOffset < targetScroll) {
                scrollOffset = targetScroll;
            }
        }
        int catIndex2 = elapsedMs;
        TileStrip strip2 = this;
        boolean removed = false;
        for (int i = (tileCount5 = strip2.tiles.size()) - 1; i >= 0; --i) {
            ((EyesAnim) strip2.tiles.elementAt(i)).update(catIndex2);
            if (((EyesAnim) strip2.tiles.elementAt(i)).exploded > 0) {
                Game.shooter.detachFromEyes((EyesAnim) strip2.tiles.elementAt(i));
                ((EyesAnim) strip2.tiles.elementAt(i)).clearTarget();
                strip2.tiles.removeElementAt(i);
                removed = true;
            }
        }
        if (removed) {
            Game.shooter.refreshColors();
        }

        float delta = scrollOffset * elapsedMs / 1000.0f;
        float advance = compressStep * elapsedMs / 1000.0f;

        if (slowed > 0) {
            delta *= GameData.slowFactor;
            advance *= GameData.slowFactor;
        }

        if (locked > 0) {
            delta = 0.0f;
        }

        int expandDir = -1;
        if (reversing > 0) {
            float doubleDelta = delta * 2.0f;
            int lastIdx;
            if ((lastIdx = tiles.size()) > 0) {
                ((EyesAnim) tiles.elementAt(lastIdx - 1)).range -= doubleDelta;
                ((EyesAnim) tiles.elementAt(lastIdx - 1)).spinSpeed = -doubleDelta;
                for (int i = lastIdx - 2; i >= 0; --i) {
                    EyesAnim tileAfter = (EyesAnim) tiles.elementAt(i + 1);
                    EyesAnim tileBefore;
                    float savedBefore = (tileBefore = (EyesAnim) tiles.elementAt(i)).range;
                    tileBefore.range += tileAfter.spinSpeed;
                    float minRange = tileAfter.range + tileAfter.scale + tileBefore.scale;
                    if (tileBefore.range <= minRange) {
                        tileBefore.range = minRange;
                        if (tileBefore.getCurrentFrame() > 0) {
                            if (expandDir < 0) {
                                tileBefore.setCurrentFrame('\u0000');
                                expandDir = i;
                            }
                        }
                    } else if (tileAfter.eyeColor == tileBefore.eyeColor) {
                        tileBefore.setCurrentFrame('\u0001');
                        tileBefore.range -= advance;
                        if (tileBefore.range < minRange) {
                            tileBefore.range = minRange;
                        }
                    }
                    tileBefore.spinSpeed = tileBefore.range - savedBefore;
                }
            }
        } else {
            int lastIdx;
            if ((lastIdx = tiles.size()) > 0) {
                if (((EyesAnim) tiles.elementAt(lastIdx - 1)).getCurrentFrame() == 0) {
                    ((EyesAnim) tiles.elementAt(lastIdx - 1)).range += delta;
                    ((EyesAnim) tiles.elementAt(lastIdx - 1)).spinSpeed = delta;
                }
                for (int i = lastIdx - 2; i >= 0; --i) {
                    EyesAnim tileAfter = (EyesAnim) tiles.elementAt(i + 1);
                    EyesAnim tileBefore;
                    float savedBefore = (tileBefore = (EyesAnim) tiles.elementAt(i)).range;
                    float minRange = tileAfter.range + tileAfter.scale + tileBefore.scale;
                    if (tileBefore.range <= minRange) {
                        tileBefore.range = minRange;
                        if (tileBefore.getCurrentFrame() == '\u0002') {
                            if (expandDir < 0) {
                                tileBefore.setCurrentFrame('\u0000');
                                expandDir = i;
                            }
                        } else if (tileBefore.getCurrentFrame() == '\u0001') {
                            tileBefore.setCurrentFrame('\u0000');
                        }
                    } else if (tileAfter.eyeColor == tileBefore.eyeColor && tileAfter.getCurrentFrame() == '\u0000') {
                        tileBefore.setCurrentFrame('\u0002');
                        tileBefore.range -= advance;
                        if (tileBefore.range < minRange) {
                            tileBefore.range = minRange;
                        }
                    } else if (tileAfter.getCurrentFrame() > 0) {
                        tileBefore.setCurrentFrame('\u0001');
                        tileBefore.range += tileAfter.spinSpeed;
                        if (tileBefore.range < minRange) {
                            tileBefore.range = minRange;
                        }
                    }
                    tileBefore.spinSpeed = tileBefore.range - savedBefore;
                }
            }
        }

        if (expandDir >= 0) {
            resolveMatch(expandDir, false);
        }

        int catIndex3 = elapsedMs;
        TileStrip strip3 = this;
        if (reversing > 0) {
            strip3.reverseTime -= catIndex3;
            if (strip3.reverseTime <= 0) {
                strip3.reverseTime = 0;
                strip3.reversing = '\u0000';
                tileCount5 = strip3.tiles.size();
                for (int i = 0; i < tileCount5; ++i) {
                    ((EyesAnim) strip3.tiles.elementAt(i)).setState(EyesAnim.stateLost);
                }
            }
        }

        catIndex3 = elapsedMs;
        TileStrip strip4 = this;
        if (locked > 0) {
            strip4.lockTime -= catIndex3;
            if (strip4.lockTime <= 0) {
                strip4.lockTime = 0;
                strip4.locked = '\u0000';
                tileCount5 = strip4.tiles.size();
                for (int i = 0; i < tileCount5; ++i) {
                    ((EyesAnim) strip4.tiles.elementAt(i)).frozen = '\u0000';
                    int stateChoice = 0;
                    stateChoice += RandomSource.nextInt() % 3;
                    ((EyesAnim) strip4.tiles.elementAt(i)).setState(stateChoice);
                }
            }
        }

        catIndex3 = elapsedMs;
        TileStrip strip5 = this;
        if (slowed > 0) {
            strip5.slowTime -= catIndex3;
            if (strip5.slowTime <= 0) {
                strip5.slowTime = 0;
                strip5.slowed = '\u0000';
            }
        }
        if (tiles.size() > 0 && ((EyesAnim) tiles.elementAt(0)).range >= threshold + EyesAnim.baseSpeed / 2) {
            ((EyesAnim) tiles.elementAt(0)).clearTarget();
            Game.shooter.detachFromEyes((EyesAnim) tiles.elementAt(0));
            tiles.removeElementAt(0);
            int tileCount6;
            if (settling == 0 && ((tileCount6 = tiles.size()) == tileCount6)) {
                for (int i = 0; i < tileCount6; ++i) {
                    ((EyesAnim) tiles.elementAt(i)).setState(EyesAnim.stateIdle1);
                }
            }
            targetScroll = fastScroll;
            settling = '\u0001';
        }
        if (tiles.size() > 0 && targetScroll == baseScroll) {
            char nearEnd = 0;
            if (tiles.size() > stackThreshold && ((EyesAnim) tiles.elementAt(stackThreshold)).range > 0.0f) {
                nearEnd = '\u0001';
            }
            if (nearEnd > 0 || ((EyesAnim) tiles.elementAt(tiles.size() - 1)).range > 0.0f) {
                targetScroll = idleScroll;
            }
        }
        if (settling == 0 && tiles.size() == 0 && refillRound > 0) {
            refillRound = refillRound + 1;
            if (refillRound < 11) {
                TileStrip s = strip5;
                s.idleScroll *= 1.1f;
                s.tileCount += s.tileCount / 5;
                int tc = s.tileCount;
                RandomSource.nextInt();
                float startRange = 0.0f;
                for (int i = 0; i < tc; ++i) {
                    int colorIdx;
                    colorIdx = RandomSource.nextInt() % s.colorCount;
                    EyesAnim tile;
                    (tile = new EyesAnim((char) colorIdx, startRange)).setListener(s);
                    s.tiles.addElement(tile);
                    startRange -= 2.0f * EyesAnim.baseSpeed;
                }
                s.scrollSpeed = 512.0f;
                s.targetScroll = s.scrollOffset = s.baseScroll;
                Game.shooter.refreshColors();
            }
        }
    }

    public final void markColors() {
        int len = tiles.size();
        for (int i = 0; i < len; i++) {
            if (((EyesAnim) tiles.elementAt(i)).eyeColor < 'd') {
                boolean offBoard = ((EyesAnim) tiles.elementAt(i)).range < -4 * EyesAnim.baseSpeed;
                if (!offBoard) {
                    TileStrip.colorPresent[((EyesAnim) tiles.elementAt(i)).eyeColor] = 1;
                    if (TileStrip.colorPresent[0] + TileStrip.colorPresent[1] + TileStrip.colorPresent[2] + TileStrip.colorPresent[3] + TileStrip.colorPresent[4] + TileStrip.colorPresent[5] == 6) {
                        return;
                    }
                }
            }
        }
        if (len > 0 && ((EyesAnim) tiles.elementAt(0)).eyeColor < '\u0006') {
            TileStrip.colorPresent[((EyesAnim) tiles.elementAt(0)).eyeColor] = 1;
        }
    }

    public final void reverse(int duration) {
        reversing = '\1';
        reverseTime = duration;
        for (int i = 0, to = tiles.size(); i < to; i++) {
            ((EyesAnim) tiles.elementAt(i)).setState(EyesAnim.stateReverse1);
        }
    }

    public final void freeze(int startIdx, int duration) {
        locked = '\1';
        lockTime = duration;
        int num;
        if ((num = tiles.size()) <= 0) {
            return;
        }
        for (int i = startIdx; i < num; i++) {
            ((EyesAnim) tiles.elementAt(i)).startFreeze((int) (cascadeScale * (i - startIdx) * 20f));
        }
        for (int i = startIdx - 1; i >= 0; i--) {
            ((EyesAnim) tiles.elementAt(i)).startFreeze((int) (cascadeScale * (startIdx - i) * 20f));
        }
    }

    public final void explodeAll() {
        for (int i = 0, to = tiles.size(); i < to; i++) {
            if (((EyesAnim) tiles.elementAt(i)).range > -EyesAnim.baseSpeed) {
                Stats.score += GameData.ballPoints;
                ((EyesAnim) tiles.elementAt(i)).startBomb(RandomSource.nextInt(800));
            }
        }
    }

    public final void applySlow(int duration) {
        slowed = '\1';
        slowTime = duration;
    }

    final void dragTile(Mover mover, EyesAnim anchor, char targetColor) {
        anchor.eyeColor = targetColor;
        anchor.setListener(TileStrip.this);
        if (((EyesAnim) tiles.elementAt(0)).frozen > 0) {
            anchor.frozen = 1;
            anchor.setState(EyesAnim.stateFreeze);
        } else if (reversing > 0) {
            anchor.setState(EyesAnim.stateReverse2);
        }
        int pos;
        if (resolveMatch(pos = indexOf(anchor), true) == 0) {
            if (pos > 0) {
                swapAndResolve(mover, pos, pos - 1);
            } else if (pos < tiles.size() - 1) {
                swapAndResolve(mover, pos, pos + 1);
            }
        }
    }

    public final void setThreshold(float limit) {
        threshold = limit;
    }

    public final void setColorCount(int count) {
        colorCount = count;
    }

    public final void setEffects(Polyline linkage) {
        effects = linkage;
    }

    public final Polyline getEffects() {
        return effects;
    }

    public final void removeTile(int index) {
        ((EyesAnim) tiles.elementAt(index)).clearTarget();
        Game.shooter.detachFromEyes((EyesAnim) tiles.elementAt(index));
        tiles.removeElementAt(index);
        Game.shooter.refreshColors();
    }

}
