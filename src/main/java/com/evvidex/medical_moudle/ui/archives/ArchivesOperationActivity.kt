/*
 * Lets a user create, view or edit one archive record through text fields, dictionary pickers, a
 * birthday picker and a cropped, uploaded photo. The OPERATION extra sets the mode. INSERT starts
 * from a blank form with a save menu. NORMAL and UPDATA fill the form read-only from the
 * serialized DATA extra, and UPDATA also adds an edit menu, a record-list button and a detail
 * request. Choosing edit sets changeToSave, rebuilds the menu as a save menu and unlocks the
 * fields. Saving validates the form and then calls arcSave or arcUpdate.
 */
package com.evvidex.medical_moudle.ui.archives

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.evvidex.base.expand.common.customHtml
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.format
import com.evvidex.base.utils.nowDate
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.cantant.getProviderUri
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.picker.PickerDictData
import com.evvidex.medical_moudle.picker.bindClickWithDrawRightIcon
import com.evvidex.medical_moudle.picker.checkNone
import com.evvidex.medical_moudle.picker.getCommonPicker
import com.evvidex.medical_moudle.picker.getDataValue
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.picker.setPickerData
import com.evvidex.medical_moudle.ui.common.multimedia.multiUploadWithActivity
import com.evvidex.medical_moudle.ui.medical.MedicalByArcIdListActivity
import com.evvidex.network.asyncWork
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.network.expand.toJsonBody
import com.evvidex.network.loader.ImageLoader
import com.evvidex.network.observable.transformer.ResBodyTransformer
import com.evvidex.weight.expand.clearEditFocusWithCloseKeyboard
import com.evvidex.weight.expand.dialog.hintMessage
import com.evvidex.weight.expand.edit.setTextDisable
import com.evvidex.weight.expand.picker.getDatePicker
import com.evvidex.weight.expand.picture.cutSuccess
import com.evvidex.weight.expand.picture.getImage
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.uber.autodispose.autoDispose
import kotlinx.android.synthetic.main.activity_archives_operation.*

class ArchivesOperationActivity : NormalActivity(), View.OnClickListener {

    // URL submitted as the photo; set from the shown record's photo or from an upload callback, so
    // a new pick only counts once its upload has reported a URL.
    private var authorUrl: String? = null
    // Starts false and is set to true only by the edit menu item and never reset; it picks the
    // save menu and sends commitForm to arcUpdate instead of arcSave.
    private var changeToSave = false

    // Each dictionary is fetched on first use and then reused for display, picking and turning
    // shown labels back into stored values.
    private val genderDictData by lazy { PickerDictData.getDictByType("sex") }
    private val nationDictData by lazy { PickerDictData.getDictByType("nation") }
    private val cultureDictData by lazy { PickerDictData.getDictByType("culture") }
    private val bloodTypeDictData by lazy { PickerDictData.getDictByType("blood_type") }
    private val occupationDictData by lazy { PickerDictData.getDictByType("occupation") }
    private val accountTypeDictData by lazy { PickerDictData.getDictByType("account_type") }

    // Reads every field into a new ArchivesData with arcType "0", checks required fields, and
    // submits as a new record or as an update depending on changeToSave.
    private fun commitForm() {
        val form = ArchivesData.noArg().apply {
            arcType = "0"
            name = nameEdit.getTextEx()
            age = ageEdit.getTextEx()
            idCard = idCardEdit.getTextEx()
            tel = telEdit.getTextEx()
            spouseName = spouseNameEdit.getTextEx()
            spouseIdCard = spouseIdCardEdit.getTextEx()
            accountAddr = accountAddrEdit.getTextEx()
            currentAddr = currentAddrEdit.getTextEx()
            birthday = birthdayTv.text.toString()
            nation = nationTv.getDataValue(nationDictData)
            culture = cultureTv.getDataValue(cultureDictData)
            sex = sexTv.getDataValue(genderDictData)
            bloodType = bloodTypeTv.getDataValue(bloodTypeDictData)
            occupation = occupationTv.getDataValue(occupationDictData)
            accountType = accountTypeTv.getDataValue(accountTypeDictData)
            photo = authorUrl
        }
        LogUtils.json(form.toJson())
        // Checks run in a fixed order (name, age, id card, phone, current address, sex, photo),
        // and only the first failure is toasted before returning.
        if (form.name.isEmpty()) {
            ToastUtils.showShort("请填写姓名")
            return
        }
        if (form.age.isEmpty()) {
            ToastUtils.showShort("请填写年龄")
            return
        }
        if (form.idCard.isEmpty()) {
            ToastUtils.showShort("请填写身份证")
            return
        }
        if (form.tel.isEmpty()) {
            ToastUtils.showShort("请填写电话")
            return
        }
        if (form.currentAddr.isEmpty()) {
            ToastUtils.showShort("请填写现居地址")
            return
        }
        if (form.sex.isNullOrEmpty()) {
            ToastUtils.showShort("请选择性别")
            return
        }
        // In insert mode this fails until the upload callback has set authorUrl, even if the
        // picked image is already previewed.
        if (form.photo.isNullOrEmpty()) {
            ToastUtils.showShort("请上传头像")
            return
        }

        if (changeToSave) {
            LogUtils.d("修改")
            // The update reuses the arcId of the record passed in DATA, so the form must have been
            // opened with that extra.
            form.arcId = getIntentArchivesData().arcId
            LogUtils.json(form.toJson())
            // An update shows its message and stays on the screen; the ok action does nothing.
            FormApi.client.arcUpdate(body = form.toJsonBody())
                .asyncThread(destroyLife()).subscribe(CommitCallback {
                    Single.event.post(ListRefreshEvent("ArchivesFragment"))
                    hintMessage(message = "修改成功", ok = {})
                })
        } else {
            // A new record shows a loading state, and its success dialog closes the activity when
            // ok is pressed; both branches post the same refresh event for the list.
            FormApi.client.arcSave(body = form.toJsonBody())
                .loading().asyncThread(destroyLife()).subscribe(CommitCallback {
                    Single.event.post(ListRefreshEvent("ArchivesFragment"))
                    hintMessage(message = "添加成功", ok = {
                        finish()
                    })
                })
        }
    }

