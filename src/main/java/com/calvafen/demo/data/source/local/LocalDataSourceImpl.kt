/*
 * Gives callers insert, update, delete and read access to AdRewardInfo rows through the DAO of the
 * shared AdRewardDatabase. The DAO is fetched lazily, so the database opens on first use.
 */
package com.calvafen.demo.data.source.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.demo.data.source.local.db.AdRewardDao
import com.calvafen.demo.data.source.local.db.AdRewardDatabase
import com.calvafen.mvvmlazy.base.appContext

class LocalDataSourceImpl {
    private val wordDao: AdRewardDao by lazy {
        AdRewardDatabase.getDatabase(appContext)!!.wordDao
    }

    fun insertWords(vararg words: AdRewardInfo) {
        wordDao.insertWords(*words)
    }

    fun updateWords(vararg words: AdRewardInfo) {
        wordDao.updateWords(*words)
    }

    fun deleteWords(vararg words: AdRewardInfo) {
        wordDao.deleteWords(*words)
    }

    fun deleteAllWords() = wordDao.deleteAllWords()

    fun getAllWordsLive() = wordDao.getAllWordsLive()

    fun getWordsLiveByPage(pageNumber: Int = 1, pageSize: Int = 20): LiveData<List<AdRewardInfo>> {
        // Pages count from 1. For example, page 3 with size 20 skips 40 rows, and page 1, 0 or a
        // negative number starts at offset 0.
        val offset = if (pageNumber > 1) (pageNumber - 1) * pageSize else 0
        val wordsLiveByPage = wordDao.getWordsLiveByPage(pageSize, offset)
        // The rows are read once, during this call, so the returned LiveData holds that snapshot
        // and does not follow later table changes.
        return MutableLiveData(wordsLiveByPage)
    }

}
