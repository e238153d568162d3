package com.evvidex.base.provider

import androidx.core.content.FileProvider

/**
 * @desc 公共的FileProvider
 */
class CustomFileProvider : FileProvider()
