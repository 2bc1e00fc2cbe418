/*
 * Declares a Room database over AdRewardInfo rows, but its getDatabase builds and caches an
 * AdRewardDatabase instead.
 */
package com.calvafen.demo.data.source.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calvafen.base.entity.AdRewardInfo

@Database(
    entities = [AdRewardInfo::class],
    version = 1,
    exportSchema = false
)
abstract class PersonDatabase : RoomDatabase() {
    abstract val wordDao: AdRewardDao

    companion object {
        /**
         * This cache is separate from AdRewardDatabase's own, so both can open the same "database"
         * file as two instances.
         */
        private var INSTANCE: AdRewardDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): AdRewardDatabase? {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    AdRewardDatabase::class.java,
                    "database"
                ).build()
            }
            return INSTANCE
        }
    }
}
