/*
 * Room database at version 1 that holds only the cases_record table and exposes its DAO.
 */
package com.evvidex.talk_moudle.db.record

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CasesRecord::class], version = 1)
abstract class RecordDataBase : RoomDatabase() {
    abstract val casesRecordDao: CasesRecordDao
}
