package com.jalvetor.mutter.net.result

import retrofit2.HttpException
import retrofit2.Response

/**
 * 请求的结果
 * @param T 返回的数据类型
 */
sealed class Result<out T> {

    /**
     * 请求成功
     *
     * @param data 返回的数据
     */
    data class Success<out T>(val data: T) : Result<T>()

    /**
     * 请求失败
     */
    sealed class Failure<out T> : Result<T>() {
        /**
         * HTTP请求异常，可根据错误码处理
         * @param exception HTTP异常
         */
        data class HttpError<out T>(val exception: HttpException) : Failure<T>()

        /**
         * 错误的数据返回，校验不过 等等。。
         * @param exception 校验失败的异常
         */
        data class Invalid<out T>(val exception: ApiException) : Failure<T>()

        /**
         * 其他异常
         * @param throwable 其他异常信息
         */
        data class Thrown<out T>(val throwable: Throwable) : Failure<T>()
    }

    companion object {

        /**
         * 处理异常
         * @param ex 异常
         */
        fun <T> fromThrowable(ex: Throwable): Failure.Thrown<T> = Failure.Thrown(ex)

        /**
         * 处理[Response]
         * @param response [Response]
         * @param invalidCheck 处理自己的业务规则
         */
        fun <T> fromResponse(response: Response<T>,
                             invalidCheck: (T, ApiException) -> Boolean): Result<T> {
            // Any exception thrown while reading the body or running invalidCheck becomes
            // Failure.Thrown instead of reaching the caller.
            return try {
                if (response.isSuccessful) {
                    // One ApiException is shared: invalidCheck may fill it in, and a null body
                    // returns it as created.
                    val exception = ApiException()
                    // A successful response with a null body gives InValid, never Success.
                    response.body()?.let {
                        // 数据不合法
                        if (invalidCheck(it, exception)) {
                            Failure.Invalid(exception)
                        } else {
                            Success(it)
                        }
                    } ?: Failure.Invalid(exception)
                } else {
                    // Non-2xx responses keep the HTTP code through HttpException.
                    Failure.HttpError(HttpException(response))
                }
            } catch (ex: Exception) {
                // Only Exception subclasses are caught; an Error still propagates.
                Failure.Thrown(ex)
            }

        }
    }
}
