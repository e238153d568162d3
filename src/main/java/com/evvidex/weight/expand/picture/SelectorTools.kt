/*
 * Opens the PictureSelector gallery for images, audio or video. Each call applies common(), which
 * sets single selection, portrait orientation and the shared style. Only the first chosen
 * LocalMedia is passed to the callback. Cancelling is ignored, so the caller hears nothing.
 */
package com.evvidex.weight.expand.picture

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class SelectorTools {

    companion object {

        /**
         * Cropping is optional, with the crop ratio set to 1:1. Compression is always on, which
         * makes cutSuccess depend on enableCrop.
         */
        fun image(
            selector: PictureSelector,
            callback: (LocalMedia) -> (Unit),
            enableCrop: Boolean = false
        ) {
            selector.openGallery(PictureMimeType.ofImage())
                .common()
                //是否可裁剪
                .enableCrop(enableCrop)

                //裁剪比例
                .withAspectRatio(1, 1)
                //是否压缩
                .compress(true)
                .forResult(object :
                    OnResultCallbackListener<LocalMedia> {
                    override fun onResult(list: MutableList<LocalMedia>) {
                        // Only the first entry is forwarded, since common() sets single selection.
                        callback(list[0])
                    }

                    // Nothing chosen: the callback is not called.
                    override fun onCancel() {}
                })

        }

        /**
         * Audio variant with the same flow as image, without crop or compression settings. It is
         * private to this class.
         */
        private fun voice(
            selector: PictureSelector,
            callback: (LocalMedia) -> (Unit)
        ) {
            selector.openGallery(PictureMimeType.ofAudio())
                .common()
                .forResult(object :
                    OnResultCallbackListener<LocalMedia> {
                    override fun onResult(list: MutableList<LocalMedia>) {
                        callback(list[0])
                    }

                    // Nothing chosen: the callback is not called.
                    override fun onCancel() {}
                })
        }

        /**
         * Video variant: only the common() settings apply, with no crop or compression.
         */
        fun video(
            selector: PictureSelector,
            callback: (LocalMedia) -> (Unit)
        ) {
            selector.openGallery(PictureMimeType.ofVideo())
                .common()
                .forResult(object :
                    OnResultCallbackListener<LocalMedia> {
                    override fun onResult(list: MutableList<LocalMedia>) {
                        callback(list[0])
                    }

                    // Nothing chosen: the callback is not called.
                    override fun onCancel() {}
                })
        }
    }

}
