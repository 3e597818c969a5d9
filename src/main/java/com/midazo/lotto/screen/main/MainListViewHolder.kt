/*
 * Binds one betting entry to a recycled row that shows its betting id, bet type, stake and result,
 * and the last part of its id. bindView fills the four views cached at construction. It colours
 * the result by the settled outcome. Taps on the code are reported to the owning adapter's
 * callback by row position.
 */
package com.midazo.lotto.screen.main

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ralnerix.lib.adapter.BaseListItem
import com.ralnerix.lib.viewholder.BaseListViewHolder
import com.midazo.lotto.R
import com.midazo.lotto.remote.ListItem

/**
 * myBettingId is the same for every row and is combined with each item's date to build the shown
 * id; the callback may be null, in which case taps do nothing.
 */
class MainListViewHolder(itemView: View, private val myBettingId: String, private val printButtonListener: ((position: Int) -> Unit)?) : BaseListViewHolder(itemView) {

    val tvId: TextView = itemView.findViewById(R.id.tv_id)
    val tvBet: TextView = itemView.findViewById(R.id.tv_bet)
    val tvAmount: TextView = itemView.findViewById(R.id.tv_amount)
    val tvCode: TextView = itemView.findViewById(R.id.tv_code)

    override fun bindView(item: BaseListItem) {
        // Items that are not ListItem leave the row's views as they were.
        if (item is ListItem) {
            tvId.text = getBettingId(myBettingId, item.date)
            tvBet.text = getTypeOfBetting(item.typeOfBetting)
            // The id must have at least 7 characters, or substring throws; for example "AB1234567"
            // shows "1234567".
            tvCode.text = item.id.substring(item.id.length - 7)
            // A null win_lose means the bet is unsettled, so the result is shown as "???" in the
            // plain white of the layout.
            if (item.win_lose != null) {
                // Any other non-null value leaves the text and colour from the row's earlier
                // binding.
                when (item.win_lose) {
                    "false" -> {
                        // amount is truncated by toInt before formatting, so 1500.9 is shown as
                        // the currency form of 1500, then "x", cast, "=" and amount_win.
                        tvAmount.text = getCurrency(item.amount.toInt()) + "x" + item.cast + "=" + item.amount_win
                        tvAmount.setTextColor(Color.RED)
                    }
                    "true" -> {
                        tvAmount.text = getCurrency(item.amount.toInt()) + "x" + item.cast + "=" + item.amount_win
                        tvAmount.setTextColor(Color.BLUE)
                    }
                }
            } else {
                tvAmount.text = getCurrency(item.amount.toInt()) + "x" + item.cast + "=???"
                tvAmount.setTextColor(Color.WHITE)
            }

            // adapterPosition is read when the tap happens, not at bind time, so it still matches
            // the row after earlier rows are added or removed.
            tvCode.setOnClickListener { printButtonListener?.invoke(adapterPosition) }
        }
    }

}
