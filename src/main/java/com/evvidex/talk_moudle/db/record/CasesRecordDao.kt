/*
 * Room access for cases_record, offering blocking and deferred inserts plus a full-table read.
 */
package com.evvidex.talk_moudle.db.record

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface CasesRecordDao {

    /**
     * This call blocks, and Room rejects it on the main thread, as it does selectAll.
     */
    @Insert
    fun insert(record: CasesRecord): Long

    @Insert
    fun asyncInsert(record: CasesRecord): Maybe<Long>

    @Query(value = "select * from cases_record")
    fun selectAll(): List<CasesRecord>
}
