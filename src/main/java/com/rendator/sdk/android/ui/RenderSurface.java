package com.rendator.sdk.android.ui;

import android.view.SurfaceView;

/**
 * A view the engine draws video into, with the render-target handle it is registered under
 * (the handle passed to setIncomingVideoRenderTarget / setLocalVideoRenderTarget).
 */
public class RenderSurface {

   private final int handle;
   private final SurfaceView surface;

   public RenderSurface(int handle, SurfaceView surface) {
      this.handle = handle;
      this.surface = surface;
   }

   public int getHandle() {
      return handle;
   }

   public SurfaceView getSurface() {
      return surface;
   }
}
