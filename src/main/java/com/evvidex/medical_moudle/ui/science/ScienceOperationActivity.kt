/*
 * Shows a form for creating or viewing one science article, with the form itself inside a nested
 * fragment. The activity reads the TITLE and OPERATION extras for the toolbar and menu, and its
 * save item calls into the fragment's commitForm. The fragment works in two modes. If a DATA extra
 * is present, it shows that record read-only with its attachments. If not, it checks the typed
 * title and content and posts them with any chosen media. On success it asks the list to refresh
 * and closes the activity.
 */
package com.evvidex.medical_moudle.ui.science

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
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.api.loading
import com.evvidex.medical_moudle.api.toJsonBodyWithAttachment
import com.evvidex.medical_moudle.cantant.getView
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.picker.checkNone
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.weight.expand.edit.setTextDisable
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.xw.repo.XEditText

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils

class ScienceOperationActivity : NormalActivity() {
    /**
     * Lazy so that initViewBlock and onOptionsItemSelected share one instance, and the save action
     * commits the same fragment that was loaded.
     */
    private val fragment by lazy { ScienceOperationFragment() }
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun getContentViewLayoutId() = R.layout.view_common_operation

    override fun initViewBlock() {
        // The TITLE extra is required: if it is missing, `!!` throws a NullPointerException.
        setToolBarWithBack(intent.getStringExtra("TITLE")!!)
        //这里显示Fragment
        loadRootFragment(R.id.formView, fragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val operation = intent.getStringExtra("OPERATION")
        // Only "INSERT" adds the save item. Any other value, or a missing extra, falls through to
        // super, so viewing mode has no save action.
        return if ("INSERT" == operation) {
            menuInflater.inflate(R.menu.menu_save, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The commit result is not awaited here, and super's result is returned in every case.
        if (R.id.save == item.itemId) {
            fragment.commitForm()
        }
        return super.onOptionsItemSelected(item)
    }

    class ScienceOperationFragment : CommonRecycleOperationFragment() {

        override val isLoadBtnView = true

        override fun getHeaderViewLayoutId(): Int = R.layout.fragment_view_science_operation
        /**
         * These lookups require headerView to be non-null when first read, so they must not be
         * touched before the view is created.
         */
        private val titleEdit by lazy { headerView!!.getView<XEditText>(R.id.titleEdit) }
        private val contentEdit by lazy { headerView!!.getView<EditText>(R.id.contentEdit) }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            headerView!!.findViewById<TextView>(R.id.title).text = customHtml(getString(R.string.mandatory_art_title))
            headerView!!.findViewById<TextView>(R.id.content).text = customHtml(getString(R.string.mandatory_art_content))
            // A DATA extra marks viewing mode, and any non-ScienceData value makes the cast throw.
            _mActivity.intent.getSerializableExtra("DATA")?.run {
                val data = this as ScienceData
                titleEdit.setTextDisable(data.title.checkNone())
                contentEdit.setTextDisable(data.content.checkNone())
                // Hiding the media-add buttons stops attachments being added to a record that is
                // only being shown.
                multiBtnView.visibility = View.GONE
                showDataInList(data.photo, MultiType.PHOTO_TYPE)
                showDataInList(data.voice, MultiType.VOICE_TYPE)
                showDataInList(data.video, MultiType.VIDEO_TYPE)
                // The list is refreshed once, after all three media types are added.
                notifyDataSetChanged()
            }
        }

        override fun commitForm() {
            // Every new record is sent with exaStatus "0", and only title and content come from
            // the form.
            val data = ScienceData.noArg().apply {
                exaStatus = "0"
                title = titleEdit.textEx
                content = contentEdit.text.toString()
            }
            when {
                // Title is checked before content, so only the first missing field's toast is
                // shown. Empty text counts as missing.
                data.title.isNullOrEmpty() -> {
                    ToastUtils.showShort("请填写标题")
                }
                data.content.isNullOrEmpty() -> {
                    ToastUtils.showShort("请填写内容")
                }
                else -> FormApi.client.artSave(body = data.toJsonBodyWithAttachment(imageFile, voiceFile, videoFile))
                    .loading()
                    .asyncThread(destroyLife())
                    .subscribe(CommitCallback {
                        // The "ScienceFragment" tag selects which list reloads, and finishing
                        // afterwards returns the user to it.
                        Single.event.post(ListRefreshEvent("ScienceFragment"))
                        ActivityUtils.finishActivity(_mActivity)
                    })
            }
        }
    }
}
