/*
 * Walks through the registration form opened from the login screen's register button. The first
 * test taps commit after each added field and expects the next message. That pins down the order
 * in which the form validates: user name present, password confirmation, phone format, gender,
 * title, hospital, user-name length, then avatar. The second test fills every field validly, feeds
 * a photo to the picture selector's result listener, waits for the upload and commits. It then
 * returns the form's result to the login screen, which must hold the new user name and password,
 * and the server must accept them.
 */
package com.evvidex.medical.account

import android.content.Context
import android.view.View
import com.evvidex.clinic.ui.navigation.NavigationActivity
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.reqister.RegisterActivity
import com.evvidex.network.expand.toJsonBody
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class RegisterTest : MedicalTest() {

    private fun RegisterActivity.edit(id: Int, value: String) = findViewById<XEditText>(id).setTextEx(value)

    /**
     * Commit is a menu item, and the message it produces is read back as the toast.
     */
    private fun RegisterActivity.commit(): String? {
        menu(R.id.commit)
        return toast()
    }

    @Test
    fun registerChecksItsFieldsInOrder() {
        // The app's start up to its login screen, without logging in.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("login", "1").commit()
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val login = next<CommonLoginActivity>()
        login.findViewById<View>(com.evvidex.talk_moudle.R.id.registerBtn).performClick()
        val form = next<RegisterActivity>()
        assertFalse(form.isUpDataUserInfo)

        assertEquals("请填写登录用户名", form.commit())
        // A two-letter user name passes the "present" check, but its length is only reported after
        // the hospital and department are picked, so length is checked after the pickers.
        form.edit(R.id.userNameEdit, "ab")
        form.edit(R.id.nameEdit, "赵敏")
        form.edit(R.id.idCardEdit, "110101199101010066")
        form.edit(R.id.passwordEdit, "secret1")
        form.edit(R.id.confirmEdit, "secret2")
        assertEquals("确认密码不一致", form.commit())
        form.edit(R.id.confirmEdit, "secret1")
        // A five-digit number fails the phone-format check; the eleven-digit one on the next edit
        // passes it.
        form.edit(R.id.phoneEdit, "12345")
        assertEquals("请填写正确的联系方式", form.commit())
        form.edit(R.id.phoneEdit, "13712345678")
        assertEquals("请选择性别", form.commit())
        form.pick(form.findViewById(R.id.genderTv), "女")
        assertEquals("请选择职务", form.commit())
        form.pick(form.findViewById(R.id.theTitleTv), "主治医师")
        assertEquals("请选择医院", form.commit())
        // Picking a hospital loads its departments, so the test waits 1000 ms before picking the
        // department.
        form.pick(form.findViewById(R.id.hospitalTv), "乡镇卫生院")
        settle(1000)
        form.pick(form.findViewById(R.id.departmentTv), "全科")
        // Two characters is below the allowed 5 to 16; the seven-letter name entered next passes,
        // leaving only the avatar missing.
        assertEquals("登录用户名，需要5至16个字符", form.commit())
        form.edit(R.id.userNameEdit, "zhaomin")
        assertEquals("请上传头像", form.commit())

        // The avatar comes from the phone's gallery.
        Thread.sleep(850) // the selector ignores a second opening within 800 ms
        form.findViewById<View>(R.id.authorPreView).performClick()
        // This only checks that the selector starts; no photo is handed back in this test.
        assertEquals(PictureSelectorActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar preview decodes the picked photo as on a device
    fun registerUploadsTheAvatarThenHandsTheLoginItsCredentials() {
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("login", "1").commit()
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val login = next<CommonLoginActivity>()
        login.findViewById<View>(com.evvidex.talk_moudle.R.id.registerBtn).performClick()
        val request = started()
        val form = open<RegisterActivity>(request)
        form.edit(R.id.userNameEdit, "zhouqing")
        form.edit(R.id.nameEdit, "周青")
        form.edit(R.id.idCardEdit, "110101199202020088")
        form.edit(R.id.passwordEdit, "secret1")
        form.edit(R.id.confirmEdit, "secret1")
        form.edit(R.id.phoneEdit, "13712345679")
        form.pick(form.findViewById(R.id.genderTv), "女")
        form.pick(form.findViewById(R.id.theTitleTv), "主治医师")
        form.pick(form.findViewById(R.id.hospitalTv), "乡镇卫生院")
        settle(1000)
        form.pick(form.findViewById(R.id.departmentTv), "全科")

        // The gallery hands back the photo cropped and compressed; the form shows and uploads it.
        Thread.sleep(850) // the selector ignores a second opening within 800 ms
        form.findViewById<View>(R.id.authorPreView).performClick()
        // A 48x48 RGB JPEG is written to the cache so the picked result points at a real,
        // decodable file; the same path serves as the original, cropped and compressed copy.
        val photo = File(app.cacheDir, "IMG_0008.jpg").also { ImageIO.write(BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The selector's result listener is called directly with one LocalMedia, as the gallery
        // would call it on return.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply {
            path = photo.path; mimeType = "image/jpeg"
            isCut = true; cutPath = photo.path; isCompressed = true; compressPath = photo.path
        }))
        assertTrue(hinted("上传成功！"))
        form.menu(R.id.commit)
        ok("注册成功")
        assertTrue(form.isFinishing)
        // ShadowActivity.receiveResult hands the finished form's result code and intent to the
        // login screen for the request that started the form.
        shadowOf(login).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val name = login.findViewById<XEditText>(com.evvidex.talk_moudle.R.id.userName).textEx
        val password = login.findViewById<XEditText>(com.evvidex.talk_moudle.R.id.password).textEx
        assertEquals("zhouqing" to "secret1", name to password)
        // Logging in with what the login screen received proves the account exists on the server
        // with that password and yields a non-empty token.
        val token = UserApi.client.login(CommonLoginActivity.UserEntity(name, password).toJsonBody()).blockingFirst()
        assertTrue(token.isSuccess && !token.data.isNullOrEmpty())
    }
}
