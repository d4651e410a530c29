/*
 * Checks how shots go into the chain, how matches of three remove balls and match again when the
 * gap closes, and how reverse, freeze and slow move the chain over time. Each test loads a fresh
 * straight level with TestLevel.play, sets colours with paint, then steps time in 20 ms ticks
 * through run. Motion is read from the front ball's range.
 */
package dormerix.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.main.Point2f;

// the chain's rules: where a shot goes in, what a match takes, how the effects time the chain
public class ChainRulesTest {
	@BeforeClass
	public static void boot() {
		TestLevel.boot();
	}

	/**
	 * Fires a colour-0 shot at the path point lying this far ahead of ball k, then runs one second
	 * so the shot lands and any match resolves.
	 */
	private static void shootAt(TileStrip strip, int k, float ahead) {
		Point2f p = TestLevel.at(strip, k, ahead);
		Game.shooter.ballColor = 0;
		Game.shooter.fire(p.x, p.y);
		TestLevel.run(1000);
	}

	@Test
	public void aShotGoesInOnTheSideOfTheBallItTouchesFirst() throws Exception {
		TileStrip strip = TestLevel.play(6, 0);
		int k = TestLevel.nearestShip(strip);
		TestLevel.paint(strip, new int[0]);
		// Aiming 15 ahead hits ball k's front side, so the shot takes index k and pushes the old
		// ball to k+1.
		shootAt(strip, k, 15);
		assertEquals(0, strip.getTile(k).eyeColor);

		// A fresh level with the same layout gives the same nearest ball, so k is reused.
		strip = TestLevel.play(6, 0);
		TestLevel.paint(strip, new int[0]);
		// Aiming 15 behind puts the shot after ball k, at index k+1.
		shootAt(strip, k, -15);
		assertEquals(0, strip.getTile(k + 1).eyeColor);
	}

	@Test
	public void twoOfAColourStayThreeVanish() throws Exception {
		TileStrip strip = TestLevel.play(6, 0);
		int k = TestLevel.nearestShip(strip);
		// Only ball k is colour 0 and its neighbours alternate 1 and 2, so the shot makes a pair:
		// six balls plus one give seven, with no score.
		TestLevel.paint(strip, new int[] { k });
		shootAt(strip, k, 0);
		assertEquals(7, strip.getTileCount());
		assertEquals(2, TestLevel.count(strip, 0));
		assertEquals(0, Stats.score);

		shootAt(strip, TestLevel.nearestShip(strip), 0);
		// The second shot makes three: seven plus one, less three, gives five.
		assertEquals(5, strip.getTileCount());
		assertEquals(0, TestLevel.count(strip, 0));
	}

	@Test
	public void theGapClosesOntoTheSameColourAndMatchesAgain() throws Exception {
		TileStrip strip = TestLevel.play(8, 0);
		int k = TestLevel.nearestShip(strip);
		TestLevel.paint(strip, new int[] { k, k + 1 });
		strip.getTile(k - 3).eyeColor = 3;
		strip.getTile(k - 2).eyeColor = 2;
		strip.getTile(k - 1).eyeColor = 2;
		strip.getTile(k + 2).eyeColor = 2;
		strip.getTile(k + 3).eyeColor = 4;
		// The shot makes three colour-0 balls. Once they go, the two colour-2 balls before them
		// meet the one after, making a second match.
		shootAt(strip, k, 0);
		// Extra time lets the gap close and the second match resolve.
		TestLevel.run(2000);
		assertEquals(8 + 1 - 6, strip.getTileCount());
		assertEquals(3, strip.getTile(0).eyeColor);
		assertEquals(4, strip.getTile(1).eyeColor);
		// Two matches of three, plus one combo bonus for the chained match.
		assertEquals(3 * GameData.ballPoints + 3 * GameData.ballPoints + GameData.comboPoints, Stats.score);
	}

	private static float front() {
		return ((TileStrip) Game.strips.elementAt(0)).getTile(0).range;
	}

	@Test
	public void reverseRollsTheChainBackAtTwiceItsSpeedForItsTime() throws Exception {
		TileStrip strip = TestLevel.play(6, 100);
		TestLevel.paint(strip, new int[0]);
		float start = front();
		// At twice the idle speed of 100, one second of reverse moves the front back 200.
		Game.reverseChains(1000);
		TestLevel.run(1000);
		assertEquals(start - 200, front(), 1);
		// After the effect the chain moves forward at 100 again, so half a second later the front
		// is 150 behind its start.
		TestLevel.run(500);
		assertEquals(start - 150, front(), 1);
	}

	@Test
	public void freezeStopsAndIcesTheChainForItsTime() throws Exception {
		TileStrip strip = TestLevel.play(6, 100);
		float start = front();
		Game.freezeChains(2, 1000);
		TestLevel.run(500);
		// Halfway through the freeze, the sixth ball reports frozen as 1.
		assertEquals(1, strip.getTile(5).frozen);
		TestLevel.run(500);
		assertEquals(start, front(), 0.01);
		TestLevel.run(500);
		// Half a second after the freeze ends the front has moved 50 at speed 100, and the ice is
		// gone.
		assertEquals(start + 50, front(), 1);
		assertEquals(0, strip.getTile(5).frozen);
	}

	@Test
	public void slowHalvesTheSpeedForItsTime() throws Exception {
		TestLevel.play(6, 100);
		float start = front();
		Game.activateSdPowerup(1000);
		TestLevel.run(1000);
		// One slowed second moves the front 100 times slowFactor, and the next second at full
		// speed adds 100.
		assertEquals(start + 100 * GameData.slowFactor, front(), 1);
		TestLevel.run(1000);
		assertEquals(start + 100 * GameData.slowFactor + 100, front(), 1);
	}
}
