/*
 * Passes the list of check results to the fragment's checking dialog and does nothing when the
 * result has no data.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.network.ResponseResult

class ShowCheckingDialogAction(
    private val result: ResponseResult<List<CheckResultInfo>>,
    private val fragment: HomeMeFragment
) {
    fun run() {
        result.data?.let { fragment.showCheckingDialog(it) }
    }
}
