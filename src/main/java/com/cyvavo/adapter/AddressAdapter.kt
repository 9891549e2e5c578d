/*
 * Shows address search results and nearby roads in one list, with each row giving a name, a detail
 * address and a formatted distance. Callers fill it through one of two setResult overloads, which
 * also set the keyword that convert uses to colour matching parts of AddressInfo names.
 */
package com.cyvavo.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.network.api.AddressInfo
import com.jr.libbase.network.api.NearbyRoad
import com.cyvavo.R
import com.cyvavo.utils.MeasureUtil
import java.util.regex.Pattern

class AddressAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    /**
     * Search term used for highlighting; it is empty whenever the list holds nearby roads.
     */
    private var keyword = ""

    fun setResult(data: List<AddressInfo>, key: String) {
        keyword = key
        this.setList(data)
    }

    fun setResult(data: List<NearbyRoad>) {
        keyword = ""
        this.setList(data)
    }

    /**
     * AddressInfo distance goes straight to formatDistance, while NearbyRoad distance is first
     * turned into a string. A null AddressInfo name passes null to setText instead of an empty
     * string.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is AddressInfo) {
            holder.setText(
                R.id.tv_name,
                item.name?.let { highlightKeyword(context, it, keyword) }
            )
                .setText(R.id.tv_detail_address, item.address ?: "")
                .setText(R.id.tv_distance, MeasureUtil.formatDistance(item.distance))
        }

        if (item is NearbyRoad) {
            holder.setText(
                R.id.tv_name,
                item.name ?: ""
            )
                .setText(R.id.tv_detail_address, item.address ?: "")
                .setText(R.id.tv_distance, MeasureUtil.formatDistance(item.distance.toString()))
        }
    }

    private fun highlightKeyword(
        mContext: Context,
        text: String,
        keyword: String
    ): SpannableString {
        val spannableString = SpannableString(text)
        // The keyword is matched literally, not as a regular expression
        val pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher = pattern.matcher(text)

        // Matches do not overlap, and each one gets its own theme-colour span, so the keyword "ab"
        // in "abcab" colours positions 0–2 and 3–5.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()

            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_color)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
