/*
 * Builds relative directory paths for audio, video and compressed video, each nested under the
 * clinic root with the platform separator.
 */
package com.evvidex.talk_moudle.db.record.constant

import java.io.File

class RecordConstants{

    companion object{

       private const val recordFileDirectory = "clinic"
       val audioDirectory = "$recordFileDirectory${File.separator}audio"
       val videoDirectory = "${recordFileDirectory}${File.separator}video"
       var compressVideoDirectory = "$videoDirectory${File.separator}compress"
   }

}
