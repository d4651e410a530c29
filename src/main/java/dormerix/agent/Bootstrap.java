/*
 * Loads eye animation parameters, scene sprites and hit effect frames, in that order.
 */
package dormerix.agent;

// loads what gameplay draws
public final class Bootstrap {

    public static void init() {
        EyesAnim.loadEyesAnimParams();
        SceneRenderer.loadSprites();
        HitEffectPool.loadFrames();
    }
}
