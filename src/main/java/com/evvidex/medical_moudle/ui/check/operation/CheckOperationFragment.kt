/*
 * Builds a form that records a check result against a chosen patient record, with photo, voice and
 * video attachments handled by the CommonRecycleOperationFragment base. The list of check types
 * and the selected type value arrive as sticky MedicalEvent posts, and onCreate resolves the
 * CheckTypeItem from them before onViewCreated fills the header. Tapping the ID-card field opens
 * SelectPatientActivity, and its result supplies the ArchivesData that commitForm submits. When a
 * CheckListByTypeData is passed as the "DATA" argument, the header shows that record and the media
 * buttons are hidden.
 */
package com.evvidex.medical_moudle.ui.check.operation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evvidex.base.expand.common.customHtml
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.nowDateTime
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.api.toJsonBodyWithAttachment
import com.evvidex.medical_moudle.cantant.getView
import com.evvidex.medical_moudle.event.CheckTypeDataEvent
import com.evvidex.medical_moudle.event.CheckTypeValueEvent
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.event.MedicalEvent
import com.evvidex.medical_moudle.picker.checkNone
import com.evvidex.medical_moudle.picker.getDateTimePicker
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.check.manager.CheckTypeItem
import com.evvidex.medical_moudle.ui.check.sub.CheckListByTypeData
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.medical_moudle.ui.common.page.SelectPatientActivity
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.weight.expand.edit.setTextDisable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckOperationFragment : CommonRecycleOperationFragment(),View.OnClickListener{
    override val isLoadBtnView  = true
    /**
     * Each header view is looked up lazily from headerView, so none may be read before the base
     * class has inflated the layout from getHeaderViewLayoutId.
     */
    private val idCardTv: TextView by lazy { headerView!!.getView<TextView>(R.id.idCardTv) }
    private val nameTv: TextView by lazy { headerView!!.getView<TextView>(R.id.nameTv) }
    private val addressTv: TextView by lazy { headerView!!.getView<TextView>(R.id.addressTv) }
    private val checkTv: TextView by lazy { headerView!!.getView<TextView>(R.id.checkTv) }
    private val dateTv: TextView by lazy { headerView!!.getView<TextView>(R.id.dateTv) }
    private val resultEdit: EditText by lazy { headerView!!.getView<EditText>(R.id.resultEdit) }


    // request code for picking a patient record
    private val selectRequestCode = 100
    /**
     * Set only in onActivityResult after a patient is picked; while it is null, commitForm refuses
     * to submit.
     */
    private var archivesData: ArchivesData? = null
    private lateinit var typeDataList: List<CheckTypeItem>
    private lateinit var checkTypeValue: String
    private lateinit var checkType: CheckTypeItem
    private lateinit var idCardTvView: TextView
    /**
     * Checks in order that a patient is chosen and that the result text is non-empty; each failure
     * shows a toast and returns without sending a request. Otherwise the data goes to checkSave
     * together with imageFile, voiceFile and videoFile, and the success callback posts a
     * ListRefreshEvent tagged "CheckListByTypeFragment" before it finishes the host activity.
     */
    override fun commitForm() {
        if (archivesData == null) {
            ToastUtils.showShort("请选择病历")
            return
        }
        val data = CheckListByTypeData.noArg().apply {
            arcId = archivesData!!.arcId
            checkType = this@CheckOperationFragment.checkType.dictValue
            checkDate = dateTv.text.toString()
            checkResult = resultEdit.text.toString()
        }
        LogUtils.i(data.toJson())
        if (data.checkResult.isEmpty()) {
            ToastUtils.showShort("请填写检查结果")
            return
        }
        FormApi.client.checkSave(body = data.toJsonBodyWithAttachment(
                imageFile,voiceFile,videoFile)
        ).loading().asyncThread(destroyLife()).subscribe(CommitCallback {
            Single.event.post(ListRefreshEvent("CheckListByTypeFragment"))
            ActivityUtils.finishActivity(_mActivity)
        })
    }
    /**
     * Because delivery is sticky, the latest CheckTypeDataEvent and CheckTypeValueEvent posted
     * before registration are still received; other MedicalEvent types are only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getBusEvent(event: MedicalEvent) {
        if (event is CheckTypeDataEvent) {
            typeDataList = event.data
        } else if (event is CheckTypeValueEvent) {
            checkTypeValue = event.data
        }
        LogUtils.json(event)
    }

    override fun getHeaderViewLayoutId(): Int = R.layout.fragment_view_check_operation

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or another request code leaves archivesData as it was.
        if (requestCode == selectRequestCode && resultCode == Activity.RESULT_OK) {
            archivesData = data!!.getSerializableExtra("DATA") as ArchivesData
            archivesData?.apply {
                idCardTv.text = idCard
                nameTv.text = name
                addressTv.text = currentAddr
            }
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.idCardTv -> {
                startActivityForResult(Intent(_mActivity, SelectPatientActivity::class.java), selectRequestCode)
            }
            // Matched against the id of the lazily found dateTv; the picker writes into the
            // TextView that was tapped.
            dateTv.id -> {
                _mActivity.getDateTimePicker(v as TextView)
            }
            else -> {
                super.onClick(v)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both sticky events must already have arrived: an uninitialised lateinit value, or a
        // checkTypeValue that matches no dictValue, throws here.
        checkType = typeDataList.find { it.dictValue == checkTypeValue }!!
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView!!.findViewById<TextView>(R.id.check).text =customHtml(getString(R.string.mandatory_check_type))
        headerView!!.findViewById<TextView>(R.id.date).text =customHtml(getString(R.string.mandatory_check_date))
        headerView!!.findViewById<TextView>(R.id.result).text =customHtml(getString(R.string.mandatory_check_result))
        idCardTvView = headerView!!.findViewById(R.id.idCardTv)
        idCardTvView.setOnClickListener(this)
        // Defaults for a new entry, a placeholder ID text and the current date-time, which the
        // block below overwrites when an existing record is passed.
        idCardTv.text = "请选择"
        dateTv.text = nowDateTime()
        dateTv.setOnClickListener(this)
        checkTv.text = checkType.dictLable
        // For an existing record, the fields come from the argument, the result is shown through
        // setTextDisable, and the stored photo, voice and video are loaded into the list before a
        // single adapter refresh.
        arguments?.getSerializable("DATA")?.apply {
            (this as CheckListByTypeData).apply {
                idCardTv.text = idCard
                idCardTv.info()
                nameTv.text = name
                addressTv.text = currentAddr
                dateTv.text = checkDate
                dateTv.info()
                resultEdit.setTextDisable(checkResult.checkNone())
                multiBtnView.visibility = View.GONE
                showDataInList(photo, MultiType.PHOTO_TYPE)
                showDataInList(voice, MultiType.VOICE_TYPE)
                showDataInList(video, MultiType.VIDEO_TYPE)
                notifyDataSetChanged()
            }
        }
    }
}
