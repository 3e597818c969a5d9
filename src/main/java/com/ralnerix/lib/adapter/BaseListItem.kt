package com.ralnerix.lib.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * A list row: rows with the same unique key are the same entry, and equal rows need no rebind.
 */
abstract class BaseListItem {
    abstract fun getUnique(): String

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<BaseListItem>() {
            override fun areItemsTheSame(oldItem: BaseListItem, newItem: BaseListItem) =
                oldItem.getUnique() == newItem.getUnique()

            override fun areContentsTheSame(oldItem: BaseListItem, newItem: BaseListItem) =
                oldItem == newItem
        }
    }
}
