/*
 * Lazily builds the single shared Room database on first access.
 */
package com.evvidex.talk_moudle.db.record

import androidx.room.Room
import com.blankj.utilcode.util.Utils

object DBHelper {
    val dataBase by lazy {
        // Without a migration, a version bump drops and recreates the tables, losing stored
        // records.
        Room.databaseBuilder(Utils.getApp(), RecordDataBase::class.java, "record_db")
            .fallbackToDestructiveMigration().build()
    }
}
