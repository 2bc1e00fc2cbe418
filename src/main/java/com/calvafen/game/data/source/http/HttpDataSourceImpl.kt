/*
 * Holds a GameApiService but, since HttpDataSource declares nothing, implements no calls.
 */
package com.calvafen.game.data.source.http

import com.calvafen.game.data.source.HttpDataSource
import com.calvafen.game.data.source.http.service.GameApiService

class HttpDataSourceImpl(private val apiService: GameApiService) : HttpDataSource
