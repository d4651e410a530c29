/*
 * Keeps 24 unlock flags and four match counters in static state. Flags are switched on by match
 * events and by checks against GameData's credits, money and per-level slots. Outside reset and
 * load, a flag is only ever set, never cleared. load and save move the same layout through the
 * "Achievements" record store, so their field order must stay in step.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import dormerix.system.Storage;

// the achievements unlocked and the counters that lead to them, kept in their own record store
public final class AchievementTracker {
	/**
	 * Indexed by achievement id 0..23; unlock with any other id throws
	 * ArrayIndexOutOfBoundsException, and save and load walk exactly this many booleans.
	 */
	private static boolean[] unlocked = new boolean[24];
	private static int comboMatches;
	private static int chainMatches;
	private static int bestCombo;
	private static int bestChain;

	public static void unlock(int id) {
		unlocked[id] = true;
	}

	public static void onComboMatch() {
		comboMatches++;
		// Every match past the hundredth calls unlock again, which only rewrites true.
		if (comboMatches >= 100) {
			unlock(5);
		}
	}

	public static void onChainMatch() {
		chainMatches++;
		if (chainMatches >= 50) {
			unlock(12);
		}
	}

	public static void updateCombo(int combo) {
		if (combo > bestCombo) {
			bestCombo = combo;
		}
	}

	public static void updateChain(int chain) {
		if (chain > bestChain) {
			bestChain = chain;
		}
	}

	// levels won: the first, and every galaxy's 15
	public static void checkLevelProgress() {
		if (GameData.getCredits() >= 1) {
			unlock(0);
		}
	}

	public static void checkWorldProgress() {
		for (int world = 0; world < 3; world++) {
			// World 0 needs 15 credits (id 13), world 1 needs 30 (id 14) and world 2 needs 45 (id
			// 15); every threshold already reached is applied on each call.
			if (GameData.getCredits() >= (world + 1) * 15) {
				unlock(13 + world);
			}
		}
	}

	// every level's target score beaten
	public static void checkScoreRecords() {
		if (allSlots(2)) {
			unlock(16);
		}
	}

	// every level's target time beaten
	public static void checkTimeRecords() {
		if (allSlots(1)) {
			unlock(17);
		}
	}

	// all three goals of every level
	public static void checkMedals() {
		if (allSlots(0) && allSlots(1) && allSlots(2)) {
			unlock(18);
		}
	}

	// money earned
	public static void checkTotals() {
		if (GameData.getMoney() >= 50) {
			unlock(19);
		}
	}

	/**
	 * True only when all 45 levels hold a nonzero value in the given slot; the first zero ends the
	 * scan.
	 */
	private static boolean allSlots(int slot) {
		for (int i = 0; i < 45; i++) {
			if (GameData.getLevelSlot(i, slot) == 0) {
				return false;
			}
		}
		return true;
	}

	public static void reset() {
		for (int i = 0; i < unlocked.length; i++) {
			unlocked[i] = false;
		}
		// The chained assignment zeroes all four counters in one statement.
		comboMatches = chainMatches = bestCombo = bestChain = 0;
	}

	public static void load() {
		Storage storage = Storage.openForRead("Achievements");
		if (storage == null) {
			return;
		}
		try {
			DataInputStream input = storage.getInput();
			for (int i = 0; i < unlocked.length; i++) {
				unlocked[i] = input.readBoolean();
			}
			comboMatches = input.readInt();
			chainMatches = input.readInt();
			bestCombo = input.readInt();
			bestChain = input.readInt();
		} catch (Exception e) {
			// A short or unreadable record would leave some fields read and others stale, so
			// everything falls back to the reset state.
			reset();
		}
		// Reached after both a full read and a failed one.
		storage.close();
	}

	public static void save() {
		Storage storage = Storage.openForWrite("Achievements");
		if (storage == null) {
			return;
		}
		try {
			DataOutputStream output = storage.getOutput();
			for (int i = 0; i < unlocked.length; i++) {
				output.writeBoolean(unlocked[i]);
			}
			output.writeInt(comboMatches);
			output.writeInt(chainMatches);
			output.writeInt(bestCombo);
			output.writeInt(bestChain);
		} catch (Exception e) {
		}
		// Reached even when a write throws, since the catch above swallows it.
		storage.close();
	}
}
