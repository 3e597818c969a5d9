/*
 * Builds holders the same way as Table1Adapter over the same view_ball layout, but wraps each row
 * in Table2ListViewHolder; viewType is not consulted.
 */
package com.midazo.lotto.screen.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnerix.lib.adapter.BaseListAdapter
import com.midazo.lotto.R

class Table2Adapter : BaseListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_ball, parent, false)
        return Table2ListViewHolder(view)
    }
}
