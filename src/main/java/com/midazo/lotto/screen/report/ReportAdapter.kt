/*
 * Builds the rows of a report list, with the Type given to the constructor choosing the row
 * layout. WIN and WIN_LOST share the table-row layout and STATEMENT uses the report-item layout.
 * Every layout is bound by ReportListViewHolder, so the Type must match the kind of item the list
 * is given.
 */
package com.midazo.lotto.screen.report

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralnerix.lib.adapter.BaseListAdapter
import com.midazo.lotto.R

class ReportAdapter(private val type: Type) : BaseListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each Type branch returns its own holder and viewType is never read, so one adapter shows
        // one kind of row.
        when (type) {
            Type.WIN -> {
                val convertView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_table_holder, parent, false)
                return ReportListViewHolder(convertView)
            }
            Type.WIN_LOST -> {
                val convertView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_table_holder, parent, false)
                return ReportListViewHolder(convertView)
            }
            Type.STATEMENT -> {
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_report, parent, false)
                return ReportListViewHolder(convertView)
            }
        }
    }

}
