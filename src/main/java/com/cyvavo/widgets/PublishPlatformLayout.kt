/*
 * Builds a grid of publishing-platform rows from a list of third-party auth records and reports
 * which rows the user ticks. showPlatformAdapter first passes the records through sortList. That
 * groups them by platform code in the order 3, 1, 2, adds a placeholder for any missing code, and
 * folds the validity of all code-1 records onto the first one. It then inflates one row per record
 * with buildPlatFormItemView. initLayout stores the earlier selection and the listener those rows
 * read, so it must run before showPlatformAdapter for ticks to be restored and reported.
 */
package com.cyvavo.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.jr.libbase.network.api.ThirdAuthApi
import com.cyvavo.R
import com.cyvavo.databinding.ItemPublishPlatformBinding
import com.cyvavo.databinding.LibPlateformLayoutBinding
import com.cyvavo.utils.AuthUtil

open class PublishPlatformLayout : LinearLayoutCompat {

    private lateinit var binding: LibPlateformLayoutBinding
    /**
     * Null until initLayout runs; checkbox changes made before then are not reported to anyone.
     */
    private var platformListener: OnPlatformListener? = null
    /**
     * Earlier selection set by initLayout and held by reference. buildPlatFormItemView pre-ticks
     * rows whose platform code, and for code 2 also the openId, matches an entry here.
     */
    private var oldPlatformList: MutableList<ThirdAuthApi.ThirdAuthInfo>? = null


    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        Log.d("devtag", "视频发布平台Layout init")
        // Inflates the container and attaches it to this view, so binding.gridLayout exists for
        // every later call; all three constructors route here.
        binding = LibPlateformLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun initLayout(
        platformList: MutableList<ThirdAuthApi.ThirdAuthInfo>,
        onPlatformListener: OnPlatformListener
    ) {
        oldPlatformList = platformList
        platformListener = onPlatformListener
    }

