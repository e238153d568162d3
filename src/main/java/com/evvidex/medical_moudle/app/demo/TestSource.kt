/*
 * Supplies fixed media URLs to the demo preview screens: two voice lists of two MP3 addresses
 * each, one image, one MP4 video and one single MP3. Every list function builds a new ArrayList
 * per call, so callers may change it without touching later calls.
 */
package com.evvidex.medical_moudle.app.demo

/**
 *
 * 测试资源
 **/
class TestSource {

    /**
     * Companion members are called as TestSource.voiceSourceOne() and so on, with no instance
     * needed.
     */
    companion object {
        /**
         * 音频源第一集
         */
        fun voiceSourceOne(): ArrayList<String> {
            // List order is playlist order: PreviewVoice maps adapter positions to these indices,
            // and its player button starts at index 0.
            return arrayListOf(
                "https://sharefs.yun.kugou.com/202002260021/794bc374ca23831b2db53d9822a4b75b/G177/M04/18/07/8Q0DAF3VSvKAc3KNACpan3BcZnU587.mp3",
                "https://sharefs.yun.kugou.com/202002260016/b37baf4bf6400a0fdab738c0c7d29fe0/G129/M05/0A/05/wQ0DAFp9SFyAIZhFADzHW6Qje_8051.mp3"
            )
        }

        /**
         * 音频源第二集
         */
        fun voiceSourceTwo(): ArrayList<String> {

            return arrayListOf(
                "https://sharefs.yun.kugou.com/202002261839/b1d213c9487f49abb3f0249f7ea3c3b1/G004/M08/03/05/pIYBAFUBO6iAbZ89AGCh_QqEmAs699.mp3",
                "https://sharefs.yun.kugou.com/202002261850/ea9878457576006774b377c46779225e/G071/M0A/09/0B/hw0DAFeuN_WAFz1zADVvTPHnCWI352.mp3"
            )
        }

        /**
         * 图片源
         */
        fun imageSource(): String {
            return "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1582707304401&di=ae76ea39ee7f7a369fea2bad347059ff&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fforum%2Fw%3D580%2Fsign%3D52407cca134c510faec4e21250592528%2Fb7839f504fc2d562503172efee1190ef76c66c36.jpg"
        }

        /**
         * 视频源
         */
        fun videoSource(): String {
            return "http://fs.mv.web.kugou.com/202003011218/cc2875d0eb89110b1576c1c9bf9eb187/G164/M04/10/08/RIcBAF03_YGABPqGAv3HzzEeZvU660.mp4"
        }

        /**
         * 音频源
         */
        fun voiceSource(): String {
            // Returns one URL rather than a list, unlike the two voice sources above.
            return "https://sharefs.yun.kugou.com/202003011208/f0548b9b6f0a6476ad3ded7b95ff1236/G188/M09/0D/09/_A0DAF5HkTyAZdhjACaslAtdF3o031.mp3"
        }
    }

}
