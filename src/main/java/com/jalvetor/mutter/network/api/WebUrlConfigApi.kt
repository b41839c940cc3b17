/*
 * Retrofit interface that fetches web URL config from the full URL the caller passes on each
 * request.
 */
package com.jalvetor.mutter.network.api

import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebUrlConfigBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface WebUrlConfigApi {
    @GET
    fun fetchWebUrlConfig(@Url url: String): Call<WebUrlConfigBean>
}
