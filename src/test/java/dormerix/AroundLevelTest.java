package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.agent.Game;
import dormerix.agent.GameData;
import dormerix.agent.Stats;
import dormerix.agent.TileStrip;
import dormerix.main.GameState;
import dormerix.screens.GalaxyMenu;
import dormerix.screens.LoadingScreen;
import dormerix.screens.LostScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.PauseMenuScreen;
import dormerix.screens.PlanetMenu;
import dormerix.screens.QuitConfirmScreen;
import dormerix.screens.ResultScreen;
import dormerix.screens.SurvivalMenu;
import dormerix.screens.WinResultScreen;
import dormerix.ui.EventBus;

public class AroundLevelTest {
	private static final int LEFT = GameState.softKeyLeft;
	private static final int RIGHT = GameState.softKeyRight;

	private static void playing() {
		Harness.waitForScreen(LoadingScreen.class);
		Harness.waitFor("the level", new Harness.Cond() {
			public boolean holds() {
				// State 4 with no screen on top is taken as the level being played.
				return GameState.gameStateId == 4 && EventBus.getCurrent() == null;
			}
		});
	}

	private static void playFromTheMainMenu() {
		Harness.key(53);
		Harness.waitForScreen(GalaxyMenu.class);
		Harness.key(LEFT);
		Harness.waitForScreen(PlanetMenu.class);
		Harness.key(LEFT);
		playing();
	}

	private static void pick(int item) {
		Harness.key(RIGHT);
		Harness.waitForScreen(PauseMenuScreen.class);
		// Pause menu items are reached from the top: 1 restarts, 3 goes to the main menu.
		for (int i = 0; i < item; i++) {
			Harness.key(56);
		}
		Harness.key(LEFT);
	}

	// the frame loop's updates stop while the test plays the level on
	private static void run(Class until) {
		// With the frame loop's updates stopped, only these steps move the level. At most 1000, so
		// a stuck level ends in waitForScreen's timeout.
		Harness.pause();
		for (int i = 0; i < 1000 && !until.isInstance(EventBus.getCurrent()); i++) {
			Game.update(20);
		}
		Harness.resume();
		Harness.waitForScreen(until);
	}

	private static void clearAll(int round) {
		// Leaves updates paused so the loop cannot refill before run. run resumes them.
		Harness.pause();
		for (int i = 0; i < Game.strips.size(); i++) {
			TileStrip strip = (TileStrip) Game.strips.elementAt(i);
			strip.refillRound = round;
			while (strip.getTileCount() > 0) {
				strip.removeTile(0);
			}
		}
	}

	@Test
	public void pauseWinLoseAndSurvival() {
		Harness.toMainMenu();
		playFromTheMainMenu();

		// pause and resume: the level's time stands still meanwhile
		Harness.key(RIGHT);
		Harness.waitForScreen(PauseMenuScreen.class);
		int time = Stats.time;
		// Stats.time is read while paused and must not move over 300 ms.
		Harness.sleep(300);
		assertEquals(time, Stats.time);
		Harness.key(LEFT);
		assertEquals(null, EventBus.getCurrent());
		assertFalse(Game.paused);

		// restart, then to the main menu: no goes back to the pause menu, yes to the main menu
		pick(1);
		playing();
		pick(3);
		Harness.waitForScreen(QuitConfirmScreen.class);
		Harness.key(RIGHT);
		Harness.waitForScreen(PauseMenuScreen.class);
		pick(3);
		Harness.waitForScreen(QuitConfirmScreen.class);
		Harness.key(LEFT);
		Harness.waitForScreen(MainMenu.class);
		assertEquals(3, GameState.gameStateId);

		// won: the level counts done, the first win pays, next plays the following level
		playFromTheMainMenu();
		clearAll(0);
		run(ResultScreen.class);
		// These exact counts hold only for a fresh career, which the in-memory record store gives
		// each JVM.
		assertEquals(1, GameData.getCredits());
		assertEquals(1, GameData.getLevelSlot(0, 0));
		assertTrue(GameData.getMoney() >= 1);
		Harness.key(LEFT);
		playing();
		assertEquals(2, Game.currentLevel);

		// lost: a ball at the end; retry plays the level again
		Harness.pause();
		((TileStrip) Game.strips.elementAt(0)).settle();
		// Updates were paused before settle, so only run's steps move the chain to its end.
		run(LostScreen.class);
		Harness.key(LEFT);
		playing();
		assertEquals(2, Game.currentLevel);

		// survival won after the tenth wave pays the planet's reward
		pick(3);
		Harness.waitForScreen(QuitConfirmScreen.class);
		Harness.key(LEFT);
		Harness.waitForScreen(MainMenu.class);
		// Unlocked directly so the survival menu opens.
		GameData.unlockedFlags[0] = true;
		Harness.key(56);
		Harness.key(53);
		Harness.waitForScreen(SurvivalMenu.class);
		Harness.key(LEFT);
		playing();
		assertEquals(0, Game.survivalIndex);
		int money = GameData.getMoney();
		clearAll(10);
		run(WinResultScreen.class);
		assertEquals(money + GameData.SURVIVAL_REWARDS[0], GameData.getMoney());
		Harness.key(RIGHT);
		Harness.waitForScreen(SurvivalMenu.class);
	}
}
