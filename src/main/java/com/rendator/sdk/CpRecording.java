/*
 * Represents one audio recorder writing to a file path: the constructor sends a create request and
 * keeps the returned handle, and each recorder method then sends a Recording.RecordingApi request
 * naming that handle, stamped with the phone's handle. Conversations are attached to or detached
 * from the recorder by their SIP conversation handle. Handlers are kept in a set that this class
 * only adds to and removes from.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CpRecordingHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Recording;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class CpRecording extends ApiModule {

   private final Collection<CpRecordingHandler> handlers = new HashSet<CpRecordingHandler>();
   private final String filePath;
   private final int handle;
   private final SipPhone phone;
   
   CpRecording(SipPhone phone, String filePath) {
      // The phone must be assigned before send runs below, because send reads phone.handle(); the
      // final handle field is then filled from the create reply.
      this.phone = phone;
      this.filePath = filePath;
      Recording.RecordingApi api = new Recording.RecordingApi();
      api.audioRecorderCreate = new Recording.RecordingApi.AudioRecorderCreate();
      api.audioRecorderCreate.filePath = filePath;
      handle = send(api).handle;
   }
   
   private Message.Result send(Recording.RecordingApi recording) {
      Message.Api api = new Message.Api();
      api.recording = recording;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }
   
   public HandlerRegistration addHandler(final CpRecordingHandler handler) {
      // Duplicates collapse because the backing collection is a HashSet.
      handlers.add(handler);

      return new HandlerRegistration() {
         public void removeHandler() {
            CpRecording.this.removeHandler(handler);
         }
      };
   }
   
   public String filePath() {
      return filePath;
   }

   public Collection<CpRecordingHandler> getHandlers() {
      // Returns a list copy, so changes to it do not affect the registered handlers.
      return new ArrayList<CpRecordingHandler>(handlers);
   }

   public SipPhone getPhone() {
      return phone;
   }
   
   public int handle() {
      return handle;
   }
   
   public void recorderAddConversation(int sipConversationHandle) {
      Recording.RecordingApi api = new Recording.RecordingApi();
      api.recorderAddConversation = new Recording.RecordingApi.RecorderAddConversation();
      // Both handles travel together: the recorder handle names the target, the SIP conversation
      // handle names the conversation to add.
      api.recorderAddConversation.recorderHandle = handle;
      api.recorderAddConversation.sipConversationHandle = sipConversationHandle;
      send(api);
   }
 
   public void recorderDestroy() {
      Recording.RecordingApi api = new Recording.RecordingApi();
      api.recorderDestroy = new Recording.RecordingApi.RecorderDestroy();
      // The handle field keeps its value after this request, since it is final.
      api.recorderDestroy.recorderHandle = handle;
      send(api);
   }
   
   public void recorderPause() {
      Recording.RecordingApi api = new Recording.RecordingApi();
      api.recorderPause = new Recording.RecordingApi.RecorderPause();
      api.recorderPause.recorderHandle = handle;
      send(api);
   }
 
   public void recorderRemoveConversation(int sipConversationHandle) {
      Recording.RecordingApi api = new Recording.RecordingApi();
      api.recorderRemoveConversation = new Recording.RecordingApi.RecorderRemoveConversation();
      api.recorderRemoveConversation.recorderHandle = handle;
      api.recorderRemoveConversation.sipConversationHandle = sipConversationHandle;
      send(api);
   }
   
   public void recorderStart() {
      Recording.RecordingApi api = new Recording.RecordingApi();
      api.recorderStart = new Recording.RecordingApi.RecorderStart();
      api.recorderStart.recorderHandle = handle;
      send(api);
   }   
   
   public void removeHandler(CpRecordingHandler handler) {
      handlers.remove(handler);
   }
}
