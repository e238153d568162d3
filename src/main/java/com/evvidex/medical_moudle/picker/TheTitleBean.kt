/*
 * Defines a DevDataBean subtype whose companion holds a fixed list of two title entries, with
 * types 0 and 1.
 */
package com.evvidex.medical_moudle.picker

class TheTitleBean(type: Int, name :String) : DevDataBean(type, name){

    companion object{
        val reference :ArrayList<TheTitleBean> = arrayListOf(
            TheTitleBean(0 ,"主任"),
            TheTitleBean(1 ,"副主任")
        )
    }
}
