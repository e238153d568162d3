/*
 * Referral form screen for creating a new referral or viewing a stored one, shown inside a host
 * activity that sets the toolbar and loads one form fragment. The fragment fills hospital,
 * department and referral-type pickers, loads the patient from SelectPatientActivity, and, when
 * the launching intent carries ReferralData, fetches the hospital and department lists together
 * before filling read-only fields. The save menu item calls the fragment's commitForm, which
 * checks the inputs, posts the referral with its attachments, asks the list to refresh and closes
 * the screen. Picker choices are kept as indices into lists that the fragment owns.
 */
package com.evvidex.medical_moudle.ui.referral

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
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.CommitCallback
import com.evvidex.medical_moudle.api.ExpandApi
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.api.toJsonBodyWithAttachment
import com.evvidex.medical_moudle.cantant.getView
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.picker.checkNone
import com.evvidex.medical_moudle.picker.getCommonPicker
import com.evvidex.medical_moudle.picker.getDataValue
import com.evvidex.medical_moudle.picker.hospital
import com.evvidex.medical_moudle.picker.info
import com.evvidex.medical_moudle.picker.setPickerData
import com.evvidex.medical_moudle.picker.textIsInit
import com.evvidex.medical_moudle.picker.PickerDictData
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.entity.HospitalInfo
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.medical_moudle.ui.common.page.SelectPatientActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncOnlyThread
import com.evvidex.network.expand.asyncThread
import com.evvidex.user.Share
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.loadingHint
import com.evvidex.weight.expand.dialog.successHint
import com.evvidex.weight.expand.edit.setTextDisable
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlin.TypeCastException

/**
 * The lazily built fragment is one instance, shared by loadRootFragment and the save menu handler,
 * so commitForm always runs on the fragment that is on screen.
 */
class ReferralOperationActivity : NormalActivity(){

    //有用的Fragment
    private val fragment:ReferralOperationFragment by lazy { ReferralOperationFragment() }

    override fun getContentViewLayoutId(): Int = R.layout.view_common_operation

