/*
 * Declares the lifecycle a level's scene implements. The final wrappers map onto it: update
 * forwards to tick, beginLoading to release, and endLoading to start.
 */
package dormerix.scene;

import dormerix.main.KeyEvent;
import dormerix.main.PointerEvent;

// the game part that GameState runs while a level plays
public abstract class Scene {
    /**
     * Being static, one flag is shared by every scene.
     */
    public static boolean pausePressed = false;

    public abstract int init();

    public abstract int release();

    public abstract int load(String s);

    public abstract int start();

    public abstract void tick(long l);

    public abstract void render();

    public abstract void handleKey(KeyEvent event);

    public abstract void handlePointer(PointerEvent event);

    public final void update(int ms) {
        tick(ms);
    }

    public final void beginLoading() {
        release();
    }

    public final void endLoading() {
        start();
    }
}
