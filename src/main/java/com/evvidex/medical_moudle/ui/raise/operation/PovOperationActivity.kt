/*
 * Lets a user create a follow-up record for a patient's medical record, or view an existing one.
 * The activity hosts one PovOperationFragment in formView and sends the toolbar save action to its
 * commitForm. The fragment fills its header either from the DATA extra (viewing) or from a patient
 * picked in SelectPatientActivity. A sticky PovSelectEvent may set the record id and user id
 * before the view is built. On a successful save it posts a list refresh and closes the activity.
 */
package com.evvidex.medical_moudle.ui.raise.operation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import com.evvidex.base.expand.common.customHtml
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.nowDate
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.api.toJsonBodyWithAttachment
import com.evvidex.medical_moudle.cantant.getView
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.event.PovSelectEvent
import com.evvidex.medical_moudle.picker.getDatePicker
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.multimedia.AddMultiType
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.medical_moudle.ui.common.page.SelectPatientActivity
import com.evvidex.medical_moudle.ui.raise.entity.PovData
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.user.Share
import com.evvidex.weight.expand.edit.setTextDisable
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 随访信息
 */
class PovOperationActivity : NormalActivity() {
    /**
     * One lazily created fragment is used both by loadRootFragment and by the save menu handler,
     * so commitForm runs on the fragment that is on screen.
     */
    private val fragment by lazy { PovOperationFragment() }
    class PovOperationFragment : CommonRecycleOperationFragment() {

        override val addMultiType = AddMultiType.IMAGE_VIDEO

        private val selectRequestCode = 100

        /**
         * Each header view is looked up on first use; headerView must already be inflated by then,
         * or the !! throws.
         */
        private val arcGroup by lazy { headerView!!.getView<Group>(R.id.arcGroup) }

        private val date by lazy { headerView!!.getView<TextView>(R.id.date) }
        private val dateTv by lazy { headerView!!.getView<TextView>(R.id.dateTv) }
        private val content by lazy { headerView!!.getView<TextView>(R.id.content) }
        private val contentEdit by lazy { headerView!!.getView<EditText>(R.id.contentEdit) }
        private val idCardTv by lazy { headerView!!.getView<TextView>(R.id.idCardTv) }
        private val nameTv by lazy { headerView!!.getView<TextView>(R.id.nameTv) }
        private val addressTv by lazy { headerView!!.getView<TextView>(R.id.addressTv) }

        override fun getHeaderViewLayoutId(): Int {
            return R.layout.fragment_view_pov_operation
        }

        override val isLoadBtnView = true

        /**
         * Checks run in order: a record must be chosen, then the content must be non-empty. The
         * payload is built and logged before the content check, so it is logged even when the form
         * is rejected.
         */
        override fun commitForm() {
            if (archivesData == null) {
                ToastUtils.showShort("请选择病历")
                return
            }
            val data: PovData = PovData.noArg().apply {
                arcId = archivesData!!.arcId
                // The id from the sticky event is used first; otherwise the logged-in user's id is
                // used, and a missing one throws.
                userId = this@PovOperationFragment.userId ?: Share.userInfo.userId!!
                povContent = contentEdit.text.toString()
                povDate = dateTv.text.toString()//随访时间
            }
            LogUtils.json(data.toJson())
            if (data.povContent.isNullOrEmpty()) {
                ToastUtils.showShort("请填写内容")
                return
            }

            // The image and video files held by the base fragment go into the same body, and the
            // request is tied to this fragment's lifecycle through destroyLife.
            FormApi.client.povSave(body = data.toJsonBodyWithAttachment(imageFile, video = videoFile))
                .loading().asyncThread(destroyLife(this)).subscribe(CommitCallback {
                    // The string names the list that should reload after the save.
                    Single.event.post(ListRefreshEvent("PovListFragment"))
                    ActivityUtils.finishActivity(_mActivity)
                })
        }

        /**
         * Set either from the event's arcId in insert mode or from the patient picker result;
         * commitForm refuses to submit while it is null.
         */
        private var archivesData: ArchivesData? = null
        private var userId: String? = null
        private var arcId: String? = null

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            //病历编号
            if (!arcId.isNullOrEmpty()) {
                // In insert mode with an arcId already given, the record chooser group is hidden.
                // An ArchivesData holding only that id is built, so commitForm passes its first
                // check without a patient being picked.
                if (_mActivity.intent.getStringExtra("OPERATION") == "INSERT") {
                    arcGroup.visibility = View.GONE
                    archivesData = ArchivesData.noArg().apply { this.arcId = this@PovOperationFragment.arcId!! }
                }
            }
            date.text = customHtml(getString(R.string.mandatory_pov_date))
            content.text = customHtml(getString(R.string.mandatory_pov_content))
            idCardTv.setOnClickListener(this)
            idCardTv.text = "请选择"
            // The follow-up date defaults to the current date; a DATA extra overwrites it below.
            dateTv.text = nowDate()
            dateTv.setOnClickListener(this)
            // A DATA extra means an existing record is being shown. The fields are filled from it,
            // the content is set through setTextDisable, and the add-media button is hidden.
            _mActivity.intent.getSerializableExtra("DATA")?.apply {
                val data: PovData = this as PovData
                //页面更新
                idCardTv.apply {
                    text = data.idCard
                    info()
                }
                nameTv.text = data.name
                addressTv.text = data.currentAddr
                dateTv.apply {
                    text = data.povDate
                    info()
                }
                contentEdit.setTextDisable(data.povContent)

                //多媒体列表不可以操作不显示添加按钮
                multiBtnView.visibility = View.GONE
                // 加载图片类型的数据
                showDataInList(data.photo, MultiType.PHOTO_TYPE)
                // 加载视频类型的数据
                showDataInList(data.video, MultiType.VIDEO_TYPE)
                // Refreshes the list once, after both the photo and the video entries have been
                // added.
                notifyDataSetChanged()
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                idCardTv.id -> {
                    //选择患者
                    startActivityForResult(Intent(_mActivity, SelectPatientActivity::class.java), selectRequestCode)
                }
                dateTv.id -> {
                    // The picker is given the tapped TextView itself.
                    _mActivity.getDatePicker(v as TextView)
                }
                else -> super.onClick(v)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == selectRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // Only reached on RESULT_OK; if the returned Intent is null, the !! throws.
                    archivesData = data!!.getSerializableExtra("DATA") as ArchivesData
                    idCardTv.text = archivesData?.idCard
                    nameTv.text = archivesData?.name
                    addressTv.text = archivesData?.currentAddr
                }
            }
        }

        /**
         * Because the subscription is sticky, a PovSelectEvent posted before this fragment
         * registers is still delivered, on the main thread. Only userId and arcId are stored, and
         * onViewCreated reads arcId.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        fun getSearchEvent(event: PovSelectEvent) {
            userId = event.userId
            arcId = event.arcId
            LogUtils.i("userId  -> $userId")
            LogUtils.i("arcId   -> $arcId")
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.view_common_operation
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            fragment.commitForm()
        }
        // The save item is not consumed here; after commitForm runs, the base class handling still
        // runs and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The save menu is inflated only in insert mode, so viewing an existing record offers no
        // save action.
        if (intent.getStringExtra("OPERATION") == "INSERT") {
            menuInflater.inflate(R.menu.menu_save, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }

    override fun initViewBlock() {
        // TITLE is required; starting this activity without it throws.
        val title = intent.getStringExtra("TITLE")!!
        setToolBarWithBack(title)
        loadRootFragment(R.id.formView, fragment)
    }
}
