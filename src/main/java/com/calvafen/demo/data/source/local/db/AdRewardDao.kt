/*
 * Room access to stored AdRewardInfo rows: insert, update and delete given rows, clear the table,
 * and read them newest first by id, either as LiveData or one page at a time.
 */
package com.calvafen.demo.data.source.local.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.calvafen.base.entity.AdRewardInfo

@Dao
interface AdRewardDao {
    @Insert
    fun insertWords(vararg words: AdRewardInfo)

    @Update
    fun updateWords(vararg words: AdRewardInfo)

    @Delete
    fun deleteWords(vararg words: AdRewardInfo)

    @Query("DELETE FROM AdRewardInfo")
    fun deleteAllWords()

    @Query("SELECT * FROM AdRewardInfo ORDER BY id DESC")
    fun getAllWordsLive(): LiveData<List<AdRewardInfo>>

    /**
     * offset counts rows, not pages: the third page of size 20 needs offset 40.
     */
    @Query("SELECT * FROM AdRewardInfo ORDER BY id DESC LIMIT :pageSize OFFSET :offset")
    fun getWordsLiveByPage(pageSize: Int, offset: Int): List<AdRewardInfo>
}
