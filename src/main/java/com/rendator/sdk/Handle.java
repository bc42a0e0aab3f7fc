package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

/**
 * Generic wrapper class for int handles. Handles are used as references to
 * objects in both the Java land and the native world. The idea with wrapping
 * the typical integer type is to create type-safety. It will not allow you to
 * use any other Handle type object if the type of the Handle isn't the same.
 *
 */
public abstract class Handle implements Comparable<Handle> {

   private int handle;
   
   @Override
   public int compareTo(Handle o) {
      return handle - o.handle;
   }
   
   @Override
   public boolean equals(Object obj) {
      // Equality requires the exact same runtime class, so two different Handle subclasses with
      // the same int are never equal.
      return obj != null && getClass().equals(obj.getClass()) && handle == ((Handle) obj).handle;
   }
   
   public int get() {
      return handle;
   }
   
   @Override
   public int hashCode() {
      // The class goes into the hash as well, to match equals.
      return HashUtil.hash(getClass(), handle);
   }

   public void set(int handle) {
      this.handle = handle;
   }
   
   @Override
   public String toString() {
      // For example, a subclass named Foo holding 7 prints "Foo:7".
      return getClass().getSimpleName() + ":" + handle;
   }

}
