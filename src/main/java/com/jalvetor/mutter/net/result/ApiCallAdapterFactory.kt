/*
 * Lets Retrofit service methods return Call<Result<T>>. The factory claims only that return shape,
 * tells Retrofit to convert the body as T, and wraps the real call in ResultCall. ResultCall turns
 * every outcome, whether a received HTTP response or a transport failure, into a Result. It always
 * hands that Result to the caller's onResponse inside a successful Response, so callers branch on
 * the Result instead of relying on onFailure. One shared instance is exposed through getInstance.
 */
package com.jalvetor.mutter.net.result

import com.jalvetor.mutter.base.bean.BaseBean
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ApiCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        private val INSTANCE = ApiCallAdapterFactory()

        fun getInstance(): ApiCallAdapterFactory {
            return INSTANCE
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<Type, Call<Result<Type>>>? {

        // 获取原始类型 Call，不是的话直接返回
        if (getRawType(returnType) != Call::class.java) {
            // Returning null lets Retrofit try the next registered adapter factory for any return
            // type that is not Call.
            return null
        }
        // 取 Call<Result<T>> 中的泛型，即 Result<T>；returnType不是泛型，直接崩溃
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        // 取原始类型 Result
        val rawType = getRawType(responseType)
        // 原始类型不是 Result
        if (rawType != Result::class.java) {
            return null
        }
        // 适配器的 responseType 取 Result<T> 中的泛型类型
        return object : CallAdapter<Type, Call<Result<Type>>> {
            override fun responseType(): Type {
                // For Call<Result<User>>, responseType is Result<User>, so this yields User and
                // the converter parses the body as User; a raw Result with no type argument fails
                // this cast.
                return getParameterUpperBound(0, responseType as ParameterizedType)
            }

            override fun adapt(call: Call<Type>): ResultCall<Type> {
                return ResultCall(call)
            }

        }
    }


    class ResultCall<T>(private val delegate: Call<T>): Call<Result<T>> {
        override fun enqueue(callback: Callback<Result<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // The lambda returns true, after copying code and retMsg into ex, only for a
                    // BaseBean whose requestSuccess() is false; any other body returns false.
                    val result = Result.fromResponse(response) { body, ex ->
                        if (body is BaseBean<*> && !body.requestSuccess()) {
                            ex.code = body.code
                            ex.errorMessage = body.retMsg
                            return@fromResponse true
                        }
                        false
                    }
                    callback.onResponse(this@ResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    val result = Result.fromThrowable<T>(t)
                    callback.onResponse(this@ResultCall, Response.success(result))
                }
            })
        }

        override fun clone(): Call<Result<T>> {
            // Wraps the delegate's clone so that the copy also produces Result values.
            return ResultCall(delegate.clone())
        }

        override fun execute(): Response<Result<T>> {
            throw NotImplementedError()
        }

        override fun isExecuted(): Boolean {
            return delegate.isExecuted
        }

        override fun cancel() {
            delegate.cancel()
        }

        override fun isCanceled(): Boolean {
            return delegate.isCanceled
        }

        override fun request(): Request {
            return delegate.request()
        }

        override fun timeout(): Timeout {
            return delegate.timeout()
        }

    }
}
