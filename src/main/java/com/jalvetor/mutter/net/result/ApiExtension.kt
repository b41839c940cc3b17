/*
 * Chainable handlers for Result. Each on* or suspendOn* function runs its block only when the
 * value is of that kind (Success, Failure, HttpError, Thrown or Invalid), with the matched Result
 * as receiver. Each one then returns the same Result, so several handlers can be chained. The
 * inline variants suit plain code, while the suspend variants let the block call suspending
 * functions.
 */
package com.jalvetor.mutter.net.result

/**
 * Yields data for a Success and null for every other Result.
 */
fun <T> Result<T>.getOrNull(): T? {
    return (this as? Result.Success)?.data
}

inline fun <T> Result<T>.onError(onResult: Result.Failure.HttpError<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.HttpError<T>) {
        onResult(this)
    }
    return this
}

inline fun <T> Result<T>.onException(onResult: Result.Failure.Thrown<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.Thrown<T>) {
        onResult(this)
    }
    return this
}

inline fun <T> Result<T>.onFailure(onResult: Result.Failure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure<T>) {
        onResult(this)
    }
    return this
}

inline fun <T> Result<T>.onInvalid(onResult: Result.Failure.Invalid<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.Invalid<T>) {
        onResult(this)
    }
    return this
}

inline fun <T> Result<T>.onSuccess(onResult: Result.Success<T>.() -> Unit): Result<T> {
    if (this is Result.Success<T>) {
        onResult(this)
    }
    return this
}

suspend fun <T> Result<T>.suspendOnError(action: suspend Result.Failure.HttpError<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.HttpError<T>) {
        action(this)
    }
    return this
}

suspend fun <T> Result<T>.suspendOnException(action: suspend Result.Failure.Thrown<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.Thrown<T>) {
        action(this)
    }
    return this
}

suspend fun <T> Result<T>.suspendOnFailure(action: suspend Result.Failure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure<T>) {
        action(this)
    }
    return this
}

suspend fun <T> Result<T>.suspendOnInValid(action: suspend Result.Failure.Invalid<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.Invalid<T>) {
        action(this)
    }
    return this
}

suspend fun <T> Result<T>.suspendOnSuccess(action: suspend Result.Success<T>.() -> Unit): Result<T> {
    if (this is Result.Success<T>) {
        action(this)
    }
    return this
}

/**
 * Reduces any failure to a code and a message and calls action once; a Success skips it. For
 * example, an Invalid whose exception has code 1001 and no errorMessage calls action(1001,
 * "网络异常(1001)"), while Thrown and any other failure use code -1.
 */
suspend fun <T> Result<T>.suspendOnAllError(action: suspend (Int, String) -> Unit): Result<T> {
    if (this is Result.Failure.Invalid<T>) {
        action(exception.code, exception.errorMessage ?: "网络异常(${exception.code})")
    } else if (this is Result.Failure.HttpError<T>) {
        action(exception.code(), exception.message())
    } else if (this is Result.Failure.Thrown<T>) {
        action(-1, throwable.message ?: "网络异常(-1)")
    } else if (this is Result.Failure<T>) {
        action(-1, "网络异常(-1)")
    }
    return this
}
