/*
 * A pair with a fixed key and a replaceable value; two pairs are equal when both key and value are
 * equal.
 */
package com.lanvino.common.controller.settings.branding;

public class KeyValuePair<K, V> {
    private final K mKey;
    private V mValue;
    
    public KeyValuePair(KeyValuePair<? extends K,? extends V> pair) {
        mKey = pair.getKey();
        mValue = pair.getValue();
        
    }

    public KeyValuePair(K key, V value) {
        mKey = key;
        mValue = value;
    }

    /**
     * Equality that accepts null: two nulls are equal, and a null never equals a non-null.
     */
    private boolean eq(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyValuePair<?, ?>)) {
            return false;
        }
        // The cast does not check type arguments, and only equals on the key and value objects is
        // used, so pairs with different declared types can still compare equal.
        @SuppressWarnings("unchecked")
        KeyValuePair<K, V> oth = (KeyValuePair<K, V>) obj;
        return eq(mKey, oth.getKey()) && eq(mValue, oth.getValue());
    }

    public K getKey() {
        return mKey;
    }

    public V getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        // The hash depends on the value, so calling setValue on a pair already held in a
        // hash-based collection changes its hash and the collection will no longer find it.
        return (mKey == null ? 0 : mKey.hashCode()) ^ (mValue == null ? 0 : mValue.hashCode());
    }

    public V setValue(V value) {
        V old = mValue;
        mValue = value;
        return old;
    }

    @Override
    public String toString() {
        return mKey + "=" + mValue;
    }
}
