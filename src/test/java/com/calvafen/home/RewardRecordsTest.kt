/*
 * Stores three reward records through the local data source, then checks the full live list, paged
 * reads, an update, a delete and a clear-all. Every database call runs on a one-thread executor
 * and the test waits for its result. The live list is observed forever so that it loads, and the
 * test idles until it does.
 */
package com.calvafen.home

import com.calvafen.AppDriver
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.home.data.source.local.LocalDataSourceImpl
import com.calvafen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The ad reward records in Room, through the local data source the home repository imports. */
@RunWith(RobolectricTestRunner::class)
class RewardRecordsTest {
    /** Room refuses queries on the main thread, as on a device. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun rewardsAreStoredPagedUpdatedAndDeleted() {
        AppDriver.boot()
        val store = LocalDataSourceImpl()
        val rewards = listOf("A", "B", "C").map { AdRewardInfo().apply { orderId = it; rewardAmount = "0.5" } }
        io { store.insertWords(*rewards.toTypedArray()) }

        val live = store.getAllWordsLive()
        // Without an active observer LiveData never runs its query and its value stays null.
        live.observeForever {}
        AppDriver.idleUntil { live.value?.size == 3 }
        // The list is newest first: records inserted as A, B, C come back as C, B, A.
        assertEquals(listOf("C", "B", "A"), live.value!!.map { it.orderId })
        fun page(n: Int) = io { store.getWordsLiveByPage(n, 2).value!!.map { "${it.orderId}:${it.rewardAmount}" } }
        // Pages of size 2 are numbered from 1, so page 2 holds only the third record, A.
        assertEquals(listOf("A:0.5"), page(2))

        // Destructuring the list gives C, B, A in order, so b is B and a is A.
        val (_, b, a) = live.value!!
        b.rewardAmount = "1.5"
        io { store.updateWords(b); store.deleteWords(a) }
        // After the update and delete, page 1 holds C and B with B's new amount.
        assertEquals(listOf("C:0.5", "B:1.5"), page(1))
        io { store.deleteAllWords() }
        assertEquals(emptyList<String>(), page(1))
    }
}
