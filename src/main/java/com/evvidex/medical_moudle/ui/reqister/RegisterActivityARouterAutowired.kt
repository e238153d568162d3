/*
 * When ARouter injects a RegisterActivity, this copies the "updata" boolean extra into
 * isUpDataUserInfo. If the extra is absent, the field keeps its current value, false by default.
 */
package com.evvidex.medical_moudle.ui.reqister

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class RegisterActivityARouterAutowired : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RegisterActivity?

        substitute!!.isUpDataUserInfo =
            substitute.getIntent().getBooleanExtra(
                "updata",
                substitute.isUpDataUserInfo
            )
    }
}
