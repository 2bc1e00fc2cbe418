/*
 * The player's profile; UserInfoUtils returns one with the default nickname when nothing is
 * stored.
 */
package com.calvafen.base.entity

data class UserInfo(var nickName: String = "玩家")
