/*
 * Generic RecyclerView adapter that keeps its rows in one internal ArrayList and binds each row
 * through AbstractViewHolder.bindView. Holders report a clicked position back through onClick, and
 * the adapter turns that position into an item callback on listener.
 */
package com.ralnerix.lib.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.ralnerix.lib.viewholder.AbstractViewHolder

abstract class AbstractAdapter<T>(protected val inflater: LayoutInflater) : RecyclerView.Adapter<AbstractViewHolder<T>>(),
    AbstractViewHolder.OnClickListener {

    var listener: OnItemClickListener<T>? = null

    // Backing list is always an ArrayList; assigning replaces its contents in place
    var list: List<T> = ArrayList()
        set(value) {
            // Assignment clears and refills the same ArrayList, so the casts stay valid. The new
            // contents are then redrawn through notifyDataSetChanged.
            if (!field.isEmpty()) {
                (field as ArrayList<T>).clear()
            }
            (field as ArrayList<T>).addAll(value)
            notifyDataSetChanged()
        }

    /**
     * Appends without clearing. An empty list returns early and skips the full refresh.
     */
    fun addList(list: List<T>) {
        if (list.isEmpty()) return
        (this.list as ArrayList<T>).addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AbstractViewHolder<T>, position: Int) {
        holder.bindView(list[position])
    }

    /**
     * The position comes from a holder built with this adapter as its OnClickListener, and it
     * indexes the current list.
     */
    override fun onClick(position: Int) {
        listener?.onItemClick(list[position])
    }

    interface OnItemClickListener<T> {

        fun onItemClick(item: T)

    }

}
