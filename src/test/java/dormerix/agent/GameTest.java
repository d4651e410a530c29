/*
 * Plays levels built by TestLevel through Game and the profile's input handlers. The tests cover a
 * tapped match and a dropped laser with its help screen and timed shoot mode. They also cover a
 * skipped unknown object in level-slot loading, the star-key powerup, winning by clearing the path
 * and losing at the path's end. Each test reloads its level, steps time in 20 ms ticks, and reads
 * results from Stats, GameData, the shooter and the current screen on EventBus.
 */
package dormerix.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.main.Point2f;
import dormerix.main.PointerEvent;
import dormerix.screens.LostScreen;
import dormerix.screens.PowerupHelpScreen;
import dormerix.screens.ResultScreen;
import dormerix.ui.EventBus;

// a level played through Game: its paths, shots, powerups, consumables, ship spots and end
public class GameTest {
	@BeforeClass
	public static void boot() {
		TestLevel.boot();
	}

	@Test
	public void aTappedShotMatchesTwoOfItsColour() throws Exception {
		TileStrip strip = TestLevel.play(6, 0);
		int k = TestLevel.nearestShip(strip);
		TestLevel.paint(strip, new int[] { k, k + 1 });
		Game.shooter.ballColor = 0;
		Point2f p = TestLevel.at(strip, k, 0);
		// A pointer event at ball k's path point goes through the profile like a real tap. With k
		// and k+1 already colour 0, the colour-0 shot makes three.
		GameState.getProfile().handlePointer(new PointerEvent((int) p.x, (int) p.y, 1));
		TestLevel.run(1000);
		assertEquals(6 + 1 - 3, strip.getTileCount());
		assertEquals(0, TestLevel.count(strip, 0));
		assertEquals(3 * GameData.ballPoints, Stats.score);
	}

	@Test
	public void aDroppedLaserWaitsForItsHelpThenArmsTheShipWhenCleared() throws Exception {
		byte[] laserOnly = new byte[9];
		// Only weight 5 is nonzero, so powerup 5, the laser, is the only one that can drop.
		laserOnly[5] = 100;
		TileStrip strip = TestLevel.play(6, 0, 800, laserOnly);
		// Four seconds give time for a laser to appear on a ball, which opens its help screen.
		TestLevel.run(4000);
		assertTrue(EventBus.getCurrent() instanceof PowerupHelpScreen);
		assertTrue(GameData.isPowerupActive(5));
		int time = Stats.time;
		// While the help screen is up the level clock is held, so Stats.time does not change.
		TestLevel.run(1000);
		assertEquals(time, Stats.time);
		((PowerupHelpScreen) EventBus.getCurrent()).onBack();

		// Walks to the ball carrying the laser.
		int k = 0;
		while (strip.getTile(k).getActivePowerup() != EyesAnim.laserPower) {
			k++;
		}
		// Colours the laser ball and one neighbour 0, using the ball before it when the laser ball
		// is last. The shot then makes three and clears the laser.
		TestLevel.paint(strip, new int[] { k, k + 1 < strip.getTileCount() ? k + 1 : k - 1 });
		Game.shooter.ballColor = 0;
		Point2f p = TestLevel.at(strip, k, 0);
		Game.shooter.fire(p.x, p.y);
		TestLevel.run(1000);
		assertTrue(Game.shooter.isShootMode());
		// Shoot mode lasts the laser's upgrade value in milliseconds.
		TestLevel.run(GameData.getUpgradeValue(5));
		assertFalse(Game.shooter.isShootMode());

		// a laser shot that hits nothing flies off the field and is gone
		Game.shooter.setMode(Shooter.modeShoot, 5000);
		// Fired down from below the path at y=100, this shot meets no ball.
		Game.shooter.fire(160, 470);
		TestLevel.run(2000);
		assertEquals(0, Game.shooter.bullets.size());
	}

	@Test
	public void aLevelsObjectOfUnknownKindIsSkippedWithItsPlace() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0);
		out.writeInt(2);
		out.writeInt(1);
		out.writeByte(0);
		out.writeInt(5);
		out.writeInt(6);
		for (int i = 0; i < 9; i++) {
			out.writeInt(0);
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		new LevelSlots().load(in);
		// The loader must skip the unknown object together with its place data, so no bytes remain
		// unread.
		assertEquals(0, in.available());
	}

	@Test
	public void kaFromTheStarKeyBlowsUpEveryBallOnThePath() throws Exception {
		TileStrip strip = TestLevel.play(6, 0);
		GameData.incrementPowerup(0, 1);
		// Key code 42 is '*'. It spends the one stocked powerup 0 and scores all six balls at
		// once, before any update.
		GameState.getProfile().handleKey(new KeyEvent(42, false));
		assertEquals(0, GameData.getPowerupCount(0));
		assertEquals(6 * GameData.ballPoints, Stats.score);
		TestLevel.run(1000);
		assertEquals(0, strip.getTileCount());
	}

	@Test
	public void clearingTheLastBallsWins() throws Exception {
		TileStrip strip = TestLevel.play(2, 0);
		// Both balls are colour 0, so the shot makes three and clears the path.
		TestLevel.paint(strip, new int[] { 0, 1 });
		Game.shooter.ballColor = 0;
		Point2f p = TestLevel.at(strip, 0, 0);
		Game.shooter.fire(p.x, p.y);
		TestLevel.run(1000);
		assertEquals(0, strip.getTileCount());
		// Game-over state 2 marks the win.
		assertEquals(2, Game.getGameOverState());
		assertTrue(EventBus.getCurrent() instanceof ResultScreen);
	}

	@Test
	public void aBallAtThePathsEndLosesOnceTheChainHasRunOut() throws Exception {
		// With twelve balls at idle speed 200, the loop ticks until the front reaches the path's
		// end and sets the game-over state.
		TileStrip strip = TestLevel.play(12, 200);
		while (Game.getGameOverState() == 0) {
			TestLevel.run(20);
		}
		assertTrue(strip.getTileCount() > 0);
		// Balls still remain at that moment, and the lost screen is not shown yet.
		assertFalse(EventBus.getCurrent() instanceof LostScreen);
		Game.shooter.fire(160, 100);
		// After game over a shot launches no bullet.
		assertEquals(0, Game.shooter.bullets.size());
		// Three more seconds let the rest of the chain run off the path, and then the lost screen
		// appears.
		TestLevel.run(3000);
		assertEquals(0, strip.getTileCount());
		assertTrue(EventBus.getCurrent() instanceof LostScreen);
	}
}
