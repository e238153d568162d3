/*
 * Finds the index letter for a name: "#" for a digit, the first letter of the Chinese character's
 * pinyin, the uppercased Latin letter, or "#" for anything else.
 */
package com.evvidex.base.expand.pinyin

import com.github.promeg.pinyinhelper.Pinyin
import java.util.regex.Pattern

/**
 * @desc 判断传入的字符串是否是数字
 */
private fun isNumeric(str: String): Boolean {
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(str).matches()
}

/**
 * @desc 检查传入的字符串名称，提取出拼音首字母
 * @param value 待提取首字母的字符串
 */
fun toPinyinWithCheck(value: String): String {
    // Leading spaces are dropped first, so "  apple" gives "A"; an empty or blank value has no
    // first character and indexing throws.
    var char = value.trim()[0]
    if (isNumeric(char.toString())) return "#" //数字开头

    if (Pinyin.isChinese(char)) {
        return Pinyin.toPinyin(char)[0].toString()
    }

    // 英文判断
    when {
        // Only ASCII letters pass, so 'b' gives "B" while an accented 'é' falls through to "#".
        Character.toUpperCase(char) in 'A'..'Z' -> {
            return Character.toUpperCase(char).toString()
        }
    }
    // 英文与中文以外的字符
    return "#"
}
