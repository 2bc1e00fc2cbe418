/*
 * Repository that combines the HTTP and local data-source interfaces behind one object; callers
 * such as the shared repository value talk only to it. Login is passed straight to an HTTP data
 * source, which is built on first use from the shared Retrofit client's HomeApiService.
 */
package com.calvafen.home.data

import com.calvafen.base.entity.ApiResponse
import com.calvafen.base.network.RetrofitClient
import com.calvafen.home.data.source.HttpDataSource
import com.calvafen.home.data.source.LocalDataSource
import com.calvafen.home.data.source.http.HttpDataSourceImpl
import com.calvafen.home.data.source.http.service.HomeApiService
import com.calvafen.home.data.source.local.LocalDataSourceImpl
import com.calvafen.mvvmlazy.base.BaseModel

class SignRepository :
    BaseModel(),
    HttpDataSource,
    LocalDataSource {

    /**
     * Built on first access; the synchronized lazy makes concurrent first calls share one
     * instance.
     */
    private val mHttpDataSource by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpDataSourceImpl(RetrofitClient.instance.create(HomeApiService::class.java))
    }
    private val mLocalDataSource by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        LocalDataSourceImpl()
    }

    /**
     * Returns the HTTP source's ApiResponse as is, with no mapping or caching here.
     */
    override suspend fun login(account: String, password: String): ApiResponse<String> {
        return mHttpDataSource.login(account, password)
    }



}
