/*
 * Holds a list of validation failures; valid only when none exist.
 */
package com.lanvino.common.validation

data class ValidationResult<T >(val errors: List<ValidationFailure<T>>) {

  val isValid = errors.isEmpty()

}
