/*
 * Implements the home data source by passing login straight to HomeApiService, so the response
 * envelope and any thrown error reach the caller unchanged for it to check.
 */
package com.calvafen.home.data.source.http

import com.calvafen.base.entity.ApiResponse
import com.calvafen.home.data.source.HttpDataSource
import com.calvafen.home.data.source.http.service.HomeApiService

class HttpDataSourceImpl(private val apiService: HomeApiService) : HttpDataSource {
    override suspend fun login(account: String, password: String): ApiResponse<String> =
        apiService.login(account, password)
}
