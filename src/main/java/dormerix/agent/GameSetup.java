package dormerix.agent;

// the game a session starts with: adventure, first level of the first world
public final class GameSetup {

    public static void reset() {
        Game.currentWorld = 1;
        Game.currentLevel = 1;
        Game.survivalIndex = -1;
        Game.paused = false;
        Game.helpVisible = false;
    }
}
