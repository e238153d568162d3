/*
 * Checks three simple routes: the notices list opening a notice, the privacy policy text, and the
 * daily sign-in page. The privacy policy is opened without signing in.
 */
package com.evvidex.medical.records

import android.widget.ListView
import android.widget.TextView
import com.evvidex.medical_moudle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PagesTest : RecordsTest() {

    @Test
    fun noticesListOpensANotice() {
        signIn()
        val notices = open("/medical/notify")
        assertTrue(settle { notices.rows() == listOf("夏季防暑降温工作提醒", "关于开展家庭医生签约服务的通知") })
        notices.clickRow("夏季防暑降温工作提醒")
        val notice = next()
        assertEquals("夏季防暑降温工作提醒", notice.findViewById<TextView>(R.id.titleTv).text.toString())
        assertTrue(notice.findViewById<TextView>(R.id.contentTv).text.isNotEmpty())
    }

    @Test
    fun privacyPolicyShowsItsText() {
        val policy = open("/medical/privacyPolicy")
        // Any text longer than 100 characters is taken as the policy body.
        assertTrue(policy.window.decorView.texts().any { it.length > 100 })
    }

    @Test
    fun signInShowsInTheDaysList() {
        signIn()
        val page = open("/medical/signIn")
        val newest = page.findViewById<TextView>(R.id.newestSignTv)
        // Before signing in today, the page reads 今日尚未签到. After the tap, the newest line starts
        // with 最近签到 and the list holds one entry.
        assertTrue(settle { newest.text.toString() == "今日尚未签到" })
        page.findViewById<TextView>(R.id.signBtn).performClick()
        val list = page.findViewById<ListView>(R.id.signListView)
        assertTrue(settle { newest.text.startsWith("最近签到") && list.adapter.count == 1 }) // two replies, either first
        // The newest sign-in line ends with the hospital name.
        assertTrue(newest.text.endsWith("县人民医院"))
    }
}