    // Callers need the DATA extra to be an ArchivesData; if it is missing, the non-null cast
    // throws.
    private fun getIntentArchivesData() = intent.getSerializableExtra("DATA") as ArchivesData

    // isUpdata true unlocks every field and the photo click; false shows the record read-only.
    private fun showArchivesData(data: ArchivesData, isUpdata: Boolean) {
        // The placeholder is only shown: an editable field keeps the empty value.
        fun shown(value: String?) = if (isUpdata) value else value.checkNone()
        nameEdit.setTextDisable(shown(data.name), isUpdata)
        ageEdit.setTextDisable(shown(data.age), isUpdata)
        telEdit.setTextDisable(shown(data.tel), isUpdata)
        idCardEdit.setTextDisable(shown(data.idCard), isUpdata)
        spouseNameEdit.setTextDisable(shown(data.spouseName), isUpdata)
        spouseIdCardEdit.setTextDisable(shown(data.spouseIdCard), isUpdata)
        accountAddrEdit.setTextDisable(shown(data.accountAddr), isUpdata)
        currentAddrEdit.setTextDisable(shown(data.currentAddr), isUpdata)
        // The birthday is set raw, without the checkNone placeholder the read-only text fields
        // get.
        birthdayTv.text = data.birthday
        birthdayTv.info(edit = isUpdata)
        sexTv.info(genderDictData, data.sex, isUpdata)
        nationTv.info(nationDictData, data.nation, isUpdata)
        cultureTv.info(cultureDictData, data.culture, isUpdata)
        bloodTypeTv.info(bloodTypeDictData, data.bloodType, isUpdata)
        occupationTv.info(occupationDictData, data.occupation, isUpdata)
        accountTypeTv.info(accountTypeDictData, data.accountType, isUpdata)
        ImageLoader.loadImage(data.photo, author)
        // Keeping the existing photo URL lets an edit pass the photo check without uploading a new
        // image.
        authorUrl = data.photo
        author.setOnClickListener(if (isUpdata) this else null)
    }

    // The fetched detail is only logged and does not change the form.
    private fun showDataDetail(data: ArchivesData) {
        LogUtils.i("获取档案详情 ->\n$data")
    }

    // Dictionary fields return their list and fall through to getCommonPicker; the birthday and
    // photo branches open their own pickers and return.
    override fun onClick(v: View?) {
        clearEditFocusWithCloseKeyboard()
        // Dictionary pickers share one picker call below; date and photo return early
        val list: List<PickerDictData>? = when (v?.id) {
            birthdayTv.id -> {
                // The picker opens on the date currently shown and writes back its formatted
                // choice.
                getDatePicker(birthdayTv.text.toString()) { date, _ -> birthdayTv.text = date.format() }
                return
            }
            sexTv.id -> genderDictData
            nationTv.id -> nationDictData
            cultureTv.id -> cultureDictData
            bloodTypeTv.id -> bloodTypeDictData
            occupationTv.id -> occupationDictData
            accountTypeTv.id -> accountTypeDictData
            author.id -> {
                getImage({ media ->
                    if (media.cutSuccess()) {
                        // The file name falls back to the last '/' segment of the compressed path,
                        // for example "/x/y/a.jpg" gives "a.jpg".
                        val contentUri = getProviderUri(media.compressPath)
                        //文件名称
                        val fileName =
                            media.fileName ?: media.compressPath.split('/').let { it[it.size - 1] }
                        // The local preview is shown at once, before the upload finishes.
                        author.scaleType = ImageView.ScaleType.FIT_XY
                        //对ImageView设置最终图片
                        author.setImageURI(contentUri)
                        // Only the upload callback updates authorUrl, so a failed or pending
                        // upload leaves the previous URL in place.
                        multiUploadWithActivity(this, media.compressPath, fileName, { resultInfo, _ ->
                            authorUrl = resultInfo.url
                        }, this)
                    }
                }, enableCrop = true)
                return
            }
            else -> null
        }
        // Any other id reaches here with a null list.
        getCommonPicker(v as TextView, list)
    }

