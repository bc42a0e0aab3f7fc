package com.lanvino.common.util

/**
 * Optional simulates a non-referenced optional value in the functional way.
 * NEVER construct an instance of Optional using it's private constructor or by direct initializing the mInnerValue.
 * Use [.missing] or [.strict] methods instead,
 * otherwise, you might get into unpredictable results playing with null.
 *
 */
class Optional<T> private constructor(
    private val mInnerValue: T?,
    /**
     * Returns whether this holder contains a non-`null` reference.
     * @return true if value is present, false otherwise
     */
    val hasValue: Boolean,
) {

    /**
     * @return this instance's value as a nullable object
     */
    fun asNullable(): T? {
        // Returns null exactly when the instance is missing, because no factory stores null with
        // hasValue set.
        return mInnerValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Optional<*>

        // Two missing instances are equal to each other, whatever their type argument.
        if (hasValue != other.hasValue) return false
        if (mInnerValue != other.mInnerValue) return false

        return true
    }

    /**
     * Returns the contained value if it was present.
     * @return the contained value if it was present.
     * @throws IllegalStateException if value is not present
     */
    val value: T
        get() {
            // Tests the stored value rather than hasValue. The factories keep the two in step, so
            // both tests give the same answer.
            if (mInnerValue == null) throw IllegalStateException()
            return mInnerValue
        }

    override fun hashCode(): Int {
        // Agrees with equals: every missing instance hashes to 0.
        return mInnerValue?.hashCode() ?: 0
    }

    override fun toString(): String {
        // A present value prints as its own toString, so a present "missing" string looks the same
        // as an empty holder.
        return if (hasValue) mInnerValue.toString()
        else "missing"
    }

    companion object {
        /**
         * Returns an Optional with the specified present nullable value.
         *
         * Example: Optional<Account> bingo = Optional.fromNullable(SomeController.getAccounts().get(key));
         *
         * @param value nullable value to ensure
         * @param T class of the held value
         * @return an [Optional] with the value present if the specified value
         * is non-null, otherwise an [Optional] with no value
         */
        @JvmStatic
        fun <T> fromNullable(value: T?): Optional<T> {
            // A null argument always becomes missing, never present-with-null.
            return if (value == null) Optional(null, false) else Optional(value, true)
        }

        /**
         * Returns an [Optional] with the specified present non-null value.
         *
         * @param value the non-null value to be present
         * @param T class of the held value
         * @return an [Optional] with the value present
         */
        @JvmStatic
        fun <T : Any> strict(value: T): Optional<T> {
            return Optional(value, true)
        }

        /**
         * Returns an [Optional] with no present value.
         * @param T class of the held value
         * @return an [Optional] with no value
         */
        @JvmStatic
        fun <T> missing(): Optional<T> {
            return Optional(null, false)
        }
    }

}
