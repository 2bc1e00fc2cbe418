package com.calvafen.base.entity

/** The ad ids of this app, and whether binding an invite code is mandatory (1). */
data class AppConfigInfo(
    val ad_app_id: String?,
    val ad_splash_code_id: String?,
    val ad_banner_code_id: String?,
    val ad_express_code_id: String?,
    val ad_interstitial_code_id: String?,
    val ad_reward_video_code_id: String?,
    val invite_code_status: Int = 0
)
