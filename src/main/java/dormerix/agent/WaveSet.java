/*
 * Owns the batches read from a stream as a count followed by that many batches, and ticks a
 * leading run of them.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.IOException;

public final class WaveSet {

    private WaveBatch waves[] = null;
    private int waveCount = 0;

    public final int loadWaves(DataInputStream datainputstream) throws IOException {
        // Clearing first lets the same set be loaded again.
        release();
        waveCount = datainputstream.readInt();
        waves = new WaveBatch[waveCount];
        for (int i = 0; i < waveCount; i++) {
            waves[i] = new WaveBatch();
            waves[i].loadBatch(datainputstream);
        }

        return 1;
    }

    public final void updateWaves(int i, int j) {
        // j is clamped to the last batch, so with 3 batches and j = 5, batches 0 to 2 are ticked.
        if (j >= waveCount) {
            j = waveCount - 1;
        }
        for (int k = 0; k <= j; k++) {
            waves[k].updateAll();
        }

    }

    public final void release() {
        if (waves != null) {
            for (int i = 0; i < waveCount; i++) {
                if (waves[i] != null) {
                    waves[i].clear();
                    waves[i] = null;
                }
            }

            waves = null;
        }
        waveCount = 0;
    }
}