    // 获取布局 LayoutId
    override fun getContentViewLayoutId(): Int = R.layout.activity_archives_operation

    // 获取当前屏幕类型
    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    // 初始化 View 逻辑，界面逻辑
    override fun initViewBlock() {
        // The title comes from the TITLE extra, or the add-record title when it is absent.
        setToolBarWithBack(intent.getStringExtra("TITLE") ?: "新增档案")
        // Required-field labels go through customHtml so their mandatory marking is rendered.
        name.text = customHtml(getString(R.string.mandatory_name))
        age.text = customHtml(getString(R.string.mandatory_age))
        idCard.text = customHtml(getString(R.string.mandatory_idCard))
        sex.text = customHtml(getString(R.string.mandatory_sex))
        tel.text = customHtml(getString(R.string.mandatory_tel))
        currentAddr.text = customHtml(getString(R.string.mandatory_currentAddr))

        setPickerData(sexTv)
        setPickerData(nationTv)
        setPickerData(cultureTv)
        setPickerData(bloodTypeTv)
        setPickerData(occupationTv)
        setPickerData(accountTypeTv)

        // A blank form defaults the birthday to today; showArchivesData overwrites it when a
        // record is shown.
        birthdayTv.text = nowDate()
        birthdayTv.setOnClickListener(this)
        // These listeners are attached in every mode; showArchivesData then clears the photo
        // listener for read-only display.
        author.setOnClickListener(this)

        // Both view modes need the DATA extra and start read-only.
        if (intent.getStringExtra("OPERATION") == "UPDATA" || intent.getStringExtra("OPERATION") == "NORMAL") {
            showArchivesData(getIntentArchivesData(), false)
        }
    }

    // 初始化 Data & 网络请求数据
    override fun initDataBlock() {
        // Only UPDATA shows the record-list button and requests the detail.
        if (intent.getStringExtra("OPERATION") == "UPDATA") {
            recordBtn.visibility = View.VISIBLE
            // The record list gets the archive id as TAG, the name as TITLE and the whole record
            // as DATA.
            recordBtn.setOnClickListener {
                val data = getIntentArchivesData()
                val recordIntent = Intent(this, MedicalByArcIdListActivity::class.java)
                recordIntent.putExtra("TAG", data.arcId)
                recordIntent.putExtra("TITLE", data.name)
                recordIntent.putExtra("DATA", data)
                ActivityUtils.startActivity(recordIntent)
            }
            intent.getStringExtra("TAG")?.let {
                // The TAG string is sent as the id query. Nothing is requested when TAG is absent.
                MedicalApi.client.arcDetailByArcId(id = it)
                    .compose(asyncWork()).compose(ResBodyTransformer<ArchivesData>())
                    .autoDispose(destroyLife())
                    .subscribe { showDataDetail(it) }
            }
        }
    }

    // Checks changeToSave first, so after edit is chosen the save menu replaces the edit menu
    // whatever OPERATION says.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (changeToSave) {
            menuInflater.inflate(R.menu.menu_save, menu)
            return true
        }

        return when (intent.getStringExtra("OPERATION")) {
            "INSERT" -> {
                menuInflater.inflate(R.menu.menu_save, menu)
                true
            }
            "UPDATA" -> {
                menuInflater.inflate(R.menu.menu_updata, menu)
                true
            }
            else -> {
                // Other modes, such as NORMAL, add no form menu, but the menu is still reported as
                // shown.
                super.onCreateOptionsMenu(menu)
                true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.updata -> { // 更新 跳转到编辑模式
                // Sets the flag before invalidateOptionsMenu so the rebuilt menu sees edit mode.
                changeToSave = true
                invalidateOptionsMenu()
                // Reloads from DATA, so unsaved edits made earlier are replaced by the original
                // values.
                showArchivesData(getIntentArchivesData(), true)
                // Each picker field is made clickable only here, after the switch to edit mode,
                // with this activity as its listener.
                sexTv.bindClickWithDrawRightIcon(this)
                nationTv.bindClickWithDrawRightIcon(this)
                cultureTv.bindClickWithDrawRightIcon(this)
                bloodTypeTv.bindClickWithDrawRightIcon(this)
                occupationTv.bindClickWithDrawRightIcon(this)
                accountTypeTv.bindClickWithDrawRightIcon(this)
                birthdayTv.bindClickWithDrawRightIcon(this)
            }
            R.id.save -> { // 保存向服务器提交数据
                // Both save paths end here: the INSERT save menu and the save menu that appears
                // after edit.
                commitForm()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }
}