    /**
     * Rebuilds the grid from scratch on each call: old rows are removed first, so a second call
     * does not duplicate rows. A null list still yields three placeholder rows, one per code.
     */
    fun showPlatformAdapter(authList: List<ThirdAuthApi.ThirdAuthInfo>?) {
        val list = sortList(authList)
        Log.d("devtag", "发布平台数量：${list.size}")
        binding.gridLayout.removeAllViews()
        // sortList may return several code-1 records, but only the first is drawn, and it carries
        // the merged validity. For example, [1a, 2x, 1b, 2y] sorts to [placeholder 3, 1a, 1b, 2x,
        // 2y], and rows 3, 1a, 2x and 2y are drawn.
        var douyinViewAdded = false
        list.forEach { thirdAuthInfo ->
            when (thirdAuthInfo.platform) {
                1 -> {
                    if (!douyinViewAdded) {
                        binding.gridLayout.addView(
                            buildPlatFormItemView(
                                thirdAuthInfo.id.isNotEmpty(),
                                thirdAuthInfo.platform,
                                thirdAuthInfo,
                            )
                        )
                        douyinViewAdded = true
                    }
                }

                2 -> {
                    binding.gridLayout.addView(
                        buildPlatFormItemView(
                            thirdAuthInfo.id.isNotEmpty(),
                            thirdAuthInfo.platform,
                            thirdAuthInfo,
                        )
                    )
                }


                3 -> {

                    binding.gridLayout.addView(
                        buildPlatFormItemView(
                            thirdAuthInfo.id.isNotEmpty(),
                            thirdAuthInfo.platform,
                            thirdAuthInfo
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the groups in the order 3, 1, 2, keeping input order within each group; each group
     * is given at least one element.
     */
    private fun sortList(list: List<ThirdAuthApi.ThirdAuthInfo>?): MutableList<ThirdAuthApi.ThirdAuthInfo> {
        val jrzfList = mutableListOf<ThirdAuthApi.ThirdAuthInfo>()
        val dyList = mutableListOf<ThirdAuthApi.ThirdAuthInfo>()
        val ksList = mutableListOf<ThirdAuthApi.ThirdAuthInfo>()

        list?.forEach {
            // Records with any other platform code are dropped here and never shown.
            when (it.platform) {
                1 -> {
                    dyList.add(it)
                }

                2 -> {
                    ksList.add(it)
                }

                3 -> {
                    jrzfList.add(it)
                }
            }
        }

        if (jrzfList.isEmpty()) {
            jrzfList.add(ThirdAuthApi.ThirdAuthInfo("", "", "", 3, "", true, null))
        }
        if (dyList.isEmpty()) {
            dyList.add(ThirdAuthApi.ThirdAuthInfo("", "", "", 1, "", true, null))
        }
        if (ksList.isEmpty()) {
            ksList.add(ThirdAuthApi.ThirdAuthInfo("", "", "", 2, "", true, null))
        }

        // Any valid code-1 record makes valid true. return@forEach only ends the current lambda
        // call, so the loop continues, but nothing resets the flag.
        var valid = false
        dyList.forEach {
            if (it.isValid) {
                valid = true
                return@forEach
            }
        }

        Log.d("devtag", "抖音失效状态：$valid")
        // Writes the merged flag into the first code-1 record. Unless that record is the
        // placeholder, it is the caller's own object, so the input data is changed as a side
        // effect.
        dyList[0].isValid = valid

        val results = mutableListOf<ThirdAuthApi.ThirdAuthInfo>()
        results.addAll(jrzfList)
        results.addAll(dyList) //添加抖音
        results.addAll(ksList)  //添加快手
        return results

    }

    /**
     * isAuth is the record's non-empty id check, and callers pass the record's own code as
     * platformType.
     */
    private fun buildPlatFormItemView(
        isAuth: Boolean,
        platformType: Int,
        thirdAuthInfo: ThirdAuthApi.ThirdAuthInfo?
    ): View {
        val itemBinding = ItemPublishPlatformBinding.inflate(
            LayoutInflater.from(context), binding.gridLayout, false
        )
        // The expired-state overlay stays hidden except in the authorized-but-invalid branch
        // below.
        itemBinding.rlValid.isVisible = false

        if (isAuth) {
            if (thirdAuthInfo != null && thirdAuthInfo.isValid==false) {
                //失效
                itemBinding.authorizeLable.llLable.isVisible = true
                itemBinding.checkBox.isVisible = false
                itemBinding.root.setOnClickListener {
                    AuthUtil.gotoAuth(context, platformType)
                }
                itemBinding.rlValid.isVisible = true


            } else if (thirdAuthInfo != null && thirdAuthInfo.isValid==true ) {
                //未失效
                itemBinding.authorizeLable.llLable.isVisible = false
                itemBinding.checkBox.isVisible = true
                itemBinding.root.setOnClickListener {
                    itemBinding.checkBox.isChecked = !itemBinding.checkBox.isChecked
                }
                // The listener is attached before the pre-ticking below, so restoring an earlier
                // selection fires onCheckedChange(true, record) while the row is being built. Row
                // taps also reach it through the checkbox toggle.
                itemBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    platformListener?.onCheckedChange(isChecked, thirdAuthInfo)
                }
                // Codes 1 and 3 are pre-ticked on a code match alone. Code 2 also needs the same
                // openId, so among several code-2 accounts only the one chosen before is ticked.
                if (!oldPlatformList.isNullOrEmpty()) {

                    oldPlatformList?.forEach {
                        if (thirdAuthInfo != null && it.platform == thirdAuthInfo.platform) {
                            when (it.platform) {
                                1 -> {
                                    itemBinding.checkBox.isChecked = true
                                }

                                2 -> {
                                    if (thirdAuthInfo?.openId == it.openId) {
                                        itemBinding.checkBox.isChecked = true
                                    }
                                }

                                3 -> {
                                    itemBinding.checkBox.isChecked = true
                                }
                            }
                        }
                    }
                }


            } else {
                // Reached when neither check above holds, for example a null record; the row keeps
                // its inflated defaults and gets no click handler.
                Log.w("devtag", "thirdAuthInfo is null")
            }
        } else {
            // Unauthorized rows show the authorize label and hide the checkbox, so they can never
            // be ticked; a tap opens authorization instead.
            itemBinding.authorizeLable.llLable.isVisible = true
            itemBinding.checkBox.isVisible = false
            itemBinding.root.setOnClickListener {
                AuthUtil.gotoAuth(context, platformType)
            }
        }

        // Icon and title come from the code. The account name is set only for codes 2 and 3, and
        // only when the row is authorized and the name is non-null.
        when (platformType) {
            1 -> {
                itemBinding.ivPlatform.setImageResource(R.mipmap.douyin_icon)
                itemBinding.tvPlatformName.text = context.getString(R.string.video_publish_dy)
            }

            2 -> {
                itemBinding.ivPlatform.setImageResource(R.mipmap.kuaishou_icon)
                itemBinding.tvPlatformName.text = context.getString(R.string.video_publish_ks)
                if (isAuth && thirdAuthInfo != null) {
                    thirdAuthInfo.name?.let {
                        itemBinding.tvPlatformAccount.text = it
                    }

                }
            }

            3 -> {
                itemBinding.ivPlatform.setImageResource(R.mipmap.jrzf_icon)
                itemBinding.tvPlatformName.text = context.getString(R.string.video_publish_jrzf)
                if (isAuth && thirdAuthInfo != null) {
                    thirdAuthInfo.name?.let {
                        itemBinding.tvPlatformAccount.text = it
                    }
                }
            }
        }
        return itemBinding.root

    }

    /**
     * Implemented by the host to learn which record was ticked or unticked; itemInfo is the record
     * the row was built from.
     */
    interface OnPlatformListener {
        fun onCheckedChange(isChecked: Boolean, itemInfo: ThirdAuthApi.ThirdAuthInfo?)
    }
}
