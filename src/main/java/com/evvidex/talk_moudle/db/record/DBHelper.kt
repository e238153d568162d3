package com.evvidex.talk_moudle.db.record

import androidx.room.Room
import com.blankj.utilcode.util.Utils
import e.a.a.b

object DBHelper {
    val dataBase by b.a1 {
        // On a schema version change, record_db is dropped and rebuilt, losing stored records.
        Room.databaseBuilder(Utils.a(), RecordDataBase::class.java, "record_db")
            .fallbackToDestructiveMigration().build()
    }
}
