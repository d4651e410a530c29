/*
 * Holds one level's target and best score and time, plus three slot markers; bestTime starts high
 * so any finish lowers it.
 */
package dormerix.agent;

public final class LevelInfo
{
	public int targetScore;
	public int targetTime;
	public int bestScore = 0;   // best score when finishing
	public int bestTime = 3600000; // best time
	public int[] slots = new int[3];

	public LevelInfo()
	{
		LevelInfo.this.slots[0] = 0;
		LevelInfo.this.slots[1] = 0;
		LevelInfo.this.slots[2] = 0;
	}
}
