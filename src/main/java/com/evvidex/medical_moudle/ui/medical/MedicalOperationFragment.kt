/*
 * Shows a medical-record form in a header view above the attachment list of
 * CommonRecycleOperationFragment, and submits it. On creation it stamps both time fields with the
 * current time, then loads the hospital list. Once the list arrives, a MedicalData passed as the
 * "DATA" argument fills the fields and attachments and hides the button view. Otherwise the user
 * fills the form through pickers and edits, and commitForm saves it with the attachments. arcId
 * comes from a sticky ArcIdEvent and must be delivered before commitForm runs.
 */
package com.evvidex.medical_moudle.ui.medical

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.evvidex.base.expand.common.customHtml
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.base.utils.nowDateTime
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.ExpandApi
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.api.toJsonBodyWithAttachment
import com.evvidex.medical_moudle.cantant.getView
import com.evvidex.medical_moudle.event.ArcIdEvent
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.picker.checkNone
import com.evvidex.medical_moudle.picker.getCommonPicker
import com.evvidex.medical_moudle.picker.getDataValue
import com.evvidex.medical_moudle.picker.getDateTimePicker
import com.evvidex.medical_moudle.picker.hospital
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.picker.setPickerData
import com.evvidex.medical_moudle.picker.yesNo
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.entity.HospitalInfo
import com.evvidex.medical_moudle.ui.common.entity.YesNoInfo
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.weight.expand.edit.setTextDisable
import com.xw.repo.XEditText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 医疗信息
 */
class MedicalOperationFragment : CommonRecycleOperationFragment(), View.OnClickListener {

    /**
     * Set only by getArcId. Reading it in commitForm before any ArcIdEvent arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arcId: String

    /**
     * Empty until getHosList emits, so a hospital picker opened before then has nothing to offer.
     */
    private val hospitalData by lazy { mutableListOf<HospitalInfo>() }
    /**
     * Shared by the beHospit picker, getDataValue and the index-1 check in onViewCreated.
     */
    private val yesOrNoData by lazy { YesNoInfo.infos }

    /**
     * These lazies dereference headerView with !!, so their first access must come after the
     * header is inflated, or it throws NullPointerException.
     */
    private val hosIdTv by lazy { headerView!!.getView<TextView>(R.id.hosIdTv) }
    private val visitingTimeTv by lazy { headerView!!.getView<TextView>(R.id.visitingTimeTv) }
    private val beHospitTv by lazy { headerView!!.getView<TextView>(R.id.beHospitTv) }
    private val dischargeTimeTv by lazy { headerView!!.getView<TextView>(R.id.dischargeTimeTv) }
    /**
     * This is a separate view from dischargeTimeTv; only this one is shown or hidden by the
     * beHospit answer.
     */
    private val dischargeTime by lazy { headerView!!.getView<TextView>(R.id.dischargeTime) }
    private val chiefComEdit by lazy { headerView!!.getView<XEditText>(R.id.chiefComEdit) }
    private val reliabilityEdit by lazy { headerView!!.getView<XEditText>(R.id.reliabilityEdit) }
    private val hosSignEdit by lazy { headerView!!.getView<XEditText>(R.id.hosSignEdit) }
    private val hisStatementEdit by lazy { headerView!!.getView<EditText>(R.id.hisStatementEdit) }
    private val nowMedRecEdit by lazy { headerView!!.getView<EditText>(R.id.nowMedRecEdit) }
    private val befMedRecEdit by lazy { headerView!!.getView<EditText>(R.id.befMedRecEdit) }

    override val isLoadBtnView: Boolean = true

    override fun getHeaderViewLayoutId(): Int = R.layout.fragment_view_medical_operation

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView!!.findViewById<TextView>(R.id.hosId).text = customHtml(getString(R.string.mandatory_hosId))
        headerView!!.findViewById<TextView>(R.id.visitingTime).text = customHtml(getString(R.string.mandatory_visitingTime))

        setPickerData(hosIdTv)
        setPickerData(beHospitTv)
        // The default value matters because commitForm reads the text directly, so an untouched
        // field submits the time the form opened.
        visitingTimeTv.apply {
            text = nowDateTime()
            setOnClickListener(this@MedicalOperationFragment)
        }

        dischargeTimeTv.apply {
            text = nowDateTime()
            setOnClickListener(this@MedicalOperationFragment)
        }
        // Hidden until beHospit is answered yes, either through the picker in onClick or from
        // prefilled data.
        dischargeTime.visibility = View.GONE

