/*
 * Wraps generated nano message objects for dialog events in fluent wrapper classes. Each wrapper
 * keeps one backing message: setters write its public fields and return the wrapper for chaining,
 * and getters read them back. Nested messages come back as new wrappers over the same backing
 * object, so edits through them reach the parent. Repeated fields are arrays, so every add or set
 * builds a list, changes it and stores a new array. getNano exposes the backing object, and the
 * setters that take another wrapper use it to link one message inside another.
 */
package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface Dialogevent {

  /**
   * The int codes fall into numeric bands: document states in the 1000s, dialog states in the
   * 1100s, reasons in the 1200s and directions in the 1300s. NotSpecified is the base of each
   * band, and nothing in these wrappers checks a stored int against these values.
   */
  static public final int DialogDirection_NotSpecified = 1300;
  static public final int DialogDirection_Initiator = 1310;
  static public final int DialogDirection_Recipient = 1320;
  static public final int DialogInfoDocumentState_NotSpecified = 1000;
  /**
   * Full (1020) is declared before Partial (1010), so declaration order does not follow numeric
   * order.
   */
  static public final int DialogInfoDocumentState_Full = 1020;
  static public final int DialogInfoDocumentState_Partial = 1010;
  static public final int DialogStateReason_NotSpecified = 1200;
  static public final int DialogStateReason_Cancelled = 1210;
  static public final int DialogStateReason_Rejected = 1220;
  static public final int DialogStateReason_Replaced = 1230;
  static public final int DialogStateReason_LocalBye = 1240;
  static public final int DialogStateReason_RemoteBye = 1250;
  static public final int DialogStateReason_Error = 1260;
  static public final int DialogStateReason_Timeout = 1270;
  static public final int DialogState_NotSpecified = 1100;
  static public final int DialogState_Trying = 1110;
  static public final int DialogState_Proceeding = 1120;
  static public final int DialogState_Early = 1130;
  static public final int DialogState_Confirmed = 1140;
  static public final int DialogState_Terminated = 1150;


  public static class DialogInfoDocument {
    /**
     * All state lives in this backing message; the wrapper holds no fields of its own.
     */
    private com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument nano;
        
    public DialogInfoDocument() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument();
    }
    
    /**
     * Keeps the given reference without copying it, so this wrapper and any other holder see each
     * other's writes. A null argument is stored as is, and later calls then throw
     * NullPointerException.
     */
    public DialogInfoDocument(com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument nano) {
      this.nano = nano;
    }
    
    /**
     * Copies the existing n entries into a list, appends one and stores an array of n+1. With 2
     * dialogs the new array has length 3. Each add copies the whole array, so n adds cost
     * quadratic time. The item's backing message is stored by reference, so later changes to the
     * item show up in this document.
     */
    public DialogInfoDocument addDialogs(DialogInfo item) {
      if(item == null)
        throw new NullPointerException();
        
      List<com.rendator.sdk.pb.nano.Dialogevent.DialogInfo> list = new ArrayList<com.rendator.sdk.pb.nano.Dialogevent.DialogInfo>();
      // The enhanced for loop throws NullPointerException if nano.dialogs is null.
      for(com.rendator.sdk.pb.nano.Dialogevent.DialogInfo currItem: nano.dialogs) list.add(currItem); 
      list.add(item.getNano());
      
      nano.dialogs = list.toArray(new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[list.size()]);
      
      return this;
    }
    
    public DialogInfoDocument clearDialogs() {
      // Using an empty array rather than null keeps the loops and length checks in the other
      // methods working.
      nano.dialogs = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[0];
      return this;
    }
    
    public DialogInfo getDialogs(int position) {
      // Only the upper bound is checked. A position at or past the end, or a null slot, gives
      // null; with 2 dialogs, getDialogs(2) returns null. A negative position throws
      // ArrayIndexOutOfBoundsException.
      if(position < nano.dialogs.length && nano.dialogs[position] != null)
        return new DialogInfo(nano.dialogs[position]);
      return null;
    }

    public int getDialogsCount() {
      // The size of the Arrays.asList view equals nano.dialogs.length.
      return Arrays.asList(nano.dialogs).size();
    }

    /**
     * Returns a new, detached list, so adding to it does not change the document. Null slots stay
     * null, and each wrapper shares its backing message with the array.
     */
    public List<DialogInfo> getDialogsList() {
      List<DialogInfo> list = new ArrayList<DialogInfo>();
      for (com.rendator.sdk.pb.nano.Dialogevent.DialogInfo currItem: nano.dialogs) 
        list.add(currItem == null ? null : new DialogInfo(currItem));
      return list;
    }

    public String getEntity() {
      return nano.entity;
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument getNano() {
      return nano;
    }

    public int getState() {
      return nano.state;
    }

    public int getVersion() {
      return nano.version;
    }

    /**
     * List.set needs 0 <= position < count and throws IndexOutOfBoundsException otherwise, so this
     * method can replace an entry but never append one. The change goes into a freshly built
     * array.
     */
    public DialogInfoDocument setDialogs(int position, DialogInfo item) {
      if( item == null)
        throw new NullPointerException();
      
      List<com.rendator.sdk.pb.nano.Dialogevent.DialogInfo> list = new ArrayList<com.rendator.sdk.pb.nano.Dialogevent.DialogInfo>();
      for(com.rendator.sdk.pb.nano.Dialogevent.DialogInfo currItem: nano.dialogs) list.add(currItem); 
      list.set(position, item.getNano());
      nano.dialogs = list.toArray(new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[list.size()]);
      
      return this;
    }

    public DialogInfoDocument setEntity(String entity) {
      nano.entity = entity;
      return this;
    }

    public DialogInfoDocument setState(int state) {
      nano.state = state;
      return this;
    }

    public DialogInfoDocument setVersion(int version) {
      nano.version = version;
      return this;
    }
  }

  public static class DialogInfo {
    private com.rendator.sdk.pb.nano.Dialogevent.DialogInfo nano;
    
    public DialogInfo() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo();
    }

    public DialogInfo(com.rendator.sdk.pb.nano.Dialogevent.DialogInfo nano) {
      this.nano = nano;
    }

    /**
     * Arrays.asList returns a fixed-size view, so it is copied into an ArrayList before appending.
     * The result is stored as a new array one element longer.
     */
    public DialogInfo addRouteSet(String item) {
        if( item == null)
            throw new NullPointerException();
        
        List<String> list = new ArrayList<String>(Arrays.asList(nano.routeSet));
        if(list.isEmpty()) list = new ArrayList<String>();
        list.add(item);
        
        nano.routeSet = list.toArray(new String[list.size()]);
        
        return this;
      }

      public DialogInfo clearRouteSet() {
        // Empty rather than null, for the same reason as clearDialogs.
        nano.routeSet = new String[0];
        return this;
      }

      public int getAppearance() {
        return nano.appearance;
      }

      public DialogId getDialogId() {
        // Returns null when the sub-message is unset. Otherwise it returns a new wrapper over the
        // same object, so setters called on it change this DialogInfo.
        return nano.dialogId == null ? null : new DialogId(nano.dialogId);
      }

      public int getDirection() {
        return nano.direction;
      }

      public int getDuration() {
        return nano.duration;
      }

      public boolean getExclusive() {
        return nano.exclusive;
      }

      public String getId() {
        return nano.id;
      }

      public ParticipantInfo getLocalParticipant() {
        return nano.localParticipant == null ? null : new ParticipantInfo(nano.localParticipant);
      }

      public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo getNano() {
        return nano;
      }

      public Phone.NameAddress getReferredBy() {
        return nano.referredBy == null ? null : new Phone.NameAddress(nano.referredBy);
      }

      public ParticipantInfo getRemoteParticipant() {
        return nano.remoteParticipant == null ? null : new ParticipantInfo(nano.remoteParticipant);
      }

      public DialogId getReplaces() {
        return nano.replaces == null ? null : new DialogId(nano.replaces);
      }

      public String getRouteSet(int position) {
        // Positions past the end give null, but a negative position throws
        // ArrayIndexOutOfBoundsException.
        return position < nano.routeSet.length ? nano.routeSet[position] : null;
      }

      public int getRouteSetCount() {
        return Arrays.asList(nano.routeSet).size();
      }

      public List<String> getRouteSetList() {
        // The list is a fixed-size view backed by the current routeSet array. set on it writes
        // into that array, while add and remove throw UnsupportedOperationException. Once
        // addRouteSet or clearRouteSet replaces the array, the view no longer tracks the field.
        return Arrays.asList(nano.routeSet);
      }

      public DialogStateInfo getStateInfo() {
        return nano.stateInfo == null ? null : new DialogStateInfo(nano.stateInfo);
      }

      public DialogInfo setAppearance(int appearance) {
        nano.appearance = appearance;
        return this;
      }

      public DialogInfo setDialogId(DialogId dialogId) {
        // Calls getNano on the argument, so passing null throws NullPointerException and these
        // setters cannot unset a field. The argument's message is shared, not copied.
        nano.dialogId = dialogId.getNano();
        return this;
      }

      public DialogInfo setDirection(int direction) {
        nano.direction = direction;
        return this;
      }

      public DialogInfo setDuration(int duration) {
        nano.duration = duration;
        return this;
      }

      public DialogInfo setExclusive(boolean exclusive) {
        nano.exclusive = exclusive;
        return this;
      }

      public DialogInfo setId(String id) {
        nano.id = id;
        return this;
      }

      public DialogInfo setLocalParticipant(ParticipantInfo participant) {
        nano.localParticipant = participant.getNano();
        return this;
      }

      public DialogInfo setRemoteParticipant(ParticipantInfo participant) {
        nano.remoteParticipant = participant.getNano();
        return this;
      }

      public DialogInfo setReplaces(DialogId relaces) {
        nano.replaces = relaces.getNano();
        return this;
      }

      public DialogInfo setRouteSet(int position, String item) {
        if( item == null)
          throw new NullPointerException();
        // Unlike setDialogs, this writes through a view of the current array, so the old array is
        // changed in place before the copy made by toArray is stored. An out-of-range position
        // throws before anything is stored.
        List<String> list = Arrays.asList(nano.routeSet);
        list.set(position, item);
      
        nano.routeSet = list.toArray(new String[list.size()]);
      
        return this;
      }

      /**
       * Stores the argument's backing message, which getReferredBy reads back as a new
       * Phone.NameAddress wrapper.
       */
      public DialogInfo setRreferredBy(Phone.NameAddress referredBy) {
        nano.referredBy = referredBy.getNano();
        return this;
      }

      public DialogInfo setStateInfo(DialogStateInfo stateInfo) {
        nano.stateInfo = stateInfo.getNano();
        return this;
      }
    }

  /**
   * Wraps a participant: identity, target, session description with its content type, and a cseq
   * int.
   */
  public static class ParticipantInfo {
    private com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo nano;
    
    public ParticipantInfo() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo();
    }

    public ParticipantInfo(com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo nano) {
      this.nano = nano;
    }
      
    public String getContentType() {
      return nano.contentType;
    }

    public int getCseq() {
      return nano.cseq;
    }

    public Phone.NameAddress getIdentity() {
      // Returns null when identity is unset, otherwise a Phone.NameAddress over the shared
      // message.
      return nano.identity == null ? null : new Phone.NameAddress(nano.identity);
    }

    public com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo getNano() {
      return nano;
    }

    public String getSessionDescription() {
      return nano.sessionDescription;
    }

    public TargetInfo getTarget() {
      return nano.target == null ? null : new TargetInfo(nano.target);
    }

    public ParticipantInfo setContentType(String contentType) {
      nano.contentType = contentType;
      return this;
    }

    public ParticipantInfo setCseq(int cseq) {
      nano.cseq = cseq;
      return this;
    }

    public ParticipantInfo setIdentity(Phone.NameAddress identity) {
      // Throws NullPointerException for a null identity, as the other message-valued setters do.
      nano.identity = identity.getNano();
      return this;
    }

    public ParticipantInfo setSessionDescription(String sessionDescription) {
      nano.sessionDescription = sessionDescription;
      return this;
    }

    public ParticipantInfo setTarget(TargetInfo target) {
      nano.target = target.getNano();
      return this;
    }
  }

  /**
   * Wraps a target URI with a repeated list of Event.Parameter messages, managed the same way as
   * the dialogs array.
   */
  public static class TargetInfo {
    private com.rendator.sdk.pb.nano.Dialogevent.TargetInfo nano;
    
    public TargetInfo() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.TargetInfo();
    }

    public TargetInfo(com.rendator.sdk.pb.nano.Dialogevent.TargetInfo nano) {
      this.nano = nano;
    }
    
    /**
     * Grows params by one through a copied list. With 3 params, the stored array becomes length 4,
     * and its last slot shares the item's backing message.
     */
    public TargetInfo addParams(Event.Parameter item) {
      if(item == null)
        throw new NullPointerException();
        
      List<com.rendator.sdk.pb.nano.Event.Parameter> list = new ArrayList<com.rendator.sdk.pb.nano.Event.Parameter>();
      for(com.rendator.sdk.pb.nano.Event.Parameter currItem: nano.params) list.add(currItem); 
      list.add(item.getNano());
      
      nano.params = list.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[list.size()]);
      
      return this;
    }
    
    public TargetInfo clearParams() {
      nano.params = new com.rendator.sdk.pb.nano.Event.Parameter[0];
      return this;
    }
    
    public com.rendator.sdk.pb.nano.Dialogevent.TargetInfo getNano() {
      return nano;
    }

    public Event.Parameter getParams(int position) {
      // Same bounds rule as getDialogs: a missing or null slot gives null, and a negative index
      // throws.
      if(position < nano.params.length && nano.params[position] != null)
        return new Event.Parameter(nano.params[position]);
      return null;
    }

    public int getParamsCount() {
      return Arrays.asList(nano.params).size();
    }

    /**
     * New list of new wrappers, so changes to the list itself do not reach params.
     */
    public List<Event.Parameter> getParamsList() {
      List<Event.Parameter> list = new ArrayList<Event.Parameter>();
      for (com.rendator.sdk.pb.nano.Event.Parameter currItem: nano.params) 
        list.add(currItem == null ? null : new Event.Parameter(currItem));
      return list;
    }

    public String getUri() {
      return nano.uri;
    }

    /**
     * The position must already exist; List.set throws IndexOutOfBoundsException for a position
     * equal to the count.
     */
    public TargetInfo setParams(int position, Event.Parameter item) {
      if( item == null)
        throw new NullPointerException();
      
      List<com.rendator.sdk.pb.nano.Event.Parameter> list = new ArrayList<com.rendator.sdk.pb.nano.Event.Parameter>();
      for(com.rendator.sdk.pb.nano.Event.Parameter currItem: nano.params) list.add(currItem); 
      list.set(position, item.getNano());      
      nano.params = list.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[list.size()]);
      
      return this;
    }

    public TargetInfo setUri(String uri) {
      nano.uri = uri;
      return this;
    }
  }

  /**
   * Holds a dialog state, a reason and a numeric code as plain ints with no range checks. The
   * constants above suit state and reason, but any int is stored.
   */
  public static class DialogStateInfo {
    private com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo nano;
    
    public DialogStateInfo() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo();
    }

    public DialogStateInfo(com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo nano) {
      this.nano = nano;
    }
    
    public int getCode() {
      return nano.code;
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo getNano() {
      return nano;
    }

    public int getReason() {
      return nano.reason;
    }

    public int getState() {
      return nano.state;
    }

    public DialogStateInfo setCode(int code) {
      nano.code = code;
      return this;
    }

    public DialogStateInfo setReason(int reason) {
      nano.reason = reason;
      return this;
    }

    public DialogStateInfo setState(int state) {
      nano.state = state;
      return this;
    }
  }

  /**
   * Three strings: a call id and local and remote tags. Setters store whatever value they are
   * given, including null.
   */
  public static class DialogId {
    private com.rendator.sdk.pb.nano.Dialogevent.DialogId nano;

    public DialogId() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.DialogId();
    }

    public DialogId(com.rendator.sdk.pb.nano.Dialogevent.DialogId nano) {
      this.nano = nano;
    }


    public String getCallId() {
      return nano.callId;
    }

    public String getLocalTag() {
      return nano.localTag;
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogId getNano() {
      return nano;
    }

    public String getRemoteTag() {
      return nano.remoteTag;
    }

    public DialogId setCallId(String callId) {
      nano.callId = callId;
      return this;
    }

    public DialogId setLocalTag(String localTag) {
      nano.localTag = localTag;
      return this;
    }

    public DialogId setRemoteTag(String remoteTag) {
      nano.remoteTag = remoteTag;
      return this;
    }

  }

  /**
   * Wraps a resource's URI and state together with an optional embedded DialogInfoDocument.
   */
  public static class DialogResourceState {
    private com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState nano;
        
    public DialogResourceState() {
      nano = new com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState();
    }
    
    public DialogResourceState(com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState nano) {
      this.nano = nano;
    }
    
    public DialogInfoDocument getDialogInfoDoc() {
      // Returns null when no document is attached. Otherwise it returns a wrapper sharing the
      // embedded message, so addDialogs on it changes this state.
      return nano.dialogInfoDoc == null ? null : new DialogInfoDocument(nano.dialogInfoDoc);
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState getNano() {
      return nano;
    }

    public int getState() {
      return nano.state;
    }

    public String getUri() {
      return nano.uri;
    }

    public DialogResourceState setDialogInfoDoc(DialogInfoDocument dialogInfoDoc) {
      // Links the document's backing message by reference, so later edits to that document show up
      // here. A null argument throws NullPointerException.
      nano.dialogInfoDoc = dialogInfoDoc.getNano();
      return this;
    }

    public DialogResourceState setState(int state) {
      nano.state = state;
      return this;
    }

    public DialogResourceState setUri(String uri) {
      nano.uri = uri;
      return this;
    }

  }
}
