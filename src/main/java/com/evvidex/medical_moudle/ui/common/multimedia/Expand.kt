/*
 * Sets up a CommonRecycleOperationFragment for one AddMultiType choice and builds timestamped file
 * names for new attachments. addMultiType hides the add buttons for kinds that are excluded. When
 * titles are enabled, it also seeds each allowed kind's list with a header item and then calls
 * showTitle. The name helpers join a kind prefix, an underscore, the current time in FILE_NUM form
 * and the source path's extension.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import android.view.View

import com.evvidex.base.utils.format
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment

import com.blankj.utilcode.util.LogUtils

import java.util.Date

// 文件名中的时间格式
const val FILE_NUM = "yyyy_MM_dd_HH_mm_ss"

/**
 * 添加附件类型
 */
fun CommonRecycleOperationFragment.addMultiType(@AddMultiType type: Int) {
    // 添加可操作的类型
    when (type) {
        // A single kind hides the other two buttons; a pair hides only the one button left out.
        AddMultiType.IMAGE -> {
            voiceBtn.visibility = View.GONE
            videoBtn.visibility = View.GONE
            if (isShowTitle) {
                imageDataList.add(MultiDataItem(imageTitle))
            }
        }
        AddMultiType.VOICE -> {
            imageBtn.visibility = View.GONE
            videoBtn.visibility = View.GONE
            if (isShowTitle) {
                voiceDataList.add(MultiDataItem(voiceTitle))
            }
        }
        AddMultiType.VIDEO -> {
            voiceBtn.visibility = View.GONE
            imageBtn.visibility = View.GONE
            if (isShowTitle) {
                videoDataList.add(MultiDataItem(videoTitle))
            }
        }
        AddMultiType.IMAGE_VOICE -> {
            videoBtn.visibility = View.GONE
            if (isShowTitle) {
                imageDataList.add(MultiDataItem(imageTitle))
                voiceDataList.add(MultiDataItem(voiceTitle))
            }
        }
        AddMultiType.IMAGE_VIDEO -> {
            voiceBtn.visibility = View.GONE
            if (isShowTitle) {
                imageDataList.add(MultiDataItem(imageTitle))
                videoDataList.add(MultiDataItem(videoTitle))
            }
        }
        AddMultiType.VOICE_VIDEO -> {
            imageBtn.visibility = View.GONE
            if (isShowTitle) {
                voiceDataList.add(MultiDataItem(voiceTitle))
                videoDataList.add(MultiDataItem(videoTitle))
            }
        }
        else -> {
            // Reached for ALL and for any unlisted value: no button is hidden and all three lists
            // get a header.
            if (isShowTitle) {
                imageDataList.add(MultiDataItem(imageTitle))
                voiceDataList.add(MultiDataItem(voiceTitle))
                videoDataList.add(MultiDataItem(videoTitle))
            }
            LogUtils.i("可添加全部类型")
        }
    }

    // showTitle runs after the header items are added. The lists are never cleared here, so
    // calling this twice with titles on adds a second header to each list.
    if (isShowTitle) {
        showTitle()
    }
}


/**
 * Gives, for example, "Voice_" followed by the current time in the FILE_NUM pattern. Two names
 * made within the same second for the same kind are identical.
 */
private fun getFilePrefix(type: String) =
    "${type}_${Date().format(FILE_NUM)}"

/**
 * Takes everything from the last dot in the file's name: "/a.b/x.mp3" gives ".mp3", and a name
 * with no dot, such as "/a.b/x", gives "".
 */
private fun getFileSuffix(path: String): String {
    // .XXX
    val name = path.substringAfterLast("/")
    val point = name.lastIndexOf(".")
    return if (point < 0) "" else name.slice(point until name.length)
}

/**
 * An input such as "/x/a.jpg" gives "Image_" plus the timestamp plus ".jpg"; a path with no dot in
 * its last segment gives a name with no extension.
 */
fun imageFileName(path: String) = getFilePrefix("Image") + getFileSuffix(path)

fun videoFileName(path: String) = getFilePrefix("Video") + getFileSuffix(path)

fun voiceFileName(path: String) = getFilePrefix("Voice") + getFileSuffix(path)
