package com.rendator.sdk;

import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.pb.Message;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of the SDK request tests: the engine is a recorder on SipSdk's send path. It keeps each
 * request as the engine reads it back from bytes and answers each with success and the next handle.
 */
public abstract class RecordingEngineTest {

   protected final List<Message.Api> sent = new ArrayList<>();
   protected int nextHandle;

   protected RecordingEngineTest(int firstHandle) {
      nextHandle = firstHandle;
   }

   @Before
   public void installRecorder() {
      SipSdk.transport = new SipSdk.Transport() {
         @Override
         public byte[] send(Message.Api api) {
            try {
               sent.add(Message.Api.parseFrom(MessageNano.toByteArray(api)));
            } catch (Exception e) {
               throw new AssertionError(e);
            }
            Message.Result r = new Message.Result();
            r.success = true;
            r.handle = nextHandle++;
            return MessageNano.toByteArray(r);
         }
      };
   }

   protected Message.Api last() {
      return sent.get(sent.size() - 1);
   }
}
