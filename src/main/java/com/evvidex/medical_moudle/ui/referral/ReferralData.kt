package com.evvidex.medical_moudle.ui.referral

import com.evvidex.medical_moudle.cantant.NoArg
import com.evvidex.user.common.JsonBody
import java.io.Serializable

/**
 * 转诊信息
 */
@NoArg
class ReferralData(var voice: String,//	语音
                   var birthday: String,//	出生日期
                   var arcId: String,//	主键
                   var refReason: String,//	转诊原因
                   var updateDate: String,//	更新时间
                   var occupation: String,//	职业
                   var nation: String,//	民族
                   var idCard: String,//	身份证
                   var currentAddr: String,//	住所
                   var refType: String? = null,//1：会诊，2：转诊，3：就诊
                   var formDepaName: String,//	转出科室名称
                   var remark: String,//	既往病史
                   var video: String,//	视频
                   var toDepaName: String,//	转入科室名称
                   var delFlag: Int,//0：未删除，大于 0：已删除
                   var bloodType: String,//	血型
                   var updateBy: String,//	更新者
                   var tel: String,//	电话号码
                   var createDate: String,//	创建时间
                   var refTime: String,//会诊时间
                   var sex: String,//0：未知的性别，1：男，2：女，9：未说明的性别
                   var accountType: String,//	户口性质
                   var photo: String,//照片
                   var accountAddr: String,//	户口地址
                   var spouseIdCard: String,//	配偶身份证
                   var toHosId: String? = null,//	转入医院 ID
                   var hosName: String? = null,//	转出医院
                   var subName: String? = null,//转出科室
                   var toSubId: String? = null,//	转入科室 ID
                   var createBy: String,//创建者
                   var culture: String,//文化程度
                   var name: String,//		姓名
                   var refId: String,//	转诊 ID
                   var formHosId: String? = null,//	转出医院 ID
                   var spouseName: String,//	配偶姓名
                   var age: Int   //年龄
                   ) :Serializable, JsonBody {

    // Many constructor parameters have no default, so callers that need an empty ReferralData go
    // through noArg() rather than supplying every field.
    companion object {
        /**
         * Class.newInstance() calls a zero-argument constructor, which the source never declares;
         * without one present at runtime this throws. Any properties that constructor does not set
         * keep JVM defaults, so non-null String fields may read as null.
         */
        fun noArg(): ReferralData = ReferralData::class.java.newInstance()
    }

}
