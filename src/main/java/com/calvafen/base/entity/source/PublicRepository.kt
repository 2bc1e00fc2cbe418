/*
 * Declares the app server's version and ad-order calls for Retrofit and wraps them in a repository
 * shared as a lazily created top-level instance. The version query sends this app's own package
 * name so the server answers for this app.
 */
package com.calvafen.base.entity.source

import com.calvafen.base.entity.AdOrder
import com.calvafen.base.entity.ApiResponse
import com.calvafen.base.entity.AppVersionInfo
import com.calvafen.base.network.RetrofitClient
import com.calvafen.mvvmlazy.base.appContext
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app server's calls that every module uses. */
interface PublicApiService {
    @GET("app/version")
    suspend fun getAppVersionInfo(@Query("packageName") packageName: String): ApiResponse<AppVersionInfo>

    @POST("ad/order")
    suspend fun createAdOrder(): ApiResponse<AdOrder>
}

class PublicRepository {
    /**
     * Built on first use, so RetrofitClient reads its base URL only once a call is made, after the
     * global context has been set.
     */
    private val service by lazy { RetrofitClient.getInstance().create(PublicApiService::class.java) }

    suspend fun getAppVersionInfo(): ApiResponse<AppVersionInfo> = service.getAppVersionInfo(appContext.packageName)

    suspend fun createAdOrder(): ApiResponse<AdOrder> = service.createAdOrder()
}

val publicRepository: PublicRepository by lazy { PublicRepository() }
