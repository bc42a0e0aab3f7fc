package com.rendator.sdk.android;

import android.content.Context;

import com.rendator.sdk.SipPhone;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.ui.RenderSurface;

import java.util.HashMap;
import java.util.Map;

/**
 * The video module of the Android phone: besides SipVideo's requests it makes the views video is
 * drawn into and keeps them registered by render-target handle.
 */
public class SipVideoAndroid extends SipVideo {

   private final Map<Integer, VideoRenderGLES20> renderTargets = new HashMap<>();
   private int nextRenderTarget = 1;

   protected SipVideoAndroid() {
   }

   public static SipVideoAndroid get(SipPhone phone) {
      return (SipVideoAndroid) SipVideo.get(phone, SipVideoAndroid.class);
   }

   /**
    * Makes a new render view, registered under a new handle; pass the handle to
    * setIncomingVideoRenderTarget or setLocalVideoRenderTarget.
    */
   public RenderSurface createRenderSurface() {
      SipPhone phone = getPhone();
      if (!(phone instanceof SipPhoneAndroid)) {
         throw new IllegalStateException("render surfaces need an Android phone");
      }
      Context context = ((SipPhoneAndroid) phone).getContext();
      VideoRenderGLES20 view = new VideoRenderGLES20(context);
      int handle;
      synchronized (renderTargets) {
         handle = nextRenderTarget++;
         renderTargets.put(handle, view);
      }
      return new RenderSurface(handle, view);
   }

   /**
    * The view registered under a render-target handle, or null.
    */
   public Object getRenderTarget(int handle) {
      synchronized (renderTargets) {
         return renderTargets.get(handle);
      }
   }

   /**
    * Forgets a render target; the engine stops drawing into it.
    */
   public void unregisterRenderTarget(int handle) {
      synchronized (renderTargets) {
         renderTargets.remove(handle);
      }
   }
}
