/*
 * A screen that either registers a new user or edits the stored user's profile, depending on
 * isUpDataUserInfo, which ARouter fills from the "updata" intent extra. initViewBlock sets up the
 * picker TextViews and loads hospital data. In edit mode it also fills the fields from
 * Share.userInfo and loads that user's departments alongside the hospitals. onClick opens pickers,
 * and choosing a hospital reloads departmentData, which the department picker and commit depend
 * on. Picking an avatar uploads it and records the URL in authorUrl. The commit menu item collects
 * every field, validates them in a fixed order, then sends either updateUser or registerUser.
 */
package com.evvidex.medical_moudle.ui.reqister

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.contrarywind.interfaces.IPickerViewData
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.nowDate
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.ExpandApi
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.cantant.getProviderUri
import com.evvidex.medical_moudle.picker.PickerDictData
import com.evvidex.medical_moudle.picker.formValueSize
import com.evvidex.medical_moudle.picker.getCommonPicker
import com.evvidex.medical_moudle.picker.getDataValue
import com.evvidex.medical_moudle.picker.getDatePicker
import com.evvidex.medical_moudle.picker.hospital
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.picker.setPickerData
import com.evvidex.medical_moudle.picker.textIsInit
import com.evvidex.medical_moudle.ui.common.entity.HospitalInfo
import com.evvidex.medical_moudle.ui.common.multimedia.multiUploadWithActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncOnlyThread
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.network.expand.toJsonBody
import com.evvidex.network.loader.ImageLoader
import com.evvidex.user.Share
import com.evvidex.user.common.NotifyRefreshUserInfo
import com.evvidex.weight.expand.clearEditFocusWithCloseKeyboard
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.hintMessage
import com.evvidex.weight.expand.dialog.loadingHint
import com.evvidex.weight.expand.dialog.successHint
import com.evvidex.weight.expand.picture.cutSuccess
import com.evvidex.weight.expand.picture.getImage
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.xw.repo.XEditText
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

@Route(path = "/medical/register")
class RegisterActivity : NormalActivity(), View.OnClickListener {

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    /**
     * ARouter injection in onCreate sets this from the "updata" extra. When true, the user name
     * and gender are locked, the password rows are hidden, the password checks are skipped, and
     * commit sends an update instead of a registration.
     */
    @Autowired(name = "updata")
    @JvmField
    var isUpDataUserInfo: Boolean = false

    /**
     * Read from the "sex" dictionary on first use. The gender picker, the edit-mode prefill and
     * getDataValue at commit all share this list.
     */
    private val genderDictData: List<PickerDictData> by lazy {
        PickerDictData.getDictByType("sex")
    }

    private val theTitleDictData: List<PickerDictData> by lazy {
        PickerDictData.getDictByType("user_duties")
    }

    /**
     * Holds the avatar URL. In edit mode it is seeded from the stored profile; otherwise only the
     * upload callback sets it. Commit stops while it is null or empty, so a picked image counts
     * only once its upload has reported back.
     */
    private var authorUrl: String? = null

    /**
     * Filled asynchronously by initViewBlock, so it stays empty until that request returns. The
     * hospital picker and getDataValue at commit both read it.
     */
    private val hospitalData: MutableList<HospitalInfo> by lazy {
        mutableListOf<HospitalInfo>()
    }

    /**
     * Departments of the current hospital. The list is cleared and refilled each time a hospital
     * is picked, and the department picker refuses to open while it is empty.
     */
    private val departmentData: MutableList<HospitalInfo> by lazy {
        mutableListOf<HospitalInfo>()
    }

