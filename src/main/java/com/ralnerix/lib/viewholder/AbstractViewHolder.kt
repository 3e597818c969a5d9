/*
 * Base holder that reports row clicks by adapter position to an optional OnClickListener.
 * Subclasses fill their views in bindView.
 */
package com.ralnerix.lib.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractViewHolder<T>(view: View, private val listener: OnClickListener?) : RecyclerView.ViewHolder(view) {

    init {
        itemView.setOnClickListener { listener?.onClick(adapterPosition) }
    }

    abstract fun bindView(item: T)

    interface OnClickListener {

        fun onClick(position: Int)

    }

}
