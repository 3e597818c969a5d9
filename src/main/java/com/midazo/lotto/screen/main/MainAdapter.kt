/*
 * Recycler adapter where every row inflates item_table_holder into a MainListViewHolder that
 * receives the betting id and the print listener.
 */
package com.midazo.lotto.screen.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnerix.lib.adapter.BaseListAdapter
import com.midazo.lotto.R

class MainAdapter(private val myBettingId: String): BaseListAdapter() {
    /**
     * The current value is passed when each holder is created, so reassigning it later does not
     * change what existing holders received.
     */
    var printButtonListener: ((Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_holder, parent, false)
        return MainListViewHolder(view, myBettingId ,printButtonListener)

    }
}
