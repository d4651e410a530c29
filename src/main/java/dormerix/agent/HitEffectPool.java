/*
 * Keeps a pool of 32 hit-effect objects that move between a free list and an active list, plus the
 * frame images they all share. loadFrames must run first, because it creates both lists and the
 * frames. spawn takes an object from the free list, advance ages the active ones and returns
 * expired ones to the free list, and drawAll hands each live one to SceneRenderer.drawHitEffect,
 * which reads variant and frameIndex. When every pooled object is in use, spawn does nothing.
 */
package dormerix.agent;

import dormerix.graphics.Assets;
import dormerix.graphics.Image;
import java.util.Vector;

public final class HitEffectPool {
   private float posX;
   private float posY;
   /**
    * A negative age marks an expired effect: advance sets it to -1 once age passes lifetime, and
    * drawAll skips it.
    */
   private int age = -1;
   private int lifetime = 500;
   int frameIndex;
   int variant = -1;

   // effect animation frames (bug hit effect has 16 frames)
   public static Image[][] hitFrames = null;

   private static Vector freeEffects = null;
   private static Vector activeEffects = null;
   private static final int totalVariants = 1;
   private static final int framesPerVariant = 16;

   public static void loadFrames() {
      hitFrames = new Image[totalVariants][];

      // first effect: basic hit effect with 16 frames
      hitFrames[0] = new Image[framesPerVariant];
      for(int i = 0; i < hitFrames[0].length; ++i) {
         hitFrames[0][i] = Assets.loadImage("/gameplay/hit/bug_hit_" + (i + 1) + ".png");
      }

      // Initialize object pools
      freeEffects = new Vector();
      activeEffects = new Vector();

      // pool of 32 reusable effects
      for(int i = 0; i < 32; ++i) {
         HitEffectPool newFX = new HitEffectPool();
         freeEffects.addElement(newFX);
      }
   }

   /** returns all active effects to the free pool */
   public static void recycleActive() {
      int count;
      if((count = activeEffects.size()) > 0) {
         for(int i = count - 1; i >= 0; --i) {
            freeEffects.addElement(activeEffects.elementAt(i));
         }

         activeEffects.removeAllElements();
      }
   }

   // always starts variant 0 with an 800 ms lifetime
   public static void spawn(int effectVariant, float spawnX, float spawnY, long lifetimeMs) {
      int freeCount;
      // Takes the last free entry; when none is free, the request is dropped.
      if((freeCount = freeEffects.size()) > 0) {
         HitEffectPool effect = (HitEffectPool)freeEffects.elementAt(freeCount - 1);
         freeEffects.removeElementAt(freeCount - 1);
         effect.variant = 0;
         effect.age = 1;
         effect.lifetime = 800;
         effect.frameIndex = 0;
         effect.posX = spawnX;
         effect.posY = spawnY;
         activeEffects.addElement(effect);
      }
   }

   /** ages the active effects, picks their frames and returns expired ones to the pool */
   public static void advance(int elapsedTime) {
      int activeCount;
      // Walking from the end lets removeElementAt drop the current entry without shifting any
      // entry not yet visited.
      for(int i = (activeCount = activeEffects.size()) - 1; i >= 0; --i) {
         HitEffectPool fx = (HitEffectPool)activeEffects.elementAt(i);
         fx.age += elapsedTime;
         if(fx.age > fx.lifetime) {
            fx.age = -1;
         }

         // ease-out: frames advance fast at first, then slow down
         float remaining = 1.0F - (float)fx.age / (float)fx.lifetime;
         // Example with lifetime 800: age 100 gives remaining 0.875 and progress about 0.41, so
         // frame 6 of 16; age 400 gives progress 0.9375, so frame 15; the expired age of -1 gives
         // frame 0.
         float squared = remaining * remaining;
         float progress = 1.0F - squared * squared;
         int frameCount = hitFrames[fx.variant].length;
         fx.frameIndex = (int)((float)frameCount * progress);
         // Progress reaches exactly 1 when age equals lifetime, so this clamp keeps the index
         // inside the array.
         if(fx.frameIndex >= frameCount) {
            fx.frameIndex = frameCount - 1;
         }

         if(fx.age < 0) {
            activeEffects.removeElementAt(i);
            freeEffects.addElement(fx);
         }
      }
   }

   public static void drawAll() {
      int activeCount;
      for(int i = (activeCount = activeEffects.size()) - 1; i >= 0; --i) {
         HitEffectPool fx;
         if((fx = (HitEffectPool)activeEffects.elementAt(i)).age >= 0) {
            SceneRenderer.drawHitEffect(fx, fx.posX, fx.posY);
         }
      }
   }
}
