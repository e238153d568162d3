package com.evvidex.medical.account

import com.evvidex.backend.Backend
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.reqister.RegisterActivity
import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.user.common.NotifyRefreshUserInfo
import com.evvidex.user.common.ShareEvent
import com.xw.repo.XEditText
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EditProfileTest : MedicalTest() {
    private val events = mutableListOf<ShareEvent>()

    @Subscribe
    fun onShareEvent(event: ShareEvent) {
        events += event
    }

    @Test
    fun profileOpensFilledAndSavesItsChanges() {
        Backend.start().find("user", "username", "zhangwei").addProperty("avatarPath", "http://files.example:8999/a.png")
        signIn()
        Single.event.register(this)
        // As the Me page opens it.
        val screen = route<RegisterActivity>("/medical/register") { withBoolean("updata", true) }
        assertTrue(screen.isUpDataUserInfo)
        assertTrue(settle { screen.text(R.id.departmentTv) == "内科" })
        assertEquals("县人民医院", screen.text(R.id.hospitalTv))
        assertEquals("张伟", screen.findViewById<XEditText>(R.id.nameEdit).textEx)
        assertFalse(screen.findViewById<XEditText>(R.id.userNameEdit).isEnabled)

        screen.findViewById<XEditText>(R.id.nameEdit).setTextEx("张伟强")
        screen.findViewById<XEditText>(R.id.phoneEdit).setTextEx("13912345678")
        screen.menu(R.id.commit)
        ok("修改成功")
        assertEquals(listOf<ShareEvent>(NotifyRefreshUserInfo), events)
        assertTrue(screen.isFinishing)
        val info = UserApi.client.getUserInfo().blockingFirst().data!!
        assertEquals("张伟强", info.nickName)
        assertEquals("13912345678", info.phoneNumber)
        Single.event.unregister(this)
    }

    @Test
    fun profileThatCannotLoadShowsAHint() {
        signIn()
        Backend.stop()
        route<RegisterActivity>("/medical/register") { withBoolean("updata", true) }
        assertTrue(hinted("加载失败"))
    }
}
