/*
 * Holds the gameplay sprites and draws one frame of the level in fixed layers: track markers, ship
 * spots, the shooter with its loaded ball and balls in flight, the aim line, balls along each
 * path, and finally hit effects on top. Every position is in level units, multiplied by Game.scale
 * and shifted by offsetX and offsetY. loadSprites must run before drawScene, since each image
 * field starts null. drawScene also turns the shooter's aimAngle from left and right input, so it
 * changes game state as well as drawing.
 */
package dormerix.agent;

import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.MainCanvas;
import dormerix.main.Point2f;

public final class SceneRenderer {

   // screen offset added to every drawn position
   public static float offsetX = 0.0f;
   /**
    * Each draw truncates these offsets to int separately from the scaled position, so any
    * fractional part is dropped.
    */
   public static float offsetY = 0.0f;

   // ball rendering sprites - 6 color variants
   private static Image[] colorBallImages = new Image[6];

   // overlay sprites, one image per EyesAnim state
   private static Image[] stateImages = new Image[EyesAnim.stateCount];  

   private static Image trackMarkerImg;                      
   private static Image frozenBallImg;     

   // cannon sprites
   private static Image uniballCannonImg;
   private static Image laserCannonImg;  
   // power-up sprites
   private static Image bombPowerupA;               
   private static Image colorPowerupA;            
   private static Image freezePowerupA;                
   private static Image laserPowerupA;                  
   private static Image reversePowerupA;                
   private static Image swapPowerupA;                  
   private static Image uniballPowerupA;              
   private static Image multiPowerupA;
   private static Image moneyPowerupA;
   private static Image shipSpotImg;
   private static Image shipImg;

   // scratch points for path positions and the aim direction
   private static Point2f drawPos = new Point2f();
   /**
    * Both points are overwritten before each read: pointAt fills drawPos and Point2f.fromAngle
    * fills aimScratch.
    */
   private static Point2f aimScratch = new Point2f(); 

   // loads all gameplay sprites
   public static void loadSprites() {
      // color balls (6 colors)
      colorBallImages[0] = Assets.loadImage("/gameplay/roll_ball1.png");
      colorBallImages[1] = Assets.loadImage("/gameplay/roll_ball2.png");
      colorBallImages[2] = Assets.loadImage("/gameplay/roll_ball3.png");
      colorBallImages[3] = Assets.loadImage("/gameplay/roll_ball4.png");
      colorBallImages[4] = Assets.loadImage("/gameplay/roll_ball5.png");
      colorBallImages[5] = Assets.loadImage("/gameplay/roll_ball6.png");

      // ship, ship spot and track marker
      shipImg = Assets.loadImage("/gameplay/spaceship.png");   
      shipSpotImg = Assets.loadImage("/gameplay/spaceship_spot.png");   
      trackMarkerImg = Assets.loadImage("/gameplay/track_marker.png");

      // animation state ball sprites
      for(int i = 0; i < EyesAnim.stateCount; ++i) {
         // Each state's file name comes from EyesAnim.animTable, which must have at least
         // stateCount entries.
         stateImages[i] = Assets.loadImage("/gameplay/" + EyesAnim.animTable[i].name);
      }

      // cannon sprites
      uniballCannonImg = Assets.loadImage("/gameplay/cannon_uni.png");
      laserCannonImg = Assets.loadImage("/gameplay/cannon_laser.png");

      frozenBallImg = Assets.loadImage("/gameplay/ball_freeze.png");  
      bombPowerupA = Assets.loadImage("/gameplay/powerup_bomb.png");   
      colorPowerupA = Assets.loadImage("/gameplay/powerup_color.png"); 
      freezePowerupA = Assets.loadImage("/gameplay/powerup_freeze.png");     
      laserPowerupA = Assets.loadImage("/gameplay/powerup_laser.png");   
      reversePowerupA = Assets.loadImage("/gameplay/powerup_reverse.png");        
      swapPowerupA = Assets.loadImage("/gameplay/powerup_swap.png");  
      uniballPowerupA = Assets.loadImage("/gameplay/powerup_uniball.png"); 

      multiPowerupA = Assets.loadImage("/gameplay/powerup_multi.png");      
      moneyPowerupA = Assets.loadImage("/gameplay/powerup_money.png");
   }   

