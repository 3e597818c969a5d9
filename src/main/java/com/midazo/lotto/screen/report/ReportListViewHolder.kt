/*
 * Fills one report row from a Win, WinLost or Statement item, choosing by the item's runtime type
 * because one holder class serves all three layouts. Win and WinLost rows use the same four text
 * views and are filled the same way. Statement rows use an icon and four text views. Views are
 * looked up by id on every bind, so the item kind must match the layout that ReportAdapter
 * inflated. Any other item leaves the row as it was.
 */
package com.midazo.lotto.screen.report

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralnerix.lib.adapter.BaseListItem
import com.ralnerix.lib.viewholder.BaseListViewHolder
import com.midazo.lotto.R
import com.midazo.lotto.remote.Statement
import com.midazo.lotto.remote.Win
import com.midazo.lotto.remote.WinLost

import java.text.DecimalFormat

class ReportListViewHolder(itemView: View) :
    BaseListViewHolder(itemView) {
    override fun bindView(item: BaseListItem) {
        if (item is Win) {

            val tvId = itemView.findViewById<TextView>(R.id.tv_id)
            val tvBet = itemView.findViewById<TextView>(R.id.tv_bet)
            val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
            val tvCode = itemView.findViewById<TextView>(R.id.tv_code)

            tvId.text = getBettingId(item.no, item.date)

            tvBet.text = getTypeOfBetting(item.typeOfBetting)

            // Shows the last seven characters of id, so "ABCDEFGHIJ" shows "DEFGHIJ". An id
            // shorter than seven characters gives substring a negative start, and the call throws.
            tvCode.text = item.id.substring(item.id.length - 7)

            // A null result means it is not settled yet, so the payout shows as "???" in the
            // layout's white. A result other than "true" or "false" sets nothing.
            if (item.win_lose != null) {
                when (item.win_lose) {
                    "false" -> {
                        // The text is the stake, then "x" and cast, then "=" and amount_win. Red
                        // for "false" and blue for "true" is the only difference between the two
                        // branches.
                        tvAmount.text = "${getCurrency(item.amount.toInt())}x${item.cast}=${item.amount_win}"
                        tvAmount.setTextColor(Color.RED)
                    }
                    "true" -> {
                        tvAmount.text = "${getCurrency(item.amount.toInt())}x${item.cast}=${item.amount_win}"
                        tvAmount.setTextColor(Color.BLUE)
                    }
                }
            } else {
                tvAmount.text = "${getCurrency(item.amount.toInt())}x${item.cast}=???"
                tvAmount.setTextColor(Color.WHITE)
            }

        } else  if (item is WinLost) {
            // Same binding as the Win branch; only the item class differs.
            val tvId = itemView.findViewById<TextView>(R.id.tv_id)
            val tvBet = itemView.findViewById<TextView>(R.id.tv_bet)
            val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
            val tvCode = itemView.findViewById<TextView>(R.id.tv_code)

            tvId.text = getBettingId(item.no, item.date)

            tvBet.text = getTypeOfBetting(item.typeOfBetting)

            tvCode.text = item.id.substring(item.id.length - 7)

            if (item.win_lose != null) {
                when (item.win_lose) {
                    "false" -> {
                        tvAmount.text = "${getCurrency(item.amount.toInt())}x${item.cast}=${item.amount_win}"
                        tvAmount.setTextColor(Color.RED)
                    }
                    "true" -> {
                        tvAmount.text = "${getCurrency(item.amount.toInt())}x${item.cast}=${item.amount_win}"
                        tvAmount.setTextColor(Color.BLUE)
                    }
                }
            } else {
                tvAmount.text = "${getCurrency(item.amount.toInt())}x${item.cast}=???"
                tvAmount.setTextColor(Color.WHITE)
            }

        } else if (item is Statement) {
            val imgC1 = itemView.findViewById<ImageView>(R.id.img_c1)
            val tvC2 = itemView.findViewById<TextView>(R.id.tv_c2)
            val tvC3 = itemView.findViewById<TextView>(R.id.tv_c3)
            val tvC4 = itemView.findViewById<TextView>(R.id.tv_c4)
            val tvC5 = itemView.findViewById<TextView>(R.id.tv_c5)

            tvC2.text = item.date
            // amount must not be null here, since !! throws. An amount of 1234567 shows as
            // 1,234,567.
            tvC5.text = currencyFormat(item.amount!!.toInt())

            // The notes are matched exactly as spelled. Any other note sets no icon, and only
            // "Loto" fills tvC4.
            tvC4.text = ""
            // tvC4 is cleared just above because a recycled holder may still hold a previous row's
            // text.
            when (item.note) {
                "Widthraw" -> {
                    imgC1.setImageResource(R.drawable.withdraw)

                }
                "Deposite" -> {
                    imgC1.setImageResource(R.drawable.deposit)
                }
                "Loto" -> {
                    // amount_win must not be null for a "Loto" note. Both branches show the bet
                    // icon: a negative value is shown in red, and zero or a positive value in
                    // blue, so -500 shows in red.
                    if (item.amount_win!! < 0) {
                        imgC1.setImageResource(R.drawable.bet)
                        tvC4.text = currencyFormat(item.amount_win.toInt())
                        tvC4.setTextColor(Color.RED)
                    } else {
                        imgC1.setImageResource(R.drawable.bet)
                        tvC4.text = currencyFormat(item.amount_win.toInt())
                        tvC4.setTextColor(Color.BLUE)
                    }
                }
            }
        }
    }
    /**
     * Groups digits in threes and shows no decimals, using the default locale's separator, so
     * 1234567 gives "1,234,567". A new DecimalFormat is built on each call.
     */
    fun currencyFormat(amount: Int): String {
        val formatter = DecimalFormat("#,###")
        return formatter.format(amount)
    }
}