        // Prefill runs inside the subscription because hosIdTv.hospital needs hospitalData to
        // resolve data.hosId. If the list never arrives, no prefill happens.
        ExpandApi.client.getHosList().asyncThread(destroyLife(this))
            .subscribe { hospitals ->
                hospitalData.addAll(hospitals)
                // A "DATA" argument of any other Serializable type makes the cast throw
                // ClassCastException.
                arguments?.getSerializable("DATA")?.apply {
                    val data = this as MedicalData
                    LogUtils.json(data.toJson())
                    chiefComEdit.setTextDisable(data.chiefCom.checkNone())
                    reliabilityEdit.setTextDisable(data.reliability.checkNone())
                    hosSignEdit.setTextDisable(data.hosSign.checkNone())
                    hisStatementEdit.setTextDisable(data.hisStatement.checkNone())
                    nowMedRecEdit.setTextDisable(data.nowMedRec.checkNone())
                    befMedRecEdit.setTextDisable(data.befMedRec.checkNone())

                    // Maps the stored hospital id to its entry in the just-loaded list.
                    hosIdTv.hospital(hospitalData, data.hosId)
                    beHospitTv.yesNo(yesOrNoData, data.beHospit)

                    visitingTimeTv.apply {
                        text = data.visitingTime
                        info()
                    }

                    dischargeTimeTv.apply {
                        text = data.dischargeTime
                        info()
                    }

                    // This relies on the second entry of YesNoInfo.infos being the value that
                    // onClick treats as yes, so both paths show the discharge time the same way.
                    // Qualified: inside this block the MedicalData receiver has its own dischargeTime.
                    if (data.beHospit == yesOrNoData[1].id)
                        this@MedicalOperationFragment.dischargeTime.visibility = View.VISIBLE

                    // In the prefilled case, existing attachments are listed from the record's
                    // photo, voice and video fields.
                    multiBtnView.visibility = View.GONE
                    showDataInList(data.photo, MultiType.PHOTO_TYPE)
                    showDataInList(data.voice, MultiType.VOICE_TYPE)
                    showDataInList(data.video, MultiType.VIDEO_TYPE)
                    // Called once after all three attachment types are added, not once per type.
                    notifyDataSetChanged()
                }
            }
    }

    /**
     * view!! throws on a null view. Each picker writes its choice back into the clicked TextView,
     * which is where commitForm reads it.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            hosIdTv.id -> _mActivity.getCommonPicker(view as TextView, hospitalData)
            visitingTimeTv.id -> _mActivity.getDateTimePicker(view as TextView)
            beHospitTv.id -> _mActivity.getCommonPicker(view as TextView, yesOrNoData) {
                // For example, picking the yes entry shows the discharge-time row, and any other
                // choice hides it again.
                dischargeTime.visibility = if (YesNoInfo.isYes(it)) View.VISIBLE else View.GONE
            }
            dischargeTimeTv.id -> _mActivity.getDateTimePicker(view as TextView)
            else -> super.onClick(view)
        }
    }

    /**
     * Builds a MedicalData from the current view contents. Only hosId is checked;
     * dischargeTimeTv's text is sent even while its row is hidden.
     */
    override fun commitForm() {
        val data = MedicalData.noArg().also {
            it.arcId = arcId
            // Turns the displayed hospital back into its id by looking it up in hospitalData.
            it.hosId = hosIdTv.getDataValue(hospitalData)
            it.visitingTime = visitingTimeTv.text.toString()
            it.beHospit = beHospitTv.getDataValue(yesOrNoData)
            it.dischargeTime = dischargeTimeTv.text.toString()
            it.chiefCom = chiefComEdit.textEx
            it.reliability = reliabilityEdit.textEx
            it.hosSign = hosSignEdit.textEx
            it.hisStatement = hisStatementEdit.text.toString()
            it.nowMedRec = nowMedRecEdit.text.toString()
            it.befMedRec = befMedRecEdit.text.toString()
        }
        LogUtils.json(data.toJson())
        // Covers both no selection (null) and an empty id.
        if (data.hosId.isNullOrEmpty()) {
            ToastUtils.showShort("请选择医院")
            return
        }
        // The JSON body carries the form plus the imageFile, voiceFile and videoFile attachments
        // held by the base class.
        FormApi.client.medSave(
            body = data.toJsonBodyWithAttachment(imageFile, voiceFile, videoFile)
        ).loading().asyncThread(destroyLife(this))
            .subscribe(CommitCallback {
                // The string names the list that should refresh. It is posted before the activity
                // finishes so that list is updated on return.
                Single.event.post(ListRefreshEvent("MedicalByArcIdListFragment"))
                ActivityUtils.finishActivity(_mActivity)
            })
    }

    /**
     * Sticky, so an ArcIdEvent posted before this fragment subscribes is still delivered. A later
     * event overwrites arcId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getArcId(event: ArcIdEvent) {
        arcId = event.arcId
    }
}
