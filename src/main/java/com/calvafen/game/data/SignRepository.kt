/*
 * Puts a network source and a local source behind one SignRepository that implements both source
 * interfaces. The network source wraps a GameApiService created from the shared RetrofitClient.
 * Both sources are built lazily under a lock, so neither Retrofit nor local storage is set up
 * until first used.
 */
package com.calvafen.game.data

import com.calvafen.base.network.RetrofitClient
import com.calvafen.game.data.source.HttpDataSource
import com.calvafen.game.data.source.LocalDataSource
import com.calvafen.game.data.source.http.HttpDataSourceImpl
import com.calvafen.game.data.source.http.service.GameApiService
import com.calvafen.game.data.source.local.LocalDataSourceImpl
import com.calvafen.mvvmlazy.base.BaseModel

class SignRepository : BaseModel(), HttpDataSource, LocalDataSource {
    private val mHttpDataSource: HttpDataSourceImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpDataSourceImpl(RetrofitClient.getInstance().create(GameApiService::class.java))
    }

    private val mLocalDataSource: LocalDataSourceImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        LocalDataSourceImpl()
    }

}
