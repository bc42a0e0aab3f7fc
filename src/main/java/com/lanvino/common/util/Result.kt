/*
 * Sealed result holding either one success value or one failure value, matched exhaustively with
 * when.
 */
package com.lanvino.common.util

sealed class Result<TSuccess, TFailure> {
    data class Success<TSuccess, TFailure>(val value: TSuccess) : Result<TSuccess, TFailure>()
    data class Failure<TSuccess, TFailure>(val value: TFailure) : Result<TSuccess, TFailure>()
}
