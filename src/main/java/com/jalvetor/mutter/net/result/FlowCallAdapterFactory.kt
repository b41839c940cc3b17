package com.jalvetor.mutter.net.result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.awaitResponse

/**
 * Retrofit factory for service methods declared as Flow<Result<T>> or Flow<T>. Each collection
 * sends the request once and emits one value: for Flow<Result<T>> the Result that
 * [ApiCallAdapterFactory.ResultCall] makes of the reply (failures included); for Flow<T> the body,
 * an unsuccessful reply or a network failure ending the flow with its exception.
 */
class FlowCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        @JvmField
        val INSTANCE = FlowCallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }
        val elementType = getParameterUpperBound(0, returnType as ParameterizedType)
        val wrapsResult = getRawType(elementType) == Result::class.java
        val bodyType = if (wrapsResult) getParameterUpperBound(0, elementType as ParameterizedType) else elementType
        return object : CallAdapter<Any, Flow<Any?>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Flow<Any?> = flow {
                // A Call runs only once, so every collection sends a copy.
                val copy = call.clone()
                if (wrapsResult) {
                    emit(ApiCallAdapterFactory.ResultCall(copy).awaitResponse().body())
                } else {
                    val response = copy.awaitResponse()
                    if (!response.isSuccessful) {
                        throw retrofit2.HttpException(response)
                    }
                    emit(response.body())
                }
            }
        }
    }
}
