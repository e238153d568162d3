/*
 * Covers IndexActivity's four-tab navigation bar, the record fragment's button and the test
 * MainActivity's hello request. The current tab is taken to be the one fragment that is not
 * hidden, so each tab switch is checked by exactly one visible fragment and by its type. The last
 * two tests compare the toasts after the hello button with the server up and down.
 */
package com.evvidex.clinic

import android.view.View
import com.evvidex.AppTest
import com.evvidex.backend.Backend
import com.evvidex.clinic.test.MainActivity
import com.evvidex.clinic.ui.index.IndexActivity
import com.evvidex.test_moudle.navigation.DataBindingRecordFragment
import com.evvidex.test_moudle.navigation.TestNormalFragment
import com.evvidex.weight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class TestIndexTest : AppTest() {

    /**
     * single() throws if no fragment or more than one is visible, so this also asserts that
     * switching tabs hides the previous fragment.
     */
    private fun IndexActivity.shown() = supportFragmentManager.fragments.filter { !it.isHidden }

    @Test
    fun testIndexSwitchesBetweenItsFourTabs() {
        val index = launch(IndexActivity::class.java)
        val bar = index.dataBinding.navigationBar
        assertEquals(listOf("杂谈", "觉醒", "饭后", "元神"), bar.texts())
        assertTrue(index.shown().single() is DataBindingRecordFragment)

        bar.clickText("饭后")
        val relax = index.shown().single() as TestNormalFragment
        // The tag text of the shown TestNormalFragment must match the title of the tab that was
        // tapped.
        assertEquals("饭后", relax.requireView().findViewById<android.widget.TextView>(R.id.tagText).text.toString())
        bar.clickText("杂谈")
        assertTrue(index.shown().single() is DataBindingRecordFragment)
    }

    @Test
    fun dataBindingRecordButtonRunsItsHandler() {
        val index = launch(IndexActivity::class.java)
        val record = index.shown().single() as DataBindingRecordFragment
        record.dataBinding.testBtn.performClick()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("测试界面") })
    }

    @Test
    fun testScreenSaysHelloThroughItsOwnClient() {
        val screen = launch(MainActivity::class.java)
        screen.findViewById<View>(com.evvidex.clinic.R.id.hello).performClick()
        // A toast reading "true" comes right after the click; the server's reply comes later, so
        // settle polls until a toast starting with "hello" appears.
        assertEquals("true", toast())
        assertTrue(settle { toast()?.startsWith("hello") == true })
    }

    @Test
    fun testScreenShowsTheErrorTextWhenTheServerIsDown() {
        Backend.stop()
        val screen = launch(MainActivity::class.java)
        screen.findViewById<View>(com.evvidex.clinic.R.id.hello).performClick()
        // With the server stopped, the same click must end in the error toast instead.
        assertTrue(settle { toast() == "错误！" })
    }
}
