/*
 * Entry screen that inflates the common operation layout, titles the toolbar for multimedia upload
 * and loads a nested upload fragment into its formView container. The fragment reuses
 * CommonRecycleOperationFragment, switching on its load button, allowing all multimedia types and
 * adding its own header layout.
 */
package com.evvidex.medical_moudle.app.demo

import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.evvidex.medical_moudle.ui.common.multimedia.AddMultiType
import com.evvidex.weight.expand.toolbar.setToolBarTitle
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

/**
 *
 * 主界面  入口
 **/
class MainActivity : NormalActivity() {

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun getContentViewLayoutId() = R.layout.view_common_operation

    override fun initViewBlock() {
        setToolBarTitle("上传多媒体文件")

        // formView has to exist in view_common_operation, the layout returned above, since it is
        // the container that holds the fragment.
        loadRootFragment(R.id.formView, MultiFileUpLoadFragment())
    }

    internal class MultiFileUpLoadFragment : CommonRecycleOperationFragment() {
        /**
         * 加载Load按钮
         */
        override val isLoadBtnView = true

        /**
         * 增加资源类型
         */
        override val addMultiType = AddMultiType.ALL

        override fun getHeaderViewLayoutId() = R.layout.fragment_view_multi_file_upload
    }
}
