package com.calvafen.home.data.source.http.service

import com.calvafen.base.entity.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeApiService {
    /** The token of the account when the password is right. */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@Field("account") account: String, @Field("password") password: String): ApiResponse<String>
}
