package com.lanvino.common.validation

import kotlin.reflect.KProperty1

/**
 * A property that failed validation, together with the reason for the failure.
 */
data class ValidationFailure<T >(val property: KProperty1<T, *>, val errorMessage: String) {

  /**
   * Blank messages, whether empty or whitespace only, are rejected at construction.
   */
  init {
    if (errorMessage.isBlank()) throw IllegalArgumentException("Error message must be supplied.")
  }

}