   // clears what the last level left on the scene: its hit effects
   public static void clear() {
      HitEffectPool.recycleActive();
   }

   // level rendering
   public static void drawScene() {
      // track markers at the sampled points of every path
      for(int segs = 0; segs < Game.strips.size(); ++segs) {
         // getEffects returns the strip's Polyline, and only its resampled points are drawn here,
         // so a path that was never resampled shows no markers.
         Polyline pathPts = ((TileStrip)Game.strips.elementAt(segs)).getEffects();
         int sampleCnt = pathPts.sampleCount();
         
         for(int samples = 0; samples < sampleCnt; ++samples) {
            int pointX = pathPts.sampleX(samples);
            int pointY = pathPts.sampleY(samples);
            // Markers are truncated without the 0.5 rounding that path balls use.
            Graphics.drawImage(trackMarkerImg, (int)((float)pointX * Game.scale) + (int)offsetX, (int)((float)pointY * Game.scale) + (int)offsetY);
         }
      }      

      // shooter: ship spots, loaded ball, balls in flight, ship and aim line
      if(Game.shooter != null) {
         // the ship spots, skipped when unset or at the shooter's own position
         for(int vecAging = 0; vecAging < 4; ++vecAging) {
            // A spot is drawn only when both coordinates exceed -80 and it differs from the
            // shooter's centre. The shooter's centre gets its own spot just below, so this test
            // keeps that spot from being drawn twice.
            if(Game.spotX[vecAging] > -80.0F && Game.spotY[vecAging] > -80.0F && (Game.shooter.centerX != Game.spotX[vecAging] || Game.shooter.centerY != Game.spotY[vecAging])) {
               Graphics.drawImage(shipSpotImg, (int)(Game.spotX[vecAging] * Game.scale) + (int)offsetX, (int)(Game.spotY[vecAging] * Game.scale) + (int)offsetY);
            }
         }

         // The shooter's own spot is drawn every frame, beneath the ship and ball.
         Graphics.drawImage(shipSpotImg, (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale) + (int)offsetY);
         
         // while either lock is active only the ship is drawn
         if(Game.getShipMoveTime() > 0 || Game.getGameOverState() > 0) {
        	 // In this case the loaded ball, the balls in flight and the aim line are all skipped,
        	 // and the aim angle does not turn.
        	 Graphics.drawImage(shipImg, (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale) + (int)offsetY);
         } else {
            // laser cannon, uniball cannon or the loaded ball
            if(Game.shooter.isShootMode()) {
               Graphics.drawImage(laserCannonImg, (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale) + (int)offsetY);
            } else if(Game.shooter.isHoldMode()) {
               Graphics.drawImage(uniballCannonImg, (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale) + (int)offsetY);
            } else {
               // normal ball on cannon
               Image imgA = colorBallImages[Game.shooter.ballColor];
               Graphics.drawImage(imgA, (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale) + (int)offsetY);
            }

            // The state-0 overlay sprite is laid over whichever cannon or ball was just drawn.
            Graphics.drawImage(stateImages[0], (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale + (int)offsetY));
            
            // balls in flight
            for(int vT = 0; vT < Game.shooter.bullets.size(); ++vT) {
               Mover pjA; 
               // A bullet in free mode is drawn with the laser cannon sprite and one following a
               // path with the uniball sprite. Any other bullet shows its color ball. Every bullet
               // then gets the state-0 overlay.
               if((pjA = (Mover)Game.shooter.bullets.elementAt(vT)).isFreeMode()) {
                  Graphics.drawImage(laserCannonImg, (int)(pjA.posX * Game.scale) + (int)offsetX, (int)(pjA.posY * Game.scale) + (int)offsetY);
               } else if(pjA.isFollowingPath()) {
                  Graphics.drawImage(uniballCannonImg, (int)(pjA.posX * Game.scale) + (int)offsetX, (int)(pjA.posY * Game.scale) + (int)offsetY);
               } else {
                  Image img;
                  img = colorBallImages[pjA.color];
                  Graphics.drawImage(img, (int)(pjA.posX * Game.scale) + (int)offsetX, (int)(pjA.posY * Game.scale) + (int)offsetY);
               }
               Graphics.drawImage(stateImages[0], (int)(pjA.posX * Game.scale) + (int)offsetX, (int)(pjA.posY * Game.scale) + (int)offsetY);
            }                                   
            
            // The ship is drawn after the loaded ball at the same centre, so it lies over that
            // ball and its overlay.
            Graphics.drawImage(shipImg, (int)(Game.shooter.centerX * Game.scale) + (int)offsetX, (int)(Game.shooter.centerY * Game.scale) + (int)offsetY);
            
            {
               // rotate the aim direction
               if(!GameState.isLeftHeld() && !MainCanvas.consumeLeftPress()) {
                  // Right is checked only when left is neither held nor freshly pressed. When left
                  // is held, consumeLeftPress is not called at all, because the test
                  // short-circuits.
                  if(GameState.isRightHeld() || MainCanvas.consumeRightPress()) {
                     // The angle turns 180 degrees per second of frameDelta; for example, a delta
                     // of 50 gives 9 degrees. A single wrap keeps the angle within 0 to 360 as
                     // long as each step stays under 360.
                     float spinSpeed = 180.0F * GameState.frameDelta / 1000.0F;
                     Game.shooter.aimAngle += spinSpeed;
                     if(Game.shooter.aimAngle >= 360.0F) {
                        Game.shooter.aimAngle -= 360.0F;
                     }
                  }
               } else {
                  float spinSpeed = 180.0F * GameState.frameDelta / 1000.0F;
                  Game.shooter.aimAngle -= spinSpeed;
                  if(Game.shooter.aimAngle < 0.0F) {
                     Game.shooter.aimAngle += 360.0F;
                  }
               }

               // aim line drawn opposite to the aim direction
               Point2f.fromAngle(Game.shooter.aimAngle, aimScratch);
               int cx = (int)(Game.shooter.centerX * Game.scale);
               int cy = (int)(Game.shooter.centerY * Game.scale);
               // The line runs from the centre to 20 times the vector written by fromAngle, in the
               // opposite direction, and that length is not multiplied by Game.scale. The offsets
               // are added only when the line is drawn.
               int tx = (int)((float)cx - 20.0F * aimScratch.x);
               int ty = (int)((float)cy - 20.0F * aimScratch.y);
               Graphics.setColor(16777215);
               Graphics.drawLine(cx + (int)offsetX, cy + (int)offsetY, tx + (int)offsetX, ty + (int)offsetY);
            }
         }
      }

      // balls on the paths
      for(int i = 0; i < Game.strips.size(); ++i) {
         TileStrip strip;
         // Balls are drawn per strip in tile order, so later tiles overlap earlier ones where they
         // touch.
         int cnt = (strip = (TileStrip)Game.strips.elementAt(i)).getTileCount();
      
         for(int j = 0; j < cnt; ++j) {
            EyesAnim tile;
            // Only tiles with a non-negative range and an eyeColor below 100 are drawn; range is
            // the distance passed to pointAt.
            if((tile = strip.getTile(j)).range >= 0.0F) {
               EyesAnim ball = tile;
               TileStrip parentStrip = strip;
               if(ball.eyeColor < 100) {
                  // drawPos is filled once per ball and reused by every draw below.
                  parentStrip.getEffects().pointAt(ball.range, drawPos);
                  // Example of the blink test: Stats.time 1500 gives 300 and 1800 gives 600, and
                  // both show the plain ball, because the test is strictly greater than 600.
                  if(ball.getActivePowerup() > 0) {
                     // alternate between the powerup sprite and the plain ball every 600 time units
                     if((Stats.time % 1200) > 600) {
                        // A powerup value that matches none of these constants draws no sprite
                        // during this half of the cycle, which leaves only the state overlay.
                        if(ball.getActivePowerup() == EyesAnim.bombPower) {
                           // Adding 0.5 before truncating rounds a non-negative scaled position to
                           // the nearest pixel.
                           Graphics.drawImage(bombPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.colorPower) {
                           Graphics.drawImage(colorPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.freezePower) {
                           Graphics.drawImage(freezePowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.laserPower) {
                           Graphics.drawImage(laserPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.reversePower) {
                           Graphics.drawImage(reversePowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.swapPower) {
                           Graphics.drawImage(swapPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.uniballPower) {
                           Graphics.drawImage(uniballPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.moneyPower) {
                           Graphics.drawImage(moneyPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        } else if(ball.getActivePowerup() == EyesAnim.multiPower) {
                           Graphics.drawImage(multiPowerupA, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                        }
                     } else {
                        Graphics.drawImage(colorBallImages[ball.eyeColor], (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                     }
                  } else {
                     // Frozen balls get the ice overlay only in this branch, so a ball with a
                     // powerup never shows it.
                     Graphics.drawImage(colorBallImages[ball.eyeColor], (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
      
                     // ice overlay on frozen balls
                     if(ball.frozen > 0) {
                        Graphics.drawImage(frozenBallImg, (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
                     }
                  }                                      
                  // Every drawn path ball gets the overlay for its getState value, which must be
                  // below EyesAnim.stateCount.
                  Graphics.drawImage(stateImages[ball.getState()], (int)(0.5F + drawPos.x * Game.scale) + (int)offsetX, (int)(0.5F + drawPos.y * Game.scale) + (int)offsetY);
               }
            }
         }
      }

      // hit effects drawn on top of the balls
      HitEffectPool.drawAll();
   }

   /** draws the current frame of a hit effect */
   public static void drawHitEffect(HitEffectPool effect, float drawX, float drawY) {
      Image img;
      // A null frame image is skipped. variant and frameIndex come from HitEffectPool.advance,
      // which keeps frameIndex within the variant's frames.
      if((img = HitEffectPool.hitFrames[effect.variant][effect.frameIndex]) != null) {
         Graphics.drawImage(img, (int)(0.5F + drawX * Game.scale) + (int)offsetX, (int)(0.5F + drawY * Game.scale) + (int)offsetY);
      }
   }

   /** draws a single image or one frame of a sprite sheet; mirrored mode swaps and flips the axes */
   public static void drawSprite(CooldownTimer sprite) {
      // A cycles value of 1 draws the whole target image; any other value treats the image as a
      // sheet of cells.
      if(sprite.cycles == 1) {
         if(Game.mirrored) {
            // width is halved as an integer before the conversion, so an odd width of 15 adds 7.
            float drawX = sprite.x + (float)(sprite.width / 2);
            float drawY = sprite.y + sprite.z / 2;
            // Mirrored mode turns the level: screen x comes from 480 minus the centre's y, screen
            // y comes from its x, and the image is drawn rotated.
            Graphics.drawImageRotated(sprite.target, (int)((480.0F - drawY) * Game.scale) + (int)offsetX, (int)(drawX * Game.scale) + (int)offsetY);
         } else {
            float drawX = sprite.x + (float)(sprite.width / 2);
            float drawY = sprite.y + sprite.z / 2;
            Graphics.drawImage(sprite.target, (int)(drawX * Game.scale) + (int)offsetX, (int)(drawY * Game.scale) + (int)offsetY);
         }
      } else {
         // Cells are numbered row by row, with step cells per row, each count wide and total high.
         // For example, step 4 and phase 6 give column 2 and row 1, so cellX is 2*count and cellY
         // is total.
         int cellX = sprite.phase % sprite.step * sprite.count;
         int cellY = sprite.phase / sprite.step * sprite.total;
         if(Game.mirrored) {
            float drawX = sprite.x + (float)(sprite.width / 2);
            float drawY = sprite.y + sprite.z / 2;
            // Uses the same axis swap as the single-image case, passing a different transform
            // argument to drawRegion than the unmirrored call.
            Graphics.drawRegion(sprite.target, cellX, cellY, sprite.count, sprite.total, 4, (int)((480.0F - drawY) * Game.scale) + (int)offsetX, (int)(drawX * Game.scale) + (int)offsetY, 3);
         } else {
            float drawX = sprite.x + (float)(sprite.width / 2);
            float drawY = sprite.y + sprite.z / 2;
            Graphics.drawRegion(sprite.target, cellX, cellY, sprite.count, sprite.total, 0, (int)(drawX * Game.scale) + (int)offsetX, (int)(drawY * Game.scale) + (int)offsetY, 3);
         }
      }
   }
}
