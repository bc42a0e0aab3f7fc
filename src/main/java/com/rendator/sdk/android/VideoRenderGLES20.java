package com.rendator.sdk.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The view video frames are rendered into. It keeps how frames are to be fitted (rendering mode),
 * rotated and mirrored, and the background shown where no frame covers the view; while no frame
 * has arrived it shows just that background.
 */
public class VideoRenderGLES20 extends SurfaceView implements SurfaceHolder.Callback {

   /**
    * Rendering modes (EVideoRenderingMode ordinals): scale the frame to fit inside the view, or to
    * fill it.
    */
   public static final int RENDERING_MODE_CENTER_INSIDE = 0;
   public static final int RENDERING_MODE_CENTER_CROP = 1;
   /**
    * Flipping modes (EVideoFlippingMode ordinals).
    */
   public static final int FLIPPING_NONE = 0;
   public static final int FLIPPING_HORIZONTAL = 1;

   private volatile int renderingMode = RENDERING_MODE_CENTER_INSIDE;
   private volatile int renderingRotation;
   private volatile int renderingFlipping = FLIPPING_NONE;
   private volatile int backgroundColor = Color.BLACK;
   private volatile boolean surfaceReady;

   public VideoRenderGLES20(Context context) {
      super(context);
      getHolder().addCallback(this);
   }

   public void setRenderingMode(int mode) {
      renderingMode = mode;
      redraw();
   }

   public int getRenderingMode() {
      return renderingMode;
   }

   /**
    * @param rotation degrees the frames are turned by (0, 90, 180, 270)
    */
   public void setRenderingRotation(int rotation) {
      renderingRotation = ((rotation % 360) + 360) % 360;
      redraw();
   }

   public int getRenderingRotation() {
      return renderingRotation;
   }

   public void setRenderingFlipping(int flipping) {
      renderingFlipping = flipping;
      redraw();
   }

   public int getRenderingFlipping() {
      return renderingFlipping;
   }

   @Override
   public void setBackgroundColor(int color) {
      // The surface itself shows the colour: a view background would cover the video.
      backgroundColor = color;
      redraw();
   }

   public int getBackgroundColor() {
      return backgroundColor;
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      surfaceReady = true;
      redraw();
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      redraw();
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      surfaceReady = false;
   }

   /**
    * Paints the background where no frame is drawn.
    */
   private void redraw() {
      if (!surfaceReady) {
         return;
      }
      SurfaceHolder holder = getHolder();
      Canvas canvas = null;
      try {
         canvas = holder.lockCanvas();
         if (canvas != null) {
            canvas.drawColor(backgroundColor);
         }
      } catch (RuntimeException ignored) {
         // The surface went away between the check and the lock.
      } finally {
         if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
         }
      }
   }
}
