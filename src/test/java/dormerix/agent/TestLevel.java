package dormerix.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import dormerix.Harness;
import dormerix.main.GameState;
import dormerix.main.Point2f;

// a level made for a test: one straight path along y=100 from x=-200, the ship below at (160, 420)
final class TestLevel {
	static void boot() {
		Harness.start();
		Harness.pause();
		GameState.loadApp();
	}

	// loads the level through Game and lets the chain roll in until it rests at its idle speed
	static TileStrip play(int balls, int idle, int length, byte[] weights) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("test");
		out.writeByte(3);
		out.writeShort(balls);
		out.writeShort(440);
		out.writeShort(idle);
		// Written raw with no length prefix, so the array size must match what the loader reads.
		out.write(weights);
		out.writeByte(1);
		out.writeShort(160);
		out.writeShort(420);
		out.writeByte(1);
		out.writeShort(2);
		out.writeShort(-200);
		out.writeShort(100);
		// The path ends at x = -200 + length; the default 800 gives 600.
		out.writeShort(-200 + length);
		out.writeShort(100);
		Game.survivalIndex = -1;
		Game.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		Game.finishLoading();
		TileStrip strip = (TileStrip) Game.strips.elementAt(0);
		// Gives up after 200 steps of 20 ms (4 s) and returns the strip even if it never reached
		// idle speed.
		for (int i = 0; i < 200 && strip.scrollOffset != idle; i++) {
			Game.update(20);
		}
		return strip;
	}

	static TileStrip play(int balls, int idle) throws Exception {
		return play(balls, idle, 800, new byte[9]);
	}

	static void run(int ms) {
		// Steps in whole 20 ms ticks, so a time that is not a multiple rounds up: 50 ms runs 3
		// updates.
		for (int t = 0; t < ms; t += 20) {
			Game.update(20);
		}
	}

	// colours 1 and 2 in turn (no two alike side by side), colour 0 at the given indexes
	static void paint(TileStrip strip, int[] zeros) {
		for (int i = 0; i < strip.getTileCount(); i++) {
			strip.getTile(i).eyeColor = (char) (1 + i % 2);
		}
		for (int i = 0; i < zeros.length; i++) {
			// Runs after the alternation so these indexes override it.
			strip.getTile(zeros[i]).eyeColor = 0;
		}
	}

	// the ball nearest the ship's line of fire straight up
	static int nearestShip(TileStrip strip) {
		int best = 0;
		for (int i = 0; i < strip.getTileCount(); i++) {
			// Strict comparison, so on a tie the lower index wins.
			if (Math.abs(at(strip, i, 0).x - 160) < Math.abs(at(strip, best, 0).x - 160)) {
				best = i;
			}
		}
		return best;
	}

	// a point on the path, this far ahead of a ball
	static Point2f at(TileStrip strip, int index, float ahead) {
		Point2f p = new Point2f();
		strip.getEffects().pointAt(strip.getTile(index).range + ahead, p);
		return p;
	}

	static int count(TileStrip strip, int colour) {
		int n = 0;
		for (int i = 0; i < strip.getTileCount(); i++) {
			if (strip.getTile(i).eyeColor == colour) {
				n++;
			}
		}
		return n;
	}
}