    /**
     * The TITLE extra is required, because the !! throws when the launching intent does not supply
     * it.
     */
    override fun initViewBlock() {
        //获取标题
        val title = intent.getStringExtra("TITLE")!!
        //设置标题
        setToolBarWithBack(title)
        //设置Fragment
        loadRootFragment(R.id.formView,fragment)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The save item is added only when the OPERATION extra equals "INSERT"; in any other mode
        // the screen shows no save action and acts as a viewer.
        if(intent.getStringExtra("OPERATION") == "INSERT"){
            menuInflater.inflate(R.menu.menu_save, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // Saving is left to the fragment, and super is still called after the when block for
            // every item.
            R.id.save->//调用Fragment里面的保存数据
                fragment.commitForm()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Screen adaptation is based on screen height.
     */
    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }

    /**
     * Form fragment whose header layout holds the referral fields; isLoadBtnView and the
     * multimedia helpers come from CommonRecycleOperationFragment.
     */
    class ReferralOperationFragment : CommonRecycleOperationFragment(),View.OnClickListener{

        //加载按钮
        override val isLoadBtnView: Boolean = true
        //选择跳转
        private val selectRequestCode = 99
        //转诊类型数据
        private val referralTypeData by lazy {
            // The "referral_type" dictionary is read only once, on first use by the type picker or
            // by commitForm.
            PickerDictData.getDictByType("referral_type")
        }
        //医院数据
        private val hospitalData by lazy { mutableListOf<HospitalInfo>() }
        //科室数据
        private val subDepartmentData by lazy { mutableListOf<HospitalInfo>() }
        //转诊对象数据
        private var arcData:ArchivesData? = null
        //转诊对象身份证
        private val idCardTv by lazy {headerView!!.getView<TextView>(R.id.idCardTv)  }
        //转诊对象姓名
        private val nameTv by lazy {headerView!!.getView<TextView>(R.id.nameTv)  }
        //转诊对象地址
        private val addressTv by lazy {headerView!!.getView<TextView>(R.id.addressTv)  }
        //转诊医院
        private val refHospitalTv by lazy {headerView!!.getView<TextView>(R.id.refHospitalTv)  }
        //转诊科室
        private val refDepartmentTv by lazy {headerView!!.getView<TextView>(R.id.refDepartmentTv)  }
        //转诊类型
        private val refTypeTv by lazy {headerView!!.getView<TextView>(R.id.refTypeTv)  }
        //转诊原因
        private val refWhyEdit by lazy {headerView!!.getView<EditText>(R.id.refWhyEdit)  }

        //获取医院列表
        private fun getHosList(): Observable<ResBody<List<HospitalInfo>>> = ExpandApi.client.getHosList()

        //获取医院下的科室列表
        private fun getHosSubList(hosId: String): Observable<ResBody<List<HospitalInfo>>> =
            ExpandApi.client.getHosSubList(hosId)

        //获取头部布局
        override fun getHeaderViewLayoutId(): Int = R.layout.fragment_view_referral_operation

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Results are handled only when they come back from the patient picker with RESULT_OK;
            // a cancelled selection leaves arcData unchanged.
            if(requestCode == selectRequestCode && resultCode == Activity.RESULT_OK){
                // The result must hold an ArchivesData under "DATA". It becomes arcData, which
                // commitForm needs before it will save.
                arcData = (data!!.getSerializableExtra("DATA") as ArchivesData)
                arcData?.let {
                    idCardTv.text = it.idCard
                    nameTv.text = it.name
                    addressTv.text = it.currentAddr
                }
            }
        }


        override fun onClick(v: View?) {
            // Each branch compares ids from the lazily found header views, so headerView must
            // already exist when a click arrives.
            when(v!!.id){
                idCardTv.id->{
                    startActivityForResult(Intent(_mActivity,SelectPatientActivity::class.java),selectRequestCode)
                }
                refHospitalTv.id->{
                    // Picking hospital i starts a request for the departments of
                    // hospitalData[i].depaId. The request is bound to the fragment's lifecycle
                    // through destroyLife().
                    _mActivity.getCommonPicker(v as TextView,hospitalData){ i ->
                        ExpandApi.client.getHosSubList(hospitalData[i].depaId)
                            .asyncThread(destroyLife()).subscribe { subList ->
                                subDepartmentData.clear()
                                // The department list is cleared and then refilled, so a new
                                // hospital choice never leaves departments from the previous
                                // hospital in the list.
                                subDepartmentData.addAll(subList)
                                // The department picker is set up again once its list has been
                                // replaced.
                                setPickerData(refDepartmentTv)
                            }
                    }
                }
                refDepartmentTv.id->{

                    // The department picker opens only after a hospital has been chosen, checked
                    // by textIsInit on the hospital text.
                    if(refHospitalTv.text.toString().textIsInit()){
                        ToastUtils.showShort("请先选择医院")
                        return
                    }

                    // The hospital may have been chosen before its department request returned, or
                    // the request may have returned an empty list.
                    if (subDepartmentData.isEmpty()) {
                        ToastUtils.showShort("没有科室数据")
                        return
                    }
                    _mActivity.getCommonPicker(v as TextView,subDepartmentData)
                }
                refTypeTv.id->{
                    _mActivity.getCommonPicker(v as TextView,referralTypeData)
                }
                else ->super.onClick(v)
            }
        }

        /**
         * super.onViewCreated must run first, because the headerView lookups below depend on it.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            //获取控件
            //转诊医院
            headerView!!.findViewById<TextView>(R.id.refHospital).text = (customHtml(getString(R.string.mandatory_ref_hospital)))
            //转诊科室
            headerView!!.findViewById<TextView>(R.id.refDepartment).text = (customHtml(getString(R.string.mandatory_ref_department)))
            //转诊类型
            headerView!!.findViewById<TextView>(R.id.refType).text = (customHtml(getString(R.string.mandatory_ref_type)))
            //转诊原因
            headerView!!.findViewById<TextView>(R.id.refWhy).text = (customHtml(getString(R.string.mandatory_ref_why)))

            // New forms start with this prompt. Only idCardTv gets this fragment as its click
            // listener here.
            idCardTv.text = "请选择"
            idCardTv.setOnClickListener(this)
            //医院选择器
            setPickerData(refHospitalTv)
            //科室选择器
            setPickerData(refDepartmentTv)
            //转诊类型选择器
            setPickerData(refTypeTv)

            // The new-referral path lives in the catch block. When the intent holds no
            // ReferralData, the cast throws NullPointerException and the form starts empty; otherwise
            // the stored referral is loaded for viewing.
            try {
                //获取转诊详情数据
                val referralData =
                    (_mActivity.intent.getSerializableExtra("DATA") as ReferralData)

                //同时请求医院和科室数据
                val observable: Observable<List<List<HospitalInfo>>> = Observable.zip(
                    getHosList(),
                    getHosSubList(referralData.toHosId!!),
                    BiFunction<ResBody<List<HospitalInfo>>, ResBody<List<HospitalInfo>>, List<List<HospitalInfo>>> { hos, sub ->
                        listOf(hos.data!!, sub.data!!)
                    }
                ).doOnSubscribe {
                    // The loading hint appears when the zipped pair is subscribed. It is followed
                    // by successHint or errorHint from the subscriber below.
                    loadingHint("加载中")
                }
                // zip emits only when both requests succeed, so one failure leads to the error
                // hint with no partial data. Either null data also fails, because of the !! in the
                // zip function.
                observable.asyncOnlyThread(destroyLife()).subscribe({data->
                    hospitalData.addAll(data[0])
                    subDepartmentData.addAll(data[1])
                    idCardTv.text = referralData.idCard.checkNone()
                    idCardTv.info()
                    nameTv.text = referralData.name.checkNone()
                    addressTv.text = referralData.currentAddr.checkNone()
                    refHospitalTv.hospital(hospitalData,referralData.toHosId)
                    refDepartmentTv.hospital(subDepartmentData,referralData.toSubId)
                    refTypeTv.info(referralTypeData,referralData.refType)
                    refWhyEdit.setTextDisable(referralData.refReason)
                    // In view mode the multimedia add buttons are hidden, so only the stored
                    // photo, voice and video items appear.
                    multiBtnView.visibility = View.GONE
                    showDataInList(referralData.photo,MultiType.PHOTO_TYPE)
                    showDataInList(referralData.voice,MultiType.VOICE_TYPE)
                    showDataInList(referralData.video,MultiType.VIDEO_TYPE)
                    // A single refresh is run after all three media types have been added to the
                    // list.
                    notifyDataSetChanged()
                    successHint("加载完成")
                },{
                    errorHint("加载失败")
                })

            }catch (e: NullPointerException){
                //获取医院数据
                getHosList().asyncThread(destroyLife()).subscribe {
                    // For a new referral, the user's own hospital is left out by comparing each
                    // depaId with Share.userInfo.hosId.
                    val hosId = Share.userInfo.hosId
                    hospitalData.addAll(it.filter { info ->
                        info.depaId != hosId
                    })
                }
                // The caught exception is logged only. The form stays editable and empty.
                LogUtils.e(e.message)
            }
        }

        override fun commitForm(){
            // A patient must have been chosen through onActivityResult. This is checked first,
            // before anything is read from the pickers.
            if(arcData == null){
                ToastUtils.showShort("请选择病历")
                return
            }
            //构建数据
            val referralData = ReferralData.noArg()
            //病历
            referralData.arcId = arcData!!.arcId
            // Hospital, department and type ids are read from each picker view with the list it
            // was filled from. If a list changes after a pick, the result can change too.
            referralData.toHosId = refHospitalTv.getDataValue(hospitalData)
            referralData.toSubId = refDepartmentTv.getDataValue(subDepartmentData)
            referralData.refReason = refWhyEdit.text.toString()
            referralData.formHosId = Share.userInfo.hosId
            //转诊类型
            referralData.refType = refTypeTv.getDataValue(referralTypeData)
            //转诊原因
            if(referralData.refReason.isEmpty()){
                ToastUtils.showShort("请填写转诊原因")
                return
            }

            // The request body joins the referral fields with imageFile, voiceFile and videoFile
            // from the base fragment, and loading() is applied before the lifecycle-bound thread
            // switch.
            FormApi.client.refSave(
                body = referralData.toJsonBodyWithAttachment(imageFile, voiceFile, videoFile)
            ).loading().asyncThread(destroyLife()).subscribe(CommitCallback {
                // On success, the refresh event tagged "ReferralManagerFragment" is posted before
                // the activity finishes.
                Single.event.post(ListRefreshEvent("ReferralManagerFragment"))
                _mActivity.finish()
            })
        }
    }


}
