/*
 * Shows a fixed list of ProgressItem rows, each with a title, a rounded progress bar and a number,
 * inflated from list_item_progress. Each bind reads the item at its index, and the list's size is
 * the item count, so the list must not change size without the adapter being notified.
 */
package com.cyvavo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvavo.R
import com.cyvavo.entity.design.ProgressItem
import com.cyvavo.modules.user.RoundedProgressBar

class ProgressAdapter(private val progressItems: List<ProgressItem>) :
    RecyclerView.Adapter<ProgressAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvLeft: TextView
        val progress: RoundedProgressBar
        val tvRight: TextView

        init {
            tvLeft = view.findViewById(R.id.tv_title)
            progress = view.findViewById(R.id.progress)
            tvRight = view.findViewById(R.id.tv_num)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_progress, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = progressItems[position]
        holder.tvLeft.text = item.leftText
        holder.tvRight.text = item.rightText
        // Progress is mapped to 0.05 + p × 0.95, so for p in 0..1 the bar never draws empty: 0
        // gives 0.05, 0.5 gives 0.525 and 1 gives 1.0.
        holder.progress.setProgress(0.05f + item.progress * 0.95f)
    }

    override fun getItemCount(): Int {
        return progressItems.size
    }
}