    /**
     * Only a successful crop continues. The preview shows the compressed file through a provider
     * URI at once, but authorUrl changes only when multiUploadWithActivity's success callback
     * runs.
     */
    private fun selectAuthor() {
        val authorPreView = findViewById<ImageView>(R.id.authorPreView)
        getImage({ localMedia ->
            if (localMedia.cutSuccess()) {
                val uri = getProviderUri(localMedia.getCompressPath())
                val fileName =
                    if (localMedia.getFileName() == null) {
                        // With no file name, the last path segment is used instead:
                        // "/x/y/avatar.jpg" gives "avatar.jpg".
                        localMedia.getCompressPath().split('/').run {
                            get(size - 1)
                        }
                    } else {
                        localMedia.getFileName()
                    }
                authorPreView.setImageURI(uri)
                multiUploadWithActivity(this, localMedia.getCompressPath(), fileName, { fileInfo, _ ->
                    authorUrl = fileInfo.url
                }, this)
            }
        }, true)
    }

    override fun getContentViewLayoutId() = R.layout.activity_register

    override fun initViewBlock() {
        setToolBarWithBack(
            if (isUpDataUserInfo)
                "修改用户信息" else "注册"
        )

        val genderTv = findViewById<TextView>(R.id.genderTv)
        setPickerData(genderTv)
        // Birthday starts as today's date, and clicking it opens the date picker rather than a
        // list picker.
        val birthdayTv = findViewById<TextView>(R.id.birthdayTv).apply {
            text = nowDate()
            setOnClickListener(this@RegisterActivity)
        }
        val theTitleTv = findViewById<TextView>(R.id.theTitleTv)
        setPickerData(theTitleTv)
        setPickerData(findViewById<TextView>(R.id.hospitalTv))
        setPickerData(findViewById<TextView>(R.id.departmentTv))

        findViewById<ImageView>(R.id.authorPreView).setOnClickListener(this)

        if (isUpDataUserInfo) {
            // Removing the gender listener means onClick never runs for it, so the stored sex
            // cannot be changed.
            findViewById<TextView>(R.id.genderTv).setOnClickListener(null)
            findViewById<XEditText>(R.id.userNameEdit).apply {
                isEnabled = false
            }
            findViewById<TextView>(R.id.password).apply {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.confirm).apply {
                visibility = View.GONE
            }
            val userInfo = Share.userInfo
            findViewById<XEditText>(R.id.userNameEdit).setTextEx(userInfo.username)
            findViewById<XEditText>(R.id.nameEdit).setTextEx(userInfo.nickName)
            findViewById<XEditText>(R.id.idCardEdit).setTextEx(userInfo.idCard)
            // An empty or null stored birthday falls back to today's date.
            birthdayTv.text = userInfo.birthday.run {
                if (isNullOrEmpty()) {
                    nowDate()
                } else {
                    userInfo.birthday
                }
            }
            findViewById<XEditText>(R.id.phoneEdit).setTextEx(userInfo.phoneNumber)
            authorUrl = userInfo.avatarPath
            ImageLoader.loadImage(authorUrl, findViewById<ImageView>(R.id.authorPreView))
            // Shows the stored sex and duty as the current picker selections.
            genderTv.info(genderDictData, userInfo.sex, true)
            theTitleTv.info(theTitleDictData, userInfo.duties, true)

            // load hospitals and the user's departments together
            Observable.zip(
                ExpandApi.client.getHosList(),
                ExpandApi.client.getHosSubList(userInfo.hosId!!),
                BiFunction<ResBody<List<HospitalInfo>>, ResBody<List<HospitalInfo>>, List<List<HospitalInfo>>> { hos, sub ->
                    listOf(hos.data!!, sub.data!!)
                }
            ).doOnSubscribe {
                    loadingHint("加载中")
                }
                .asyncOnlyThread(this.destroyLife())
                .subscribe(Consumer {
                // The index order follows the zip arguments: it[0] holds the hospitals and it[1]
                // the departments of the stored hosId.
                hospitalData.addAll(it[0])
                departmentData.addAll(it[1])
                findViewById<TextView>(R.id.hospitalTv).apply {
                    // The stored hosId and subId can be shown only after both lists are filled,
                    // which is why this waits for the zip.
                    hospital(hospitalData, userInfo.hosId, true)
                }
                findViewById<TextView>(R.id.departmentTv).apply {
                    hospital(departmentData, userInfo.subId, true)
                }
                successHint("加载完成")
            },
                Consumer {
                    // Runs if either request fails; the lists then stay empty.
                    errorHint("加载失败")
                })

        } else {
            // Register mode loads only hospitals. Departments stay empty until a hospital is
            // picked in onClick.
            ExpandApi.client.getHosList().asyncThread(destroyLife())
                .subscribe {
                    hospitalData.addAll(it)
                }
        }
    }

