/*
 * Tests the health archive list and its add, view and edit form, using RecordsTest's route-based
 * open, next, menu, pick, dialog and confirm helpers. Archives are created through FormApi.arcSave
 * before the list opens, and saved values are read back through MedicalApi.arcPageList. Required
 * fields are checked one at a time: each test taps save and reads the toast that names the next
 * missing field.
 */
package com.evvidex.medical.records

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.archives.ArchivesAdapter
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.network.expand.toJsonBody
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded for the form as on a device
class ArchivesTest : RecordsTest() {

    /**
     * Collects every NumberPicker in a view tree, depth first in child order. A view that is
     * neither a picker nor a group gives an empty list.
     */
    private fun View.numberPickers(): List<NumberPicker> = if (this is NumberPicker) listOf(this)
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).numberPickers() } }.orEmpty()

    /**
     * Builds an archive with every field the form requires, including sex "0" and an https photo
     * url. The tests blank single fields of it to check how empty values behave.
     */
    private fun archive(name: String) = ArchivesData.noArg().apply {
        arcType = "0"; this.name = name; age = "30"; idCard = "110101199001011234"; tel = "13900000000"
        currentAddr = "县城关镇"; sex = "0"; photo = "https://files.example:8999/p.png"
    }

    @Test
    fun archiveListPagesAndFiltersByName() {
        signIn()
        // Saves 档案01 to 档案11; the %02d format pads the number to two digits. Together with the
        // seeded 刘芳 the list holds 12 archives, 10 of them on the first page.
        for (i in 1..11) FormApi.client.arcSave(body = archive("档案%02d".format(i)).toJsonBody()).blockingFirst()
        val list = open("/medical/archives")
        val view = list.findViewById<RecyclerView>(R.id.dataView)
        val names = { (view.adapter as ArchivesAdapter).data.map { it.name } }
        assertTrue(settle { names().size == 10 })
        view.scrollToPosition(view.adapter!!.itemCount - 1)
        // The second page adds the last two archives, with the seeded 刘芳 at the end.
        assertTrue(settle { names().size == 12 && names().last() == "刘芳" })

        // Typing a name and pressing the keyboard's search key narrows the list to that one
        // archive.
        list.findViewById<XEditText>(R.id.searchView).apply { setTextEx("档案05"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(settle { list.rows() == listOf("档案05") })
    }

    @Test
    fun addArchiveRefusesAMissingFieldThenSavesIt() {
        signIn()
        val list = open("/medical/archives")
        list.menu(R.id.add)
        val form = next()
        form.menu(R.id.save)
        // Saving an empty form stops at the name first.
        assertEquals("请填写姓名", toast())

        form.findViewById<XEditText>(R.id.nameEdit).setTextEx("王芳")
        form.findViewById<XEditText>(R.id.ageEdit).setTextEx("41")
        form.findViewById<XEditText>(R.id.idCardEdit).setTextEx("110101198301010022")
        form.findViewById<XEditText>(R.id.telEdit).setTextEx("13900000022")
        form.findViewById<XEditText>(R.id.currentAddrEdit).setTextEx("县东街2号")
        form.menu(R.id.save)
        // With the text fields filled, the next refusal is the missing sex.
        assertEquals("请选择性别", toast())
        form.findViewById<View>(R.id.sexTv).performClick()
        form.pick("女")
        form.findViewById<View>(R.id.birthdayTv).performClick()
        // The first NumberPicker of the date dialog is taken as the year. The saved birthday later
        // has to start with 1983.
        form.window.decorView.numberPickers().first().value = 1983 // the year
        form.window.decorView.clickText("确定")
        form.menu(R.id.save)
        // Sex and birthday are set, so the only missing field left is the head photo.
        assertEquals("请上传头像", toast())

        // The gallery hands back the photo cropped and compressed; the form uploads it.
        form.findViewById<View>(R.id.author).performClick()
        // One 48×48 JPEG serves as the original, cropped and compressed path at once, so the file
        // exists whichever path the form uploads.
        val photo = File(app.cacheDir, "IMG_0002.jpg").also { ImageIO.write(BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply {
            path = photo.path; mimeType = "image/jpeg"
            isCut = true; cutPath = photo.path; isCompressed = true; compressPath = photo.path
        }))
        // The upload is asynchronous, so the test waits for its success dialog before saving.
        assertTrue(settle { dialogs().contains("上传成功！") })
        form.menu(R.id.save)
        assertTrue(settle { dialogs().contains("添加成功") })
        // Taps 确定 in the 添加成功 dialog. finished() then waits for the form to finish itself and
        // destroys it.
        confirm("添加成功")
        assertTrue(finished(form))
        assertTrue(settle { list.rows().contains("王芳") })
        val saved = MedicalApi.client.arcPageList(current = 1, name = "王芳").blockingFirst().data!!.records!!.single()
        // Picking 女 is saved as sex "1", and the stored photo is the uploaded file's url, not a
        // local path.
        assertTrue(saved.sex == "1" && saved.birthday.startsWith("1983-") && saved.photo!!.startsWith("https://files.example"))
    }

    @Test
    fun viewThenEditThenSave() {
        signIn()
        // The spouse name and nation are saved empty, to check how view and edit mode show empty
        // fields.
        FormApi.client.arcSave(body = archive("李娜").apply { spouseName = ""; nation = "" }.toJsonBody()).blockingFirst()
        val list = open("/medical/archives")
        assertTrue(settle { list.rows().contains("李娜") })
        list.clickRow("李娜")
        val form = next()
        val name = form.findViewById<XEditText>(R.id.nameEdit)
        // Opened from the list, the form is read-only, and an empty text field reads 未填写.
        assertTrue(!name.isEnabled)
        assertEquals("未填写", form.findViewById<XEditText>(R.id.spouseNameEdit).textEx)

        // The updata menu switches to edit mode: fields become enabled and the 未填写 placeholder is
        // cleared to an empty text.
        form.menu(R.id.updata)
        assertTrue(name.isEnabled)
        assertEquals("", form.findViewById<XEditText>(R.id.spouseNameEdit).textEx)
        name.setTextEx("李娜娜")
        form.findViewById<View>(R.id.bloodTypeTv).performClick()
        // Choosing B型 stores bloodType "2", as the assertion below checks.
        form.pick("B型")
        form.menu(R.id.save)
        assertTrue(settle { dialogs().contains("修改成功") })
        assertTrue(settle { list.rows().contains("李娜娜") })

        val saved = MedicalApi.client.arcPageList(current = 1, name = "李娜娜").blockingFirst().data!!.records!!.single()
        // The nation left empty (shown as "未选择") stays empty: it is no choice.
        assertEquals(Triple("", "2", ""), Triple(saved.spouseName, saved.bloodType, saved.nation))
    }

    @Test
    fun editModeRefusesARequiredFieldLeftEmpty() {
        signIn()
        // The address is saved empty, so the edit form opens with the 未填写 placeholder in that
        // field.
        FormApi.client.arcSave(body = archive("周杰").apply { currentAddr = "" }.toJsonBody()).blockingFirst()
        val list = open("/medical/archives")
        assertTrue(settle { list.rows().contains("周杰") })
        list.clickRow("周杰")
        val form = next()
        assertEquals("未填写", form.findViewById<XEditText>(R.id.currentAddrEdit).textEx)
        form.menu(R.id.updata)
        form.menu(R.id.save)
        // In edit mode the placeholder counts as no value, so saving is refused with the address
        // hint.
        assertEquals("请填写现居地址", toast())
    }
}
