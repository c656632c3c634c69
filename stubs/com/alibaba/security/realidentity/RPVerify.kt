// Stand-in for Alibaba's real-person verification SDK (no registry serves it): no camera, it judges the token.
package com.alibaba.security.realidentity

import android.content.Context

enum class RPResult { AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT }

interface RPEventListener {
    fun onFinish(auditResult: RPResult, code: String?, msg: String?)
}

object RPVerify {
    private var initialized: Context? = null

    fun init(context: Context) { initialized = context }

    fun start(context: Context, token: String?, listener: RPEventListener) {
        val result = when {
            context !== initialized -> RPResult.AUDIT_NOT
            token.isNullOrBlank() -> RPResult.AUDIT_FAIL
            else -> RPResult.AUDIT_PASS
        }
        listener.onFinish(result, null, result.name)
    }
}
