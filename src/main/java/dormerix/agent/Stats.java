package dormerix.agent;

// the counts of the level being played
public final class Stats {

    public static int time = 0;
    public static int moves = 0;
    public static int score = 0;
    public static int combo = 0;
    public static int chain = 0;
    public static int bestCombo = 0;
    public static int bestChain = 0;
    public static int matches = 0;
    public static int misses = 0;

    // the counts a level starts from
    public static void load() {
        time = 0;
        moves = 0;
        score = 0;
        combo = 0;
        chain = 0;
        bestCombo = 0;
        bestChain = 0;
        matches = 0;
        misses = 0;
    }
}
