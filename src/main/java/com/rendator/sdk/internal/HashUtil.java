package com.rendator.sdk.internal;

import java.util.Arrays;

/**
 * Hash helpers for the SDK's value objects, so that every equals/hashCode pair combines its fields
 * the same way.
 */
public final class HashUtil {

   private HashUtil() {
   }

   /**
    * Combines the hash codes of the given values in order; a null value counts as 0. Two calls
    * with equal values in the same order give the same result.
    */
   public static int hash(Object... values) {
      return Arrays.hashCode(values);
   }
}
