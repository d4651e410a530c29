/*
 * Holds wave sets read from a stream, together with the template registry they are read against.
 * load frees any earlier sets and fills slots 0 to 8, leaving index 9 null. The templates are
 * cleared both before and after reading.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.IOException;

public final class LevelSlots
{
    private static int initialValue = 5;
    private WaveSet[] slots = null;

    public final int load(DataInputStream stream) throws IOException
    {
        if (slots != null)
        {
            for (int i = 0; i < 10; i++)
            {
                if (slots[i] != null)
                {
                    slots[i].release();
                    slots[i] = null;
                }
            }

            slots = null;
        }

        // Templates are cleared and reloaded before the wave sets are read, so the wave data is
        // parsed while these templates are present.
        TemplateRegistry.clearTemplates();
        TemplateRegistry.loadTemplates(stream);
        slots = new WaveSet[10];
        slots[0] = new WaveSet();

        for (int i = 0; i < 9; i++)
        {
            slots[i] = new WaveSet();
            slots[i].loadWaves(stream);
        }

        TemplateRegistry.clearTemplates();
        return 1;
    }

    /**
     * Needs load to have run first. The bounds are inclusive, so end must be at most 8, because
     * index 9 is never filled.
     */
    public final void resetRange(int start, int end)
    {
        for (int i = start; i <= end; i++)
        {
            slots[i].updateWaves(0, initialValue);
        }
    }
}
