/*
 * Provides a form for entering a medical visit record and, when an existing record is passed in,
 * for viewing one. The activity sets a toolbar titled from the intent and loads an inner fragment
 * whose save path the menu triggers. The fragment prepares its header views in onViewCreated, then
 * loads the hospital list. If the intent carries a MedicalData, it fills the views from it through
 * setTextDisable and the picker helpers, shows its attachments and fetches the patient by archive
 * id. In new-record mode the user picks a patient through SelectPatientActivity, and commitForm
 * then uploads the form with its attachments, posts a list refresh event and closes.
 */
package com.evvidex.medical_moudle.ui.visits.operation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.picker.getCommonPicker
import com.evvidex.medical_moudle.picker.getDataValue
import com.evvidex.medical_moudle.picker.getDateTimePicker
import com.evvidex.medical_moudle.picker.hospital
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.picker.setPickerData
import com.evvidex.medical_moudle.picker.yesNo
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.entity.HospitalInfo
import com.evvidex.medical_moudle.ui.common.entity.YesNoInfo
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.medical_moudle.ui.common.page.SelectPatientActivity
import com.evvidex.medical_moudle.ui.medical.MedicalData
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.network.expand.toJson
import com.evvidex.weight.expand.edit.setTextDisable
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.xw.repo.XEditText
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class VisitsMedicalOperationActivity : NormalActivity() {
    override fun getContentViewLayoutId() = R.layout.view_common_operation
    /**
     * One lazily created instance serves both loadRootFragment and the save menu, so commitForm
     * always runs on the fragment that is on screen.
     */
    private val fragment by lazy { VisitsMedicalOperationFragment() }

    class VisitsMedicalOperationFragment : CommonRecycleOperationFragment() {
        override fun getHeaderViewLayoutId() = R.layout.fragment_view_visits_medical_operation

        /**
         * Each header view is resolved on first use with headerView!!, so touching these
         * properties before the header exists throws.
         */
        val idCardTv by lazy { headerView!!.getView<TextView>(R.id.idCardTv) }
        val nameTv by lazy { headerView!!.getView<TextView>(R.id.nameTv) }
        val addressTv by lazy { headerView!!.getView<TextView>(R.id.addressTv) }

        val hosIdTv by lazy { headerView!!.getView<TextView>(R.id.hosIdTv) }
        val visitingTimeTv by lazy { headerView!!.getView<TextView>(R.id.visitingTimeTv) }
        val beHospitTv by lazy { headerView!!.getView<TextView>(R.id.beHospitTv) }
        val dischargeTimeTv by lazy { headerView!!.getView<TextView>(R.id.dischargeTimeTv) }
        /**
         * This is the discharge-time row shown or hidden by the in-hospital choice;
         * dischargeTimeTv is the value inside it.
         */
        val dischargeTime by lazy { headerView!!.getView<TextView>(R.id.dischargeTime) }

        val chiefComEdit by lazy { headerView!!.getView<XEditText>(R.id.chiefComEdit) }
        val reliabilityEdit by lazy { headerView!!.getView<XEditText>(R.id.reliabilityEdit) }
        val hosSignEdit by lazy { headerView!!.getView<XEditText>(R.id.hosSignEdit) }
        val hisStatementEdit by lazy { headerView!!.getView<EditText>(R.id.hisStatementEdit) }
        val nowMedRecEdit by lazy { headerView!!.getView<EditText>(R.id.nowMedRecEdit) }
        val befMedRecEdit by lazy { headerView!!.getView<EditText>(R.id.befMedRecEdit) }

        /**
         * Only onActivityResult sets this. In view mode it stays null, because the patient is
         * fetched by arcId straight into the text views.
         */
        private var archivesData: ArchivesData? = null

        /**
         * Starts empty and is filled by getHosList in onViewCreated, so the hospital picker and
         * getDataValue see no entries until that request returns.
         */
        val hospitalData by lazy { mutableListOf<HospitalInfo>() }
        val  yesOrNoData by lazy {  YesNoInfo.infos }
        /**
         * Ties the patient-selection launch in onClick to its result in onActivityResult.
         */
        private val selectRequestCode = 100
        override val isLoadBtnView = true

        override fun commitForm() {
            // Without a chosen patient, a toast is shown and nothing is built or sent.
            val archives = archivesData ?: return ToastUtils.showShort("请选择病历")
            val medicalData = MedicalData.noArg().also {
                it.arcId = archives.arcId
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
                // The visit id comes from the "TAG" intent extra; if it is absent, the !! makes
                // the save throw.
                it.visitId = _mActivity.intent.getStringExtra("TAG")!!
            }
            // The JSON is logged before the hospital check, so a form that is rejected next is
            // still logged.
            LogUtils.json(medicalData.toJson())

            // The hospital is the only field checked after building; the visiting time carries a
            // mandatory label but is not validated here.
            if (medicalData.hosId.isNullOrEmpty()) return ToastUtils.showShort("请选择医院")
            medicalData.toJsonBodyWithAttachment(imageFile, voiceFile, videoFile).let {
                // On success the callback asks listeners keyed "VisitsDetailFragment" to refresh,
                // then finishes the host activity.
                FormApi.client.medSave(body = it).loading().asyncThread(destroyLife()).subscribe(CommitCallback {
                    Single.event.post(ListRefreshEvent("VisitsDetailFragment"))
                    ActivityUtils.finishActivity(_mActivity)
                })
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
            super.onActivityResult(requestCode, resultCode, intent)
            // Cancelled or foreign results are ignored, so archivesData keeps any earlier
            // selection.
            if (requestCode == selectRequestCode && resultCode == Activity.RESULT_OK) {
                // The "DATA" extra is cast to ArchivesData and filled in the patient's id card,
                // name and address views.
                archivesData = intent!!.getSerializableExtra("DATA") as ArchivesData
                archivesData?.let {
                    idCardTv.text = it.idCard
                    nameTv.text = it.name
                    addressTv.text = it.currentAddr
                }
            }
        }

        override fun onClick(v: View?) {
            // The idCardTv branch matches a resource id, while the others compare against the ids
            // of the lazily loaded views. Any other view goes to the base fragment's handler.
            when (v!!.id) {
                R.id.idCardTv -> startActivityForResult(Intent(_mActivity, SelectPatientActivity::class.java), selectRequestCode)
                hosIdTv.id -> _mActivity.getCommonPicker(v as TextView, hospitalData)
                visitingTimeTv.id -> _mActivity.getDateTimePicker(v as TextView)
                beHospitTv.id -> _mActivity.getCommonPicker(v as TextView, yesOrNoData) {
                    // The discharge-time row is shown only while the picked value counts as yes to
                    // YesNoInfo.isYes, and is hidden again if the choice changes.
                    if (YesNoInfo.isYes(it)) dischargeTime.visibility = View.VISIBLE
                    else dischargeTime.visibility = View.GONE
                }
                dischargeTimeTv.id -> _mActivity.getDateTimePicker(v as TextView)

                else -> super.onClick(v)
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // These labels get HTML-formatted text from string resources marked mandatory.
            headerView?.getView<TextView>(R.id.hosId)!!.text = customHtml(getString(R.string.mandatory_hospital))
            headerView?.getView<TextView>(R.id.visitingTime)!!.text = customHtml(getString(R.string.mandatory_visitingTime))

            idCardTv.text = "请选择"
            idCardTv.setOnClickListener(this)

            setPickerData(hosIdTv)
            setPickerData(beHospitTv)

            // Both time fields default to the current date and time; in view mode they are
            // overwritten from the record.
            visitingTimeTv.text = nowDateTime()
            visitingTimeTv.setOnClickListener(this)
            dischargeTimeTv.text = nowDateTime()
            dischargeTimeTv.setOnClickListener(this)
            // The row starts hidden until an in-hospital answer, picked or stored, makes it
            // visible.
            dischargeTime.visibility = View.GONE

            // The stored record is applied only after the hospital list arrives, so
            // hosIdTv.hospital can match the saved hosId against loaded entries.
            ExpandApi.client.getHosList().asyncThread(destroyLife()).subscribe { hospitals ->
                hospitalData.addAll(hospitals)
                _mActivity.intent.getSerializableExtra("DATA")?.let { data ->
                    val medicalData = data as MedicalData

                    chiefComEdit.setTextDisable(medicalData.chiefCom)
                    reliabilityEdit.setTextDisable(medicalData.reliability)
                    hosSignEdit.setTextDisable(medicalData.hosSign)
                    hisStatementEdit.setTextDisable(medicalData.hisStatement)
                    nowMedRecEdit.setTextDisable(medicalData.nowMedRec)
                    befMedRecEdit.setTextDisable(medicalData.befMedRec)

                    hosIdTv.hospital(hospitalData, medicalData.hosId)
                    beHospitTv.yesNo(yesOrNoData, medicalData.beHospit)
                    visitingTimeTv.text = medicalData.visitingTime
                    visitingTimeTv.info()
                    dischargeTimeTv.text = medicalData.dischargeTime
                    dischargeTimeTv.info()

                    // The row is shown when the stored beHospit equals the id of the second yes/no
                    // entry.
                    if (medicalData.beHospit == yesOrNoData[1].id) dischargeTime.visibility = View.VISIBLE

                    // In view mode the multimedia buttons are hidden, so no new attachments can be
                    // added.
                    multiBtnView.visibility = View.GONE

                    showDataInList(medicalData.photo, MultiType.PHOTO_TYPE)
                    showDataInList(medicalData.voice, MultiType.VOICE_TYPE)
                    showDataInList(medicalData.video, MultiType.VIDEO_TYPE)
                    // The photo, voice and video lists are all added first, then the adapter is
                    // refreshed once.
                    notifyDataSetChanged()

                    // This second request is nested inside the first, so it starts only after the
                    // hospital list and the record fields have been applied.
                    ExpandApi.client.getArcDetail(id = medicalData.arcId).asyncThread(destroyLife()).subscribe {
                        it.let {
                            idCardTv.text = it.idCard
                            idCardTv.info()
                            nameTv.text = it.name
                            addressTv.text = it.currentAddr
                        }
                    }
                }
            }

        }
    }

    override fun initViewBlock() {
        // The "TITLE" extra is required; if it is missing, the !! throws during setup.
        setToolBarWithBack(intent.getStringExtra("TITLE")!!)
        loadRootFragment(R.id.formView, fragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only the "INSERT" operation inflates the save menu, so in any other mode commitForm
        // cannot be reached from the toolbar.
        return if (intent.getStringExtra("OPERATION") == "INSERT") {
            menuInflater.inflate(R.menu.menu_save, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> fragment.commitForm()
        }
        // After a save is started, the super result is still returned, so the save item is passed
        // on to the base class as well.
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
}
