package com.calvafen.base.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A reward an ad granted: the order it belongs to, whether the network verified it, and its amount.
 */
@Entity
class AdRewardInfo : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var orderId: String? = null
    var rewardVerify: Boolean = false
    var rewardAmount: String? = null

    override fun toString(): String =
        "AdRewardInfo(id=$id, orderId=$orderId, rewardVerify=$rewardVerify, rewardAmount=$rewardAmount)"
}
