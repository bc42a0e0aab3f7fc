package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Media.MediaApi;

/**
 * The media stack of one phone. The stack is initialized once (by the app with its settings, or
 * with defaults by the first audio/video module that needs it); later changes go through
 * updateMediaSettings.
 */
public class MediaManager extends ApiModule {

   private final SipPhone phone;
   /**
    * The settings the stack was initialized or last updated with; null until initialized.
    */
   private volatile com.rendator.sdk.pb.Media.MediaStackSettings settings;

   private MediaManager(SipPhone phone) {
      this.phone = phone;
   }

   public static MediaManager get(final SipPhone phone) {
      return phone.getModule(MediaManager.class, new ModuleBuilder<MediaManager>() {
         @Override
         public MediaManager build() {
            Message.Api api = new Message.Api();
            api.media = new MediaApi();
            api.phoneHandle = phone.handle();
            return isModuleAvailable(api) ? new MediaManager(phone) : null;
         }
      });
   }

   private Message.Result send(MediaApi media) {
      Message.Api api = new Message.Api();
      api.media = media;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   public com.rendator.sdk.pb.Media.MediaStackSettings getSettings() {
      return settings;
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * Initializes the media stack with the given settings. A second call re-sends them; use
    * updateMediaSettings for changes.
    */
   public synchronized void initializeMediaStack(com.rendator.sdk.pb.Media.MediaStackSettings settings) {
      MediaApi media = new MediaApi();
      media.initializeMediaStack = new MediaApi.InitializeMediaStack();
      media.initializeMediaStack.settings = settings.getNano();
      send(media);
      this.settings = settings;
   }

   /**
    * Initializes the stack with default settings unless it was initialized already.
    */
   public synchronized void ensureInitialized() {
      if (settings == null) {
         initializeMediaStack(new com.rendator.sdk.pb.Media.MediaStackSettings());
      }
   }

   public synchronized void updateMediaSettings(com.rendator.sdk.pb.Media.MediaStackSettings settings) {
      MediaApi media = new MediaApi();
      media.updateMediaSettings = new MediaApi.UpdateMediaSettings();
      media.updateMediaSettings.settings = settings.getNano();
      send(media);
      this.settings = settings;
   }

   /**
    * @param seconds the keep-alive interval; -1 turns RTP keep-alives off
    */
   public void setRtpKeepAliveIntervalSeconds(int seconds) {
      MediaApi media = new MediaApi();
      media.setRtpKeepAliveIntervalSeconds = new MediaApi.SetRtpKeepAliveIntervalSeconds();
      media.setRtpKeepAliveIntervalSeconds.rtpKeepAliveIntervalSeconds = seconds;
      send(media);
   }
}
