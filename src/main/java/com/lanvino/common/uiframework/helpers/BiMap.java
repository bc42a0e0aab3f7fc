/*
 * Links pairs so either item looks up their shared Entry: put keys one HashMap by both items,
 * remove drops both keys, and size corrects for pairs whose items are equal and so share one key.
 */
package com.lanvino.common.uiframework.helpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BiMap<T1, T2> {
  private final HashMap<Object, Entry<T1, T2>> mMappings = new HashMap<>();
  /**
   * Pairs whose two items are equal fill one key each, so size adds this count back before
   * halving.
   */
  private int mLoopedLinkCount;

  public static class Entry<T1, T2> {
    public final T1 mItem1;
    public final T2 mItem2;

    public Entry(T1 aItem1, T2 aItem2) {
      mItem1 = aItem1;
      mItem2 = aItem2;
    }
  }

  private boolean equals(Object obj1, Object obj2) {
    return obj1 == null ? obj2 == null : obj1.equals(obj2);
  }

  public boolean contains(Object key) {
    return get(key) != null;
  }

  public Set<Entry<T1, T2>> entrySet() {
    return new HashSet<>(mMappings.values());
  }

  public Entry<T1, T2> get(Object key) {
    return mMappings.get(key);
  }

  public void put(T1 aItem1, T2 aItem2) {
    // Clearing any earlier pair of either item keeps each key pointing to one entry, so re-pairing
    // leaves no stale opposite key.
    remove(aItem1);
    remove(aItem2);
    Entry<T1, T2> entry = new Entry<>(aItem1, aItem2);
    mMappings.put(aItem1, entry);
    mMappings.put(aItem2, entry);
    if (equals(aItem1, aItem2)) {
      ++mLoopedLinkCount; // a looped link occupies only a single map entry
    }
  }

  public Entry<T1, T2> remove(Object key) {
    Entry<T1, T2> entry = mMappings.remove(key);
    if (entry == null) {
      return null;
    }

    if (equals(entry.mItem2, entry.mItem1)) {
      mLoopedLinkCount--; // decrement the looped link count
      return entry;
    }

    // remove opposite item used for lookup
    return mMappings.remove(equals(key, entry.mItem1) ? entry.mItem2 : entry.mItem1);
  }

  /**
   * @return the current number of mappings in the set
   */
  public int size() {
    // Example: pairs (a,b) and (c,c) give three keys plus one looped count, so (3+1)/2 = 2.
    return (mMappings.size() + mLoopedLinkCount) / 2;
  }
}
