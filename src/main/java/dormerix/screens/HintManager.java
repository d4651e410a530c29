/*
 * A screen that draws nothing itself, returns false on back and returns to previousScreen on
 * confirm. It also holds a static table of 24 shown-flags that saveHints and loadHints persist.
 * Both methods handle exactly one boolean per flag in index order, so a stream written by
 * saveHints must be read by loadHints with the same array length or the flags shift.
 */
package dormerix.screens;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.ui.EventBus;

public final class HintManager extends EventBus {
	/**
	 * Indexed by hint number and shared by every instance because it is static.
	 */
	private static boolean[] hintShown = new boolean[24];

	static {
		String[] hintKeys = new String[]
			{
				"ID_HINT_HOTSEAT",
				"ID_HINT_ENTER_CHAMPIONSHIPS",
				"ID_HINT_ENTER_CAREER_SCREEN",
				"ID_HINT_ENTER_GARAGE",
				"ID_HINT_MULTIPLAYER",
				"ID_HINT_ENTER_QUICK_RACE",
				"ID_HINT_ENTER_TIME_ATTACK",
				"ID_HINT_LOCAL_RESULTS",
				"ID_HINT_WORLD_RESULTS",
				"ID_HINT_ENTER_SYNCHRONIZATION",
				"ID_HINT_END_OF_CHAMPIONSHIPS",
				"ID_GAME_OVER",
				"ID_HINT_START_LEAGUE1",
				"ID_HINT_START_LEAGUE2",
				"ID_HINT_START_LEAGUE3",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
				"ID_HINT_FAILED_TO_PROMOTE",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",
				"ID_HINT_FAILED_CHAMPIONSHIPS",
				"ID_HINT_GOLD_IN_CHAMPIONSHIPS",
				"ID_HINT_NOT_IN_DEMO",
				"ID_HINT_QUALIFICATIONS",
			};
		boolean[] shownOnce = new boolean[]
			{
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	true, 
	        	false, 
	        	false, 
	        	true, 
	        	true, 
	        	true, 
	        	false, 
	        	false, 
	        	false, 
	        	false, 
	        	false, 
	        	false, 
	        	false, 
	        	false,
	        	true,
	        };
	}

	public final void drawContent() {
	}

	public final boolean onBack() {
		return false;
	}
	
	public final boolean onConfirm() {
		// Returns to whichever screen was stored as previousScreen.
		EventBus.show(previousScreen);
		return true;
	}

	public final void update(float delta) {
		super.update(delta);
	}

	/**
	 * Writes 24 booleans, one per flag, in index order.
	 */
	public static void saveHints(DataOutputStream out) throws IOException {
		for (int i = 0; i < hintShown.length; ++i) {
			out.writeBoolean(hintShown[i]);
		}
	}

	/**
	 * Reads the flags in the order saveHints wrote them; a stream that ends early throws partway,
	 * leaving the earlier flags already overwritten.
	 */
	public static void loadHints(DataInputStream in) throws IOException {
		for (int i = 0; i < hintShown.length; ++i) {
			hintShown[i] = in.readBoolean();
		}

	}
}