    /**
     * Every click first drops edit focus and hides the keyboard. The avatar, birthday and hospital
     * branches handle themselves and return. The gender, duty and department branches pick a list,
     * which falls through to the shared getCommonPicker at the end.
     */
    override fun onClick(v: View?) {
        clearEditFocusWithCloseKeyboard()
        var data: List<IPickerViewData>? = null
        when (v?.id) {
            findViewById<ImageView>(R.id.authorPreView).id -> {
                selectAuthor()
                return
            }
            findViewById<TextView>(R.id.birthdayTv).id -> {
                getDatePicker(v as TextView)
                return
            }
            findViewById<TextView>(R.id.genderTv).id -> {
                data = genderDictData
            }
            findViewById<TextView>(R.id.theTitleTv).id -> {
                data = theTitleDictData
            }
            findViewById<TextView>(R.id.hospitalTv).id -> {
                // Picking the hospital at index it fetches departments by that hospital's depaId.
                // The result replaces departmentData, and setPickerData is reapplied to the
                // department view.
                getCommonPicker(v as TextView, hospitalData) {
                    ExpandApi.client.getHosSubList(hospitalData[it].depaId).asyncThread(destroyLife())
                        .subscribe {
                            departmentData.clear()
                            departmentData.addAll(it)
                            findViewById<TextView>(R.id.departmentTv).apply {
                                setPickerData(this)
                            }
                        }
                }
                return
            }
            findViewById<TextView>(R.id.departmentTv).id -> {
                // The department picker is blocked while the hospital text still counts as unset
                // for textIsInit, or while no departments have been loaded.
                if (findViewById<TextView>(R.id.hospitalTv).text.toString().textIsInit()) {
                    ToastUtils.showShort("请先选择医院")
                    return
                }
                if (departmentData.isEmpty()) {
                    ToastUtils.showShort("没有科室数据")
                    return
                }
                data = departmentData
            }
        }
        getCommonPicker(v as TextView, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so isUpDataUserInfo already holds the intent
        // value when the base class's creation runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        return true
    }

    /**
     * All fields are copied into a RegisterBody before any check runs. The checks then go in
     * order, and the first failure shows a toast and returns true. Every path returns true, so the
     * menu event is always consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.commit) {
            val body = RegisterBody()

            body.username = findViewById<XEditText>(R.id.userNameEdit).getTextEx()

            body.nickName = findViewById<XEditText>(R.id.nameEdit).getTextEx()

            body.idCard = findViewById<XEditText>(R.id.idCardEdit).getTextEx()

            body.password = findViewById<XEditText>(R.id.passwordEdit).getTextEx()

            body.checkPassword = findViewById<XEditText>(R.id.confirmEdit).getTextEx()

            body.phoneNumber = findViewById<XEditText>(R.id.phoneEdit).getTextEx()

            body.birthday = findViewById<TextView>(R.id.birthdayTv).text.toString()

            // Each picker value is read through getDataValue, using the same list that picker was
            // filled from.
            body.sex = findViewById<TextView>(R.id.genderTv).getDataValue(genderDictData)

            body.duties = findViewById<TextView>(R.id.theTitleTv).getDataValue(theTitleDictData)

            body.hosId = findViewById<TextView>(R.id.hospitalTv).getDataValue(hospitalData)

            body.subId = findViewById<TextView>(R.id.departmentTv).getDataValue(departmentData)

            body.avatarPath = authorUrl

            if (body.username.isNullOrBlank()) {
                ToastUtils.showShort("请填写登录用户名")
                return true
            }
            if (body.nickName.isNullOrBlank()) {
                ToastUtils.showShort("请填写姓名")
                return true
            }
            if (body.idCard.isNullOrBlank()) {
                ToastUtils.showShort("请填写身份证号")
                return true
            }
            if (body.password.isNullOrBlank() && !isUpDataUserInfo) {
                ToastUtils.showShort("请填写密码")
                return true
            }
            if (body.checkPassword.isNullOrBlank() && !isUpDataUserInfo) {
                ToastUtils.showShort("请填写确认密码")
                return true
            }
            if (body.password != body.checkPassword && !isUpDataUserInfo) {
                ToastUtils.showShort("确认密码不一致")
                return true
            }
            // accepts either a mobile number or a landline number
            if (!RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}$", body.phoneNumber) &&
                !RegexUtils.isMatch("^0\\d{2,3}[- ]?\\d{7,8}", body.phoneNumber)
            ) {
                // This is reached only when neither pattern matches. For example, "13812345678"
                // passes as a mobile number (13 followed by eight digits). "010-12345678" passes
                // as a landline (0, two digits, a dash, eight digits).
                ToastUtils.showShort("请填写正确的联系方式")
                return true
            }
            if (body.sex.isNullOrBlank()) {
                ToastUtils.showShort("请选择性别")
                return true
            }
            if (body.duties.isNullOrBlank()) {
                ToastUtils.showShort("请选择职务")
                return true
            }
            if (body.hosId.isNullOrBlank()) {
                ToastUtils.showShort("请选择医院")
                return true
            }
            if (body.subId.isNullOrBlank()) {
                ToastUtils.showShort("请选择科室")
                return true
            }

            // formValueSize decides the length rule. In edit mode only the user name goes through
            // it.
            if (!body.username.formValueSize()) {
                ToastUtils.showShort("登录用户名，需要5至16个字符")
                return true
            }

            if (!body.password.formValueSize() && !isUpDataUserInfo) {
                ToastUtils.showShort("密码，需要5至16个字符")
                return true
            }

            // This check applies in both modes. In edit mode it passes on the stored avatarPath
            // unless that was empty.
            if (body.avatarPath.isNullOrEmpty()) {
                ToastUtils.showShort("请上传头像")
                return true
            }
            if (isUpDataUserInfo) {
                // The update body copies every validated field except the two passwords.
                val updateBody = UpdataBody()
                updateBody.username = body.username
                updateBody.nickName = body.nickName
                updateBody.idCard = body.idCard
                updateBody.phoneNumber = body.phoneNumber
                updateBody.birthday = body.birthday
                updateBody.sex = body.sex
                updateBody.duties = body.duties
                updateBody.hosId = body.hosId
                updateBody.subId = body.subId
                updateBody.avatarPath = body.avatarPath

                LogUtils.json(updateBody.toJson())

                FormApi.client
                    .updateUser(body = updateBody.toJsonBody())
                    .loading()
                    .asyncThread(destroyLife())
                    .subscribe {
                        // After the user confirms the dialog, NotifyRefreshUserInfo is posted on
                        // Single.event and the screen closes.
                        hintMessage(message = "修改成功", ok = {
                            Single.event.post(NotifyRefreshUserInfo)
                            ActivityUtils.finishActivity(this@RegisterActivity)
                        })
                    }
            } else {
                FormApi.client.registerUser(body.toJsonBody())
                    .loading()
                    .asyncThread(destroyLife())
                    .subscribe((CommitCallback {
                        // On confirm, the caller gets RESULT_OK with the new user name and
                        // password as extras, and then the screen finishes.
                        hintMessage(message = "注册成功", ok = {
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("userName", body.username)
                                putExtra("password", body.password)
                            })
                            ActivityUtils.finishActivity(this@RegisterActivity)
                        })
                    }))
            }

        }
        return true
    }
}
