/*
 * Defines a DevDataBean subtype whose companion holds a fixed list of three hospital entries, with
 * types 0 to 2.
 */
package com.evvidex.medical_moudle.picker

class HospitalBean(type: Int, name :String) : DevDataBean(type, name){

    companion object{
        val reference :ArrayList<HospitalBean> = arrayListOf(
            HospitalBean(0 ,"农安中医院"),
            HospitalBean(1 ,"吉林大学第一医院"),
            HospitalBean(2 ,"德惠县医院")
        )
    }
}
