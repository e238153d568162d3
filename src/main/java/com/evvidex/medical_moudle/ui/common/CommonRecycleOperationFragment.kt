/*
 * Base fragment that shows a subclass header above a two-column grid of media attachments, grouped
 * into image, voice and video sections. Users add items by picking an image, holding a button to
 * record voice, or picking a video that is compressed first; each file is uploaded before it is
 * listed. Each kind keeps its own list that begins with a title row. The adapter's combined list
 * is rebuilt from those three lists in image, voice, video order. The imageFile, voiceFile and
 * videoFile getters turn those lists into FileInfo lists for committing the form. Event bus
 * registration in onCreate, where recorded voice arrives as VoiceResultEvent, is paired with media
 * and bus cleanup in onDestroy.
 */
package com.evvidex.medical_moudle.ui.common

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.kongzue.dialog.v3.CustomDialog
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.app.demo.TestSource
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.cantant.getView
import com.evvidex.medical_moudle.event.VoiceResultEvent
import com.evvidex.medical_moudle.ui.common.entity.FileInfo
import com.evvidex.medical_moudle.ui.common.entity.getFileInfoList
import com.evvidex.medical_moudle.ui.common.listener.CommitFormListener
import com.evvidex.medical_moudle.ui.common.multimedia.AddMultiType
import com.evvidex.medical_moudle.ui.common.multimedia.Callback
import com.evvidex.medical_moudle.ui.common.multimedia.MultiData
import com.evvidex.medical_moudle.ui.common.multimedia.MultiDataItem
import com.evvidex.medical_moudle.ui.common.multimedia.MultiDataSectionAdapter
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.medical_moudle.ui.common.multimedia.imageFileName
import com.evvidex.medical_moudle.ui.common.multimedia.videoFileName
import com.evvidex.medical_moudle.ui.common.multimedia.addMultiType
import com.evvidex.medical_moudle.ui.common.multimedia.multiUploadWithActivity
import com.evvidex.medical_moudle.ui.common.multimedia.rxCompressedVideo
import com.evvidex.medical_moudle.ui.common.multimedia.setVoicePlayerListener
import com.evvidex.medical_moudle.ui.common.multimedia.voiceDestroy
import com.evvidex.medical_moudle.ui.common.multimedia.loadAndPlayerVoice
import com.evvidex.medical_moudle.ui.common.multimedia.preview.PreviewPhotoActivity
import com.evvidex.medical_moudle.ui.common.multimedia.preview.PreviewVideoActivity
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.picture.getImage
import com.evvidex.weight.expand.picture.getVideo
import com.evvidex.weight.ui.fragment.NormalFragment

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.zlw.main.recorderlib.RecordManager

