/*
 * Home module's network data source; login answers with the server envelope holding a token.
 */
package com.calvafen.home.data.source

import com.calvafen.base.entity.ApiResponse

interface HttpDataSource {
    suspend fun login(account: String, password: String): ApiResponse<String>
}
