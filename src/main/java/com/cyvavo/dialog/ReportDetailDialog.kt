/*
 * Shows a centred summary of a ReportInfo: its classification strings as a list, its mark as a
 * circular progress value and a label, plus buttons to close, view the report or check again. All
 * setup happens in initListener, run from onCreate once the layout is inflated. The view and
 * check-again choices reach the caller through the optional checkedCallback and are each followed
 * by dismiss.
 */
package com.cyvavo.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

class ReportDetailDialog(
    mContext: Context,
    private val bean: ReportInfo,
    private val newcheckFlag: Boolean,
    private val checkedCallback: ((Boolean) -> Unit)? = null
) : CenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    private fun initListener() {

        val lineProgress = findViewById<CircleProgressBar>(R.id.line_progress)
        val rvList = findViewById<RecyclerView>(R.id.rv_list)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val tvSeeReport = findViewById<TextView>(R.id.tv_see_report)


        val tvRepeatCheck = findViewById<TextView>(R.id.tv_repeat_check)


        val tvMarkValue = findViewById<TextView>(R.id.tv_mark_value)


        val list = bean.classificationList
        // A null or empty list leaves the RecyclerView without a layout manager or adapter, so it
        // shows nothing.
        if (!list.isNullOrEmpty()) {
            rvList.layoutManager = LinearLayoutManager(rvList.context)
            val accountReportAdapter =
                object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_account_report) {
                    override fun convert(helper: BaseViewHolder, item: String) {
                        helper.getView<TextView>(R.id.tv_title).text = item.toString()

                    }


                }
            rvList.adapter = accountReportAdapter
            // setNewData receives a mutable copy made by toMutableList from the same list checked
            // above.
            accountReportAdapter.setNewData(bean.classificationList?.toMutableList())
        }


        // With a null mark, the bar and label keep whatever the layout defines.
        bean.mark?.let {
            lineProgress.progress = it.toInt()
            tvMarkValue.text = it.toString()
        }

        // The check-again button appears only when newcheckFlag is false.
        tvRepeatCheck.visibility = if (!newcheckFlag) View.VISIBLE else View.GONE

        setOnClickListener(ivClose, tvSeeReport, tvRepeatCheck) {
            if (it == ivClose) {
                dismiss()
            } else if (it == tvSeeReport) {
                // true means view the report and false means check again; closing with ivClose
                // reports nothing.
                checkedCallback?.invoke(true)
                dismiss()
            } else if (it == tvRepeatCheck) {
                checkedCallback?.invoke(false)
                dismiss()
            }
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_report_detail
    }

}
