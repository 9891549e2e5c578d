/*
 * Shows capture entries as image cards, each with a check icon and a title, and keeps a
 * single-choice selection. Tapping an item's check icon sets only that item's isChecked and
 * redraws the whole list. Tapping its image records the position and passes it to the caller's
 * callback. The selection is held in two places: each item's isChecked flag and the adapter's
 * selectedPosition.
 */
package com.cyvavo.modules.school

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jr.libbase.entity.CaptureData
import com.cyvavo.R
import com.cyvavo.extension.load

/**
 * The adapter writes isChecked back into items, so the caller's list holds the current selection.
 */
class CaptureAdapter(
    private val items: MutableList<CaptureData>,
    private var context: Context,
    private val onItemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<CaptureAdapter.ViewHolder>() {
    /**
     * Holds the last position whose check icon or image was tapped. It starts at 0 whatever the
     * items' isChecked flags say.
     */
    var selectedPosition: Int = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: ImageView = view.findViewById(R.id.preview_image)
        val previewCheck: ImageView = view.findViewById(R.id.preview_check)
        val previewBtn: TextView = view.findViewById(R.id.preview_btn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_capture, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // getDimension returns the dp_5 resource already converted to pixels, as a Float.
        holder.previewImage.load(item.image, context.resources.getDimension(R.dimen.dp_5))
        holder.previewCheck.setImageResource(if (item.isChecked) R.mipmap.preview_checked_image else R.mipmap.preview_unchecked_image)
        holder.previewBtn.text = item.title

        holder.previewCheck.setOnClickListener {
            // For example, with four items, tapping the check on position 2 leaves only index 2
            // checked. notifyDataSetChanged then rebinds every row, so each row's icon matches the
            // new flags.
            selectedPosition = position
            items.forEachIndexed { index, capture ->
                capture.isChecked = selectedPosition == index
                holder.previewCheck.setImageResource(if (capture.isChecked) R.mipmap.preview_checked_image else R.mipmap.preview_unchecked_image)
            }
            notifyDataSetChanged()
        }

        holder.previewImage.setOnClickListener {
            // An image tap changes selectedPosition but leaves every isChecked flag as it was.
            selectedPosition = position
            onItemClickListener.invoke(position)
        }
    }
}
