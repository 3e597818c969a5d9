/*
 * ListAdapter over BaseListItem rows, diffed with BaseListItem.ITEM_CALLBACK. On each bind it
 * passes the shared click lambda to BaseListViewHolder rows and fires the load-more callback near
 * the end of the list.
 */
package com.ralnerix.lib.adapter

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralnerix.lib.viewholder.BaseListViewHolder

abstract class BaseListAdapter : ListAdapter<BaseListItem, RecyclerView.ViewHolder>(BaseListItem.ITEM_CALLBACK) {

    private var itemClickListener: ((Int) -> Unit)? = null
    private var loadMoreListener: (() -> Unit)? = null

    /**
     * Both listeners are read at bind time, so a change reaches only rows bound afterwards.
     */
    fun setItemClickListener(itemClickListener: ((Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setLoadMoreListener(loadMoreListener: (() -> Unit)?) {
        this.loadMoreListener = loadMoreListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type get no binding, click or load-more handling.
        if(holder is BaseListViewHolder){
            holder.bindView(getItem(position))
            holder.setClickListener(itemClickListener)
            // Request more items when binding one of the last few positions
            if(position >= itemCount - 1 - 2){
                loadMoreListener?.invoke()
            }
        }
    }

}
