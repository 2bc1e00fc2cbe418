/*
 * Defines a Room database holding AdRewardInfo rows and hands out one cached instance of it for
 * the process.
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
abstract class AdRewardDatabase : RoomDatabase() {
    abstract val wordDao: AdRewardDao

    companion object {
        private var INSTANCE: AdRewardDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): AdRewardDatabase? {
            if (INSTANCE == null) {
                // Uses the application context so the cached database keeps no Activity alive.
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    AdRewardDatabase::class.java,
                    "database"
                ).build()
            }
            // This is non-null once the block above has run, even though the type allows null.
            return INSTANCE
        }
    }
}
