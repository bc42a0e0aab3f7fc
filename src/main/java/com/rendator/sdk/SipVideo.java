/*
 * Gives a phone access to its engine video module and passes the engine's codec and device list
 * events to registered handlers. Each request method fills one field of a fresh VideoApi, and send
 * wraps it in an Api message with the phone handle and passes it to SipSdk.send. The module is
 * built by get, which first sends an empty video probe and makes an instance only if
 * isModuleAvailable accepts it. init must set the phone before any request is sent. The handler
 * set is shared by the registration calls and onEvents, and every access locks the set itself.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Video;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * The phone's video module: capture device, render targets, codecs, and the codec/device list
 * events. The Android phone uses its subclass SipVideoAndroid, which also makes render surfaces.
 */
public class SipVideo extends ApiModule {

   /**
    * Set only by init, not by the constructor, so it is null until init runs, and send would throw
    * a NullPointerException before then.
    */
   private SipPhone phone;
   /**
    * Insertion order fixes the order in which handlers are called. A handler added twice is stored
    * once. Access is guarded by synchronizing on this set.
    */
   private final Collection<SipVideoHandler> handlers = new LinkedHashSet<>();

   /**
    * The no-argument constructor is what the reflective builder in get calls, so a subclass needs
    * one too, of any access level.
    */
   protected SipVideo() {
   }

   protected void init(SipPhone phone) {
      this.phone = phone;
   }

   public static SipVideo get(final SipPhone phone) {
      return get(phone, SipVideo.class);
   }

   /**
    * Gets (making it the first time) the phone's video module, as an instance of impl.
    */
   protected static <T extends SipVideo> SipVideo get(final SipPhone phone, final Class<T> impl) {
      // The lookup key is SipVideo.class whatever impl is, so get(phone) and get(phone, subclass)
      // ask for the same module.
      return phone.getModule(SipVideo.class, new ModuleBuilder<SipVideo>() {
         @Override
         public SipVideo build() {
            // The probe carries an empty VideoApi and only the phone handle; if the module is
            // unavailable the builder returns null instead of an instance.
            Message.Api api = new Message.Api();
            api.video = new Video.VideoApi();
            api.phoneHandle = phone.handle();
            if (!isModuleAvailable(api)) {
               return null;
            }
            try {
               // getDeclaredConstructor finds a non-public no-argument constructor, and
               // setAccessible lets it be called from here. A missing constructor, an abstract
               // impl or a constructor that throws ends in IllegalStateException naming the class.
               java.lang.reflect.Constructor<T> constructor = impl.getDeclaredConstructor();
               constructor.setAccessible(true);
               T video = constructor.newInstance();
               video.init(phone);
               return video;
            } catch (ReflectiveOperationException e) {
               throw new IllegalStateException("cannot make " + impl, e);
            }
         }
      });
   }

