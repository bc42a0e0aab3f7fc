/*
 * Shorthand builders that wrap a value in Result.Success or Result.Failure respectively.
 */
@file:JvmName("ResultKt")

package com.lanvino.common.util

fun <TSuccess, TFailure> succeedWith(value: TSuccess):Result<TSuccess, TFailure> = Result.Success(value)
fun <TSuccess, TFailure> failWith(value: TFailure):Result<TSuccess, TFailure> = Result.Failure(value)
