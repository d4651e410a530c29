/*
 * Keeps the player's career as static state, together with upgrade tables and scoring values read
 * from a resource. The career covers credits, experience, money, three consumable counts, ten
 * upgrade levels, records for 45 levels, two strings and nine unlock flags. reset() rebuilds the
 * defaults and asks Game for each level's targets. loadProgress() overwrites the career from the
 * "UserCareer" store, and saveProgress() writes it back in the same field order. loadProgress()
 * writes into the LevelInfo objects that reset() creates, so reset() has to run first, as
 * GameScreen.init does.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dormerix.main.Point2f;
import dormerix.system.Resources;
import dormerix.system.Storage;

public final class GameData
{
	public static final int[] SURVIVAL_REWARDS = { 2, 2, 3, 3, 4, 4, 5, 6, 7 };

	/**
	 * Holds one row per upgrade id (ten rows) and one column per level from 0 to 4. getUpgradeCost
	 * reads column level+1, so column 0 is never charged, and loadGlobalParams overwrites both
	 * tables.
	 */
	private static int[][]      upgradeCosts        = { { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 },
	        { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 },
	        { 0, 2, 3, 5, 8 }                                                                                            };
	public static int[][]      upgradeValues       = { { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }, { 8, 10, 12, 14, 16 },
	        { 5, 7, 9, 11, 13 }, { 8, 10, 12, 14, 16 }, { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 },
	        { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }                                                                 };
	public static LevelInfo[]  levels              = new LevelInfo[45];

	private static String      playerName;
	private static String      saveTag;
	private static int         credits;
	private static int         experience;
	private static int         money;
	/**
	 * Holds the counts of the three consumables; GameScreen fires ids 0, 1 and 2 from its HUD
	 * icons and keys.
	 */
	private static int[]       powerupCounts       = new int[3];
	/**
	 * Any other value is the upgrade level from 0 to 4, and upgradePowerup stops at 4.
	 */
	private static int[]       powerupLevels       = new int[10];                                        // -1 if not active

	public static int[]        consumablePrices    = new int[3];
	public static int          slowDuration;
	public static float        slowFactor;
	public static int          rollbackDuration;
	public static float        bonusScale;
	public static int          ballPoints          = 10;
	public static int          comboPoints         = 30;
	public static int          chainPoints         = 20;
	public static int          missPoints          = -50;
	public static boolean[]    unlockedFlags       = new boolean[9];

	public static void reset()
	{
		experience = 0;
		GameData.money = 0;

		powerupCounts[0] = powerupCounts[1] = powerupCounts[2] = 0;
		for (int i = 0; i < 10; ++i)
			powerupLevels[i] = -1; // powerups are not upgraded by default
		credits = 0;

		playerName = "";
		saveTag = "";

		if (levels == null)
			levels = new LevelInfo[45];

		// the levels' target score and time
		Point2f position = new Point2f();
		// Index i maps to world i/15+1 and level i%15+1, so i = 17 gives world 2, level 3. The
		// returned point carries the time in x and the score in y.
		for (int i = 0; i < 45; ++i)
		{
			levels[i] = new LevelInfo();
			Game.getLevelTargets((i / 15) + 1, (i % 15) + 1, position);
			levels[i].targetScore = (int) position.y;
			levels[i].targetTime = (int) position.x;
		}

		for (int i = 0; i < 9; ++i)
			unlockedFlags[i] = false;
	}
	
	/**
	 * Level indices run from 0 to 44; outside that range the getters return 0 and the setters do
	 * nothing.
	 */
	public static int getBestTime(int level)
	{
		if (level < 0 || level >= 45)
			return 0;
		return levels[level].bestTime;
	}

	public static void setBestTime(int level, int time)
	{
		if (level < 0 || level >= 45)
			return;

		// Lower times win, so the high starting bestTime in LevelInfo is replaced by the first
		// finish.
		if (time < levels[level].bestTime)
			levels[level].bestTime = time;
	}

	public static int getTargetTime(int level)
	{
		if (level < 0 || level >= 45)
			return 0;
		return levels[level].targetTime;
	}

	public static int getBestScore(int level)
	{
		if (level < 0 || level >= 45)
			return 0;
		return levels[level].bestScore;
	}

	public static void setBestScore(int level, int score)
	{
		if (level < 0 || level >= 45)
			return;

		// Higher scores win, and since the record starts at 0, any positive score is kept.
		if (score > levels[level].bestScore)
			levels[level].bestScore = score;
	}

	public static int getTargetScore(int level)
	{
		if (level < 0 || level >= 45)
			return 0;
		return levels[level].targetScore;
	}

	public static int getLevelSlot(int level, int slot)
	{
		if (level < 0 || level >= 45)
			return 0;
		return levels[level].slots[slot];
	}

	public static void markLevelSlot(int level, int slot, int level2)
	{
		if (level < 0 || level >= 45)
			return;

		// Only a slot holding 0 becomes 1; a slot holding any other value is left as it is.
		if (levels[level].slots[slot] == 0)
			levels[level].slots[slot] = 1;
	}

	/**
	 * Returns the price of the next level: 0 when inactive, an unreachable price at level 4, else
	 * upgradeCosts[id][level+1]. With the default tables, going from level 1 to level 2 costs 3.
	 */
	public static int getUpgradeCost(int id)
	{
		if (powerupLevels[id] >= 4)
			return 1000000; // to never be able to buy this one
		if (powerupLevels[id] < 0)
			return 0;
		return upgradeCosts[id][powerupLevels[id] + 1];
	}

	/**
	 * Returns the value at the current level, or -1 while inactive; with the defaults, id 2 at
	 * level 0 gives 8.
	 */
	public static int getUpgradeValue(int id)
	{
		if (powerupLevels[id] > 4)
			return 1000000;
		if (powerupLevels[id] < 0)
			return -1;
		return upgradeValues[id][powerupLevels[id]];
	}

	/**
	 * Returns the value one level up; with the default table, id 0 at level 2 gives 11.
	 */
	public static int getNextUpgradeValue(int id)
	{
		if (powerupLevels[id] >= 4)
			return 1000000;
		if (powerupLevels[id] < 0)
			return -1;
		return upgradeValues[id][powerupLevels[id] + 1];
	}

	public static void startPowerup(int id)
	{
		if (powerupLevels[id] < 0)
			powerupLevels[id] = 0; // set the powerup as active at level 0
	}

	public static boolean isPowerupActive(int id)
	{
		if (powerupLevels[id] < 0)
			return false;
		return true;
	}

	/**
	 * Reads the fields in exactly the order saveProgress writes them; a change of order on one
	 * side shifts every later field.
	 */
	public static void loadProgress()
	{
		Storage instance = Storage.openForRead("UserCareer");
		if (instance == null)
			return;

		try
		{
			DataInputStream input = instance.getInput();
			// An empty store leaves the values set by reset() as they are.
			if (input != null && input.available() > 0)
			{
				credits = input.readInt();
				experience = input.readInt();
				money = input.readInt();

				for (int i = 0; i < 3; ++i)
					powerupCounts[i] = input.readInt();
				for (int i = 0; i < 10; ++i)
					powerupLevels[i] = input.readInt();
				for (int i = 0; i < 45; ++i)
				{
					levels[i].bestScore = input.readInt();
					levels[i].bestTime = input.readInt();
					levels[i].slots[0] = input.readInt();
					levels[i].slots[1] = input.readInt();
					levels[i].slots[2] = input.readInt();
				}

				playerName = input.readUTF();
				saveTag = input.readUTF();

				for (int i = 0; i < 9; ++i)
					unlockedFlags[i] = input.readBoolean();
			}
		} catch (Exception e)
		{
			// A failed read may already have overwritten some fields, so everything goes back to
			// defaults rather than keeping a mix.
			reset();
		}
		instance.close();

	}

	public static void saveProgress()
	{
		// Before reset() has built the level records there is nothing valid to write.
		if (levels == null || levels[0] == null)
			return;
		Storage instance = Storage.openForWrite("UserCareer");
		if (instance == null)
			return;

		try
		{
			DataOutputStream output = instance.getOutput();

			output.writeInt(credits);
			output.writeInt(experience);
			output.writeInt(money);

			for (int i = 0; i < 3; ++i)
				output.writeInt(powerupCounts[i]);
			for (int i = 0; i < 10; ++i)
				output.writeInt(powerupLevels[i]);

			for (int i = 0; i < 45; ++i)
			{
				output.writeInt(levels[i].bestScore);
				output.writeInt(levels[i].bestTime);
				output.writeInt(levels[i].slots[0]);
				output.writeInt(levels[i].slots[1]);
				output.writeInt(levels[i].slots[2]);
			}

			output.writeUTF(playerName);
			output.writeUTF(saveTag);

			for (int i = 0; i < 9; ++i)
				output.writeBoolean(unlockedFlags[i]);

			instance.close();
		} catch (IOException e)
		{
		}
	}

	public static void addExperience(int amount)
	{
		experience += amount;
	}
	
	public static int getMoney()
	{
		return money;
	}
	
	public static void addMoney(int amount)
	{
		money += amount;
	}

	public static void spendMoney(int amount)
	{
		// Clamps at zero, so money 5 minus 8 leaves 0, not -3.
		if (money > amount)
			money -= amount;
		else
			money = 0;
	}
	
	public static void setCredits(int amount)
	{
		credits = amount;
	}

	public static int getCredits()
	{
		return credits;
	}

	public static int getPowerupCount(int id)
	{
		return powerupCounts[id];
	}

	public static void incrementPowerup(int id, int amount)
	{
		powerupCounts[id] += amount;
	}

	public static void usePowerup(int id)
	{
		if (powerupCounts[id] > 0)
			--powerupCounts[id];
	}

	public static int getPowerupLevel(int id)
	{
		return powerupLevels[id];
	}

	public static void upgradePowerup(int id)
	{
		// Also moves an inactive powerup from -1 to level 0.
		if (powerupLevels[id] < 4)
			++powerupLevels[id];
	}

	/**
	 * Resource layout: ten upgrade ids of five levels each, every level a value then a cost. Then
	 * come prices 0 and 1, slowDuration, slowFactor, price 2, rollbackDuration, bonusScale and the
	 * four point values.
	 */
	public static void loadGlobalParams()
	{
		InputStream input = null;
		try
		{
			input = Resources.open("/Powerups.aaa");
			if (input == null)
			{
				Resources.openDefault();
				return;
			}

			DataInputStream inputStream = new DataInputStream(input);

			for (int i = 0; i < 10; ++i)
			{
				for (int j = 0; j < 5; ++j)
				{
					upgradeValues[i][j] = inputStream.readInt();
					upgradeCosts[i][j] = inputStream.readInt();
				}
			}

			consumablePrices[0] = inputStream.readInt();
			consumablePrices[1] = inputStream.readInt();
			slowDuration = inputStream.readInt();
			slowFactor = inputStream.readFloat();
			consumablePrices[2] = inputStream.readInt();
			rollbackDuration = inputStream.readInt();
			bonusScale = inputStream.readFloat();

			ballPoints = inputStream.readInt();
			comboPoints = inputStream.readInt();
			chainPoints = inputStream.readInt();
			missPoints = inputStream.readInt();
			inputStream.close();

		} catch (Exception e)
		{
			// On a read error, each field read before the failure keeps its new value and the rest
			// keep their earlier ones.
			System.out.println("Error reading GlobalParams.sts");
			e.printStackTrace();
		}
	}

}