   /**
    * The engine's result is returned for subclasses; the request methods below discard it.
    */
   protected Message.Result send(Video.VideoApi video) {
      Message.Api api = new Message.Api();
      api.video = video;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * Asks for the codec list; it arrives as a VideoCodecListUpdated event.
    */
   public void queryCodecList() {
      Video.VideoApi api = new Video.VideoApi();
      api.queryCodecList = new Video.VideoApi.QueryCodecList();
      send(api);
   }

   /**
    * Asks for the capture device list; it arrives as a VideoDeviceListUpdated event.
    */
   public void queryDeviceList() {
      Video.VideoApi api = new Video.VideoApi();
      api.queryDeviceList = new Video.VideoApi.QueryDeviceList();
      send(api);
   }

   public void setCaptureDevice(com.rendator.sdk.pb.Video.VideoDeviceInfo device) {
      Video.VideoApi api = new Video.VideoApi();
      api.setCaptureDevice = new Video.VideoApi.SetCaptureDevice();
      // Only the id of the wrapped nano message is sent; the device's other fields are ignored,
      // and a null device throws NullPointerException.
      api.setCaptureDevice.deviceId = device.getNano().id;
      send(api);
   }

   /**
    * @param orientation the rotation of captured frames, in degrees (0, 90, 180, 270)
    */
   public void setCaptureDeviceOrientation(int orientation) {
      Video.VideoApi api = new Video.VideoApi();
      api.setCaptureDeviceOrientation = new Video.VideoApi.SetCaptureDeviceOrientation();
      api.setCaptureDeviceOrientation.orientation = orientation;
      send(api);
   }

   public void setPreferredResolution(int codecId, int resolution) {
      Video.VideoApi api = new Video.VideoApi();
      api.setPreferredResolution = new Video.VideoApi.SetPreferredResolution();
      api.setPreferredResolution.codecId = codecId;
      // Both values are passed through unchecked.
      api.setPreferredResolution.resolution = resolution;
      send(api);
   }

   /**
    * Where the remote party's video is drawn (a render surface handle).
    */
   public void setIncomingVideoRenderTarget(int surfaceHandle) {
      Video.VideoApi api = new Video.VideoApi();
      api.setIncomingVideoRenderTarget = new Video.VideoApi.SetIncomingVideoRenderTarget();
      api.setIncomingVideoRenderTarget.surfaceHandle = surfaceHandle;
      send(api);
   }

   /**
    * Where the local camera preview is drawn (a render surface handle).
    */
   public void setLocalVideoRenderTarget(int surfaceHandle) {
      Video.VideoApi api = new Video.VideoApi();
      api.setLocalVideoRenderTarget = new Video.VideoApi.SetLocalVideoRenderTarget();
      api.setLocalVideoRenderTarget.surfaceHandle = surfaceHandle;
      send(api);
   }

   public void startCapture() {
      Video.VideoApi api = new Video.VideoApi();
      api.startCapture = new Video.VideoApi.StartCapture();
      send(api);
   }

   public void stopCapture() {
      Video.VideoApi api = new Video.VideoApi();
      api.stopCapture = new Video.VideoApi.StopCapture();
      send(api);
   }

   /**
    * With mute on, the engine sends no camera frames.
    */
   public void SetVideoMute(boolean enabled) {
      Video.VideoApi api = new Video.VideoApi();
      api.setVideoMute = new Video.VideoApi.SetVideoMute();
      api.setVideoMute.enabled = enabled;
      send(api);
   }

   /**
    * The DSCP value of outgoing video RTP packets (0 for none).
    */
   public void SetVideoDscp(int mediaDscp) {
      Video.VideoApi api = new Video.VideoApi();
      api.setVideoDscp = new Video.VideoApi.SetVideoDscp();
      api.setVideoDscp.mediaDscp = mediaDscp;
      send(api);
   }

   public HandlerRegistration addHandler(final SipVideoHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            // Removing a handler that is already gone does nothing, so calling this twice is
            // harmless.
            SipVideo.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipVideoHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<SipVideoHandler> getHandlers() {
      synchronized (handlers) {
         // The copy is taken under the lock so callers can iterate without holding it. Handlers
         // added or removed during a dispatch do not change the loop in progress.
         return new ArrayList<>(handlers);
      }
   }

   /**
    * One VideoEvents may carry both lists. Each handler gets the codec event before the device
    * event, in a new wrapper object of its own. A handler that throws stops delivery to the
    * handlers after it.
    */
   void onEvents(Video.VideoEvents events) {
      for (SipVideoHandler h : getHandlers()) {
         if (events.videoCodecListUpdated != null) {
            h.onVideoCodecListUpdatedEvent(this, new com.rendator.sdk.pb.Video.VideoEvents.VideoCodecListUpdatedEvent(events.videoCodecListUpdated));
         }
         if (events.videoDeviceListUpdated != null) {
            h.onVideoDeviceListUpdatedEvent(this, new com.rendator.sdk.pb.Video.VideoEvents.VideoDeviceListUpdatedEvent(events.videoDeviceListUpdated));
         }
      }
   }
}