import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CommonRecycleOperationFragment :
    NormalFragment(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, CommitFormListener {
    override fun getRootViewLayoutId(): Int = R.layout.fragment_demo_medical

    @LayoutRes
    abstract fun getHeaderViewLayoutId(): Int

    open val isShowTitle: Boolean = true
    open val isLoadBtnView: Boolean = false//是否加载带多媒体添加的视图
    open val addMultiType = AddMultiType.ALL//增加多媒体类型

    internal lateinit var imageBtn: LinearLayout
    internal lateinit var voiceBtn: LinearLayout
    internal lateinit var videoBtn: LinearLayout
    /**
     * Inflated lazily on first access; setMultiFunc reads the three buttons from it and adds it to
     * the adapter as a header.
     */
    val multiBtnView: View by lazy { View.inflate(_mActivity, R.layout.view_add_multi_file_type, null) }

    /**
     * The list that backs the adapter. It is only rebuilt from the three per-type lists: images
     * first, then voice, then video.
     */
    private val dataList: MutableList<MultiDataItem> by lazy { mutableListOf<MultiDataItem>() }
    open val imageTitle = "图片"
    open val voiceTitle = "语音"
    open val videoTitle = "视频"

    /**
     * Each per-type list starts with a title row, added by addTypeFileDataToList when the list is
     * empty, followed by one row per file.
     */
    internal val imageDataList: MutableList<MultiDataItem> by lazy { mutableListOf<MultiDataItem>() }
    internal val voiceDataList: MutableList<MultiDataItem> by lazy { mutableListOf<MultiDataItem>() }
    internal val videoDataList: MutableList<MultiDataItem> by lazy { mutableListOf<MultiDataItem>() }
    private val dataAdapter: MultiDataSectionAdapter by lazy { MultiDataSectionAdapter(dataList) }
    var headerView: View? = null
    /**
     * The app-specific external Videos folder, which is where compressed videos are written.
     */
    private val videoFolder: File? by lazy { _mActivity.getExternalFilesDir("Videos") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets up voice playback callbacks and registers on the event bus so that VoiceResultEvent
        // reaches recordResult. It also asks for the microphone permission as soon as the fragment
        // is created.
        setVoicePlayerListener(this)
        registerEvent()
        voiceGroupRegister()
    }

    override fun onDestroy() {
        // Stops playback, cancels any running video compression and stops the recorder before
        // unregistering, so the media work started here ends with the fragment.
        voiceDestroy()
        RxFFmpegInvoke.getInstance().onCancel()
        RecordManager.getInstance().stop()
        unregisterEvent()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Headers are added before CustomSpanSize is built, because it copies headerLayoutCount
        // once and does not see headers added later.
        initHeaderView(getHeaderViewLayoutId())
        dataAdapter.setOnItemClickListener(this)

        //添加一个图片和标题都是要占满一行
        val layoutManager = GridLayoutManager(_mActivity, 2)
        val customSpanSize = CustomSpanSize(dataList, dataAdapter.headerLayoutCount)
        layoutManager.spanSizeLookup = customSpanSize

        requireView().findViewById<RecyclerView>(R.id.dataView).run {
            this.layoutManager = layoutManager
            adapter = dataAdapter
            RecyclerViewDivider
                .with(_mActivity)
                .size(20)
                .color(Color.WHITE)
                .build().addTo(requireView().findViewById(R.id.dataView))
        }

        addMultiType(addMultiType)
    }

    override fun commitForm() {}

    /**
     * Computed on every read from the current per-type list, so a subclass gets a fresh FileInfo
     * list each time it commits the form.
     */
    val imageFile: MutableList<FileInfo> get() = getFileList(imageDataList)
    val videoFile: MutableList<FileInfo> get() = getFileList(videoDataList)
    val voiceFile: MutableList<FileInfo> get() = getFileList(voiceDataList)
    private fun getFileList(sourceList: MutableList<MultiDataItem>): MutableList<FileInfo> {
        val fileInfoList: MutableList<FileInfo> = mutableListOf()
        // Title rows are dropped and rows without data are skipped, so only real files become
        // FileInfo. The result is empty if nothing was added.
        sourceList.filter { !it.isHeader }
            .mapNotNull { it.t }
            .forEach {
                fileInfoList.add(
                    FileInfo(
                        contentType = it.contentType,
                        createDate = it.createDate,
                        id = it.id,
                        isImg = it.isImg,
                        name = it.name,
                        path = it.path,
                        size = it.size,
                        source = it.source,
                        url = it.url
                    )
                )
            }
        return fileInfoList
    }

    /** 展示列表数据*/
    fun showDataInList(data: String?, @MultiType multiType: Int) {
        // A null string adds nothing, and any type other than voice or video goes to the image
        // list. The parsed files only reach the per-type list, so callers must call
        // notifyDataSetChanged for them to appear in the grid.
        data?.run {
            val sourceList = when (multiType) {
                MultiType.VOICE_TYPE -> voiceDataList
                MultiType.VIDEO_TYPE -> videoDataList
                else -> imageDataList
            }
            getFileInfoList(this).forEach {
                addTypeFileDataToList(sourceList, multiType, it)
            }
        }
    }

    private fun initHeaderView(@LayoutRes headerId: Int) {
        if (isLoadBtnView) setMultiFunc()
        // Inflates the subclass header only once, and a layout id of 0 means no header. Index 0
        // puts it above the button strip added just before.
        if (headerView == null && headerId != 0) {
            headerView = View.inflate(_mActivity, headerId, null)
            dataAdapter.addHeaderView(headerView, 0)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setMultiFunc() {
        // The buttons are looked up first so that listeners can be attached, and the strip is then
        // appended as a header after any existing one.
        multiBtnView.run {
            imageBtn = getView(R.id.image)
            voiceBtn = getView(R.id.voice)
            videoBtn = getView(R.id.video)
        }
        imageBtn.setOnClickListener(this)
        videoBtn.setOnClickListener(this)
        voiceBtn.setOnClickListener(this)
        dataAdapter.addHeaderView(multiBtnView)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showRecordVoice() {
        // Full-screen hold-to-talk dialog: pressing starts recording along with a one-second
        // ticker that drives the progress ring. Releasing the button or reaching the time limit
        // stops both and closes the dialog.
        val recordCustomDialog: CustomDialog = CustomDialog.show(
            parent,
            R.layout.dialog_record_voice
        ) { dialog, v ->
            var disposable: Disposable? = null
            val closeBtn = v.getView<ImageView>(R.id.closeBtn)
            val circularProgressBar = v.getView<CircularProgressBar>(R.id.circularProgressBar)
            val recordBtn = v.getView<TextView>(R.id.recordBtn)
            recordBtn.apply {
                setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogUtils.d("开始录音")
                            disposable = Flowable
                                .interval(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    LogUtils.i(it)
                                    circularProgressBar.progress = it.toFloat()
                                    // Ticks count from 0, one second apart, so 61, the first value
                                    // above 60, arrives after about 62 seconds and ends the
                                    // recording automatically.
                                    if (it > 60) {
                                        disposable?.dispose()
                                        dialog.doDismiss()
                                        RecordManager.getInstance().stop()
                                        LogUtils.d("结束录音")
                                    }
                                }
                            // start the recording service with a timestamped file in the record folder
                            RecordManager.getInstance().start()
                        }
                        MotionEvent.ACTION_UP -> {
                            disposable?.dispose()
                            dialog.doDismiss()
                            RecordManager.getInstance().stop()
                            LogUtils.d("结束录音")
                        }
                    }
                    // Returning true consumes the gesture, so the button keeps receiving events
                    // through ACTION_UP.
                    true
                }
            }
            closeBtn.setOnClickListener { dialog.doDismiss() }
        }
        recordCustomDialog.setFullScreen(true)
    }

    /**
     * Fills each section with one sample item from TestSource and then rebuilds the grid.
     */
    private fun testMultiData() {
        addTypeFileDataToList(imageDataList, MultiType.PHOTO_TYPE, FileInfo.getTestItem(TestSource.imageSource()))
        addTypeFileDataToList(voiceDataList, MultiType.VOICE_TYPE, FileInfo.getTestItem(TestSource.voiceSource()))
        addTypeFileDataToList(videoDataList, MultiType.VIDEO_TYPE, FileInfo.getTestItem(TestSource.videoSource()))
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        // Clears the combined list first so that showTitle's appends rebuild it instead of
        // duplicating rows.
        dataList.clear()
        showTitle()
    }

    internal fun showTitle() {
        // The order here sets the grid order: images, then voice, then video, each section led by
        // its title row when it has files.
        dataList.addAll(imageDataList)
        dataList.addAll(voiceDataList)
        dataList.addAll(videoDataList)
        dataAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Only the three strip buttons are handled; a click from any other view matches no
            // branch.
            imageBtn.id, voiceBtn.id, videoBtn.id -> {
                when (v.id) {
                    imageBtn.id -> {
                        getImage({
                            // Only compressed picks are uploaded, using the compressed path and a
                            // name derived from it; other picks are ignored.
                            if (it.isCompressed) {
                                upLoadMediaFile(it.compressPath, imageFileName(it.compressPath))
                            }
                        })
                    }
                    voiceBtn.id -> {
                        showRecordVoice()
                    }
                    videoBtn.id -> {
                        // A picked video is compressed into videoFolder first and then uploaded
                        // from there.
                        getVideo { compressedVideo(it.path, videoFileName(it.path)) }
                    }
                }
            }
        }
    }

    /**
     * Span lookup for the two-column grid. It holds the same list instance as the adapter, so it
     * sees later changes, but headerLayoutCount stays fixed at the value it had when built.
     */
    class CustomSpanSize(
        private val dataList: List<MultiDataItem>,
        private val headerLayoutCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With one header, position 0 is the header and spans 2, and position 3 maps to
            // dataList[2]. Rows with itemType -1 and voice rows span 2; all other rows span 1.
            return if (headerLayoutCount > 0 && position == 0) 2
            else if (dataList.isEmpty()) 2
            else {
                val multiItem =
                    if (headerLayoutCount > 0) dataList[position - headerLayoutCount] else dataList[position]
                if (multiItem.itemType == -1 || multiItem.itemType == MultiType.VOICE_TYPE) 2
                else 1
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val multiDataEntity = dataList[position]
        // Title rows only log. File rows open a preview or play audio, depending on their type.
        if (multiDataEntity.isHeader) {
            LogUtils.i("这是列表的分类标题:${multiDataEntity.header}")
        } else {
            LogUtils.i("内容:${multiDataEntity.t?.url}")
            multiDataEntity.t!!.apply {
                when (type) {
                    MultiType.PHOTO_TYPE -> {
                        val builder = IntentBuilder()
                        builder.context = _mActivity
                        builder.clazz = PreviewPhotoActivity::class.java
                        // The preview activity receives the file URL through IntentBuilder's tag.
                        builder.tag = url
                        ActivityUtils.startActivity(builder.build())
                    }
                    MultiType.VOICE_TYPE -> {
                        // Voice plays in place rather than opening another screen.
                        loadAndPlayerVoice(url)
                    }
                    MultiType.VIDEO_TYPE -> {
                        val builder = IntentBuilder()
                        builder.context = _mActivity
                        builder.clazz = PreviewVideoActivity::class.java
                        builder.tag = url
                        ActivityUtils.startActivity(builder.build())
                    }
                }
            }
        }
    }

    private fun upLoadMediaFile(path: String, fileName: String) {
        // The callback receives the uploaded file's FileInfo and its type. The file is added to
        // the matching section, and the combined list is then rebuilt in image, voice, video
        // order.
        multiUploadWithActivity(this, path, fileName, { fileInfo, type ->
            var importSize = 0
            when (type) {
                MultiType.PHOTO_TYPE -> {
                    LogUtils.i("完成上传图片")
                    addTypeFileDataToList(imageDataList, MultiType.PHOTO_TYPE, fileInfo)
                    // importSize is the section's size after the add, for example 2 for the first
                    // image (title plus file), and serves as the start of the changed range below.
                    importSize = imageDataList.size
                }
                MultiType.VOICE_TYPE -> {
                    LogUtils.i("完成上传音频")
                    addTypeFileDataToList(voiceDataList, MultiType.VOICE_TYPE, fileInfo)
                    importSize = voiceDataList.size
                }
                MultiType.VIDEO_TYPE -> {
                    LogUtils.i("完成上传视频")
                    addTypeFileDataToList(videoDataList, MultiType.VIDEO_TYPE, fileInfo)
                    importSize = videoDataList.size
                }
            }
            dataList.clear()
            dataList.addAll(imageDataList)
            dataList.addAll(voiceDataList)
            dataList.addAll(videoDataList)
            dataAdapter.notifyItemRangeChanged(importSize, dataList.size - importSize)
        }, parent)
    }

    /**
     * 添加标题和文件到列表中去
     */
    private fun addTypeFileDataToList(
        sourceList: MutableList<MultiDataItem>,
        @MultiType multiType: Int,
        fileInfo: FileInfo
    ): Int {
        // For an empty section the title row is inserted first. The return value is the number of
        // rows appended: 2 in that case, otherwise 1.
        val initOffset = if (sourceList.size == 0) {
            val title = when (multiType) {
                MultiType.VOICE_TYPE -> voiceTitle
                MultiType.VIDEO_TYPE -> videoTitle
                else -> imageTitle
            }
            sourceList.add(MultiDataItem(title))
            2
        } else 1

        // addIndex is the index of the last existing row, one below the new file's index. On an
        // empty list the title goes to 0, addIndex is 0 and the file lands at 1.
        val addIndex = sourceList.size - 1
        // The source field is passed as an empty string rather than copied from fileInfo.
        val data = MultiData(
            multiType,
            addIndex,
            fileInfo.contentType,
            fileInfo.createDate,
            fileInfo.id,
            fileInfo.isImg,
            fileInfo.name,
            fileInfo.path,
            fileInfo.size,
            "", fileInfo.url
        )
        sourceList.add(MultiDataItem(data))
        return initOffset
    }


    //region 语音录音注册事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordResult(event: VoiceResultEvent) {
        // A finished recording arrives here on the main thread and is uploaded the same way as a
        // picked image, using the event's path and file name.
        LogUtils.d("录音结果:${event.path}")
        LogUtils.d("文件名称:${event.fileName}")
        upLoadMediaFile(event.path, event.fileName)
    }

    private fun registerEvent() {
        Single.event.register(this)
    }

    private fun unregisterEvent() {
        Single.event.unregister(this)
    }

    private fun voiceGroupRegister() {
        // Requests the microphone permission group when the fragment is created; both outcomes are
        // only logged.
        PermissionUtils.permission("android.permission-group.MICROPHONE")
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    LogUtils.d("请求权限失败！")
                }

                override fun onGranted() {
                    LogUtils.d("请求权限成功！")
                }
            })
            .request()
    }
    //endregion

    //region 压缩视频
    private fun compressedVideo(path: String, fileName: String) {
        // The compressed output goes to videoFolder under the same file name, and the callback
        // uploads that output file rather than the original pick.
        var pathVideo = "${videoFolder!!.path}${File.separator}$fileName"
        rxCompressedVideo(parent, path, pathVideo, this,
            Callback(parent) { upLoadMediaFile(pathVideo, fileName) })
    }
    //endregion

}
