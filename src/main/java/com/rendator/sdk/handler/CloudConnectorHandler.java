package com.rendator.sdk.handler;

import com.rendator.sdk.CpCloudConnectorApi;
import com.rendator.sdk.pb.CloudConnector;

/**
 * Receives the cloud connector's events: a service's connection status and the answer to AddUser.
 */
public interface CloudConnectorHandler {

   void onServiceConnectionStatusChanged(CpCloudConnectorApi api, CloudConnector.OnServiceConnectionStatusChanged event);

   void onAddUserResponse(CpCloudConnectorApi api, CloudConnector.OnAddUserResponse event);

   /**
    * A handler that ignores every event; subclasses override the events they want.
    */
   abstract class CloudConnectorHandlerAdapter implements CloudConnectorHandler {

      @Override
      public void onServiceConnectionStatusChanged(CpCloudConnectorApi api, CloudConnector.OnServiceConnectionStatusChanged event) {
      }

      @Override
      public void onAddUserResponse(CpCloudConnectorApi api, CloudConnector.OnAddUserResponse event) {
      }

      /**
       * A readable dump of an event for logging: its message's fields, or "null".
       */
      protected static String dumpToString(Object event) {
         if (event == null) {
            return "null";
         }
         // the pb wrappers hold their nano message in a field "nano", whose toString prints its fields
         for (Class<?> c = event.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
               java.lang.reflect.Field field = c.getDeclaredField("nano");
               field.setAccessible(true);
               Object nano = field.get(event);
               if (nano != null) {
                  return event.getClass().getSimpleName() + " {" + nano.toString().trim() + "}";
               }
               break;
            } catch (ReflectiveOperationException | RuntimeException ignored) {
               // no such field here: look in the superclass, else fall back to toString
            }
         }
         return event.toString();
      }
   }
}
