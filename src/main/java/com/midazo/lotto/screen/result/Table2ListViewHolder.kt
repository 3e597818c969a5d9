/*
 * Shows one cell of a table as a coloured circle with its rangeNumber as text. The circle and the
 * number views are found once when the holder is built and reused for every item bound to it. An
 * item that is not a Table2ListItem leaves the row exactly as it was.
 */
package com.midazo.lotto.screen.result

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnerix.lib.adapter.BaseListItem
import com.ralnerix.lib.viewholder.BaseListViewHolder
import com.midazo.lotto.R

class Table2ListViewHolder(itemView: View) : BaseListViewHolder(itemView) {

    /**
     * The views are looked up once per holder and reused when the row is recycled, so each branch
     * below must set both views or the previous item's image or text stays on screen.
     */
    private val ivCircle: ImageView = itemView.findViewById(R.id.img_color)
    private val tvNumber: TextView = itemView.findViewById(R.id.tv_number)

    override fun bindView(item: BaseListItem) {
        if (item is Table2ListItem) {
            // Only rangeNumber 1 to 5 has a colour. Any other value is an empty cell and clears
            // both the circle and the text.
            if (item.rangeNumber == 1) {
                ivCircle.setImageResource(R.drawable.bg_circle_yellow)
                tvNumber.text = item.rangeNumber.toString()
            } else if (item.rangeNumber == 2) {
                ivCircle.setImageResource(R.drawable.bg_circle_blue)
                tvNumber.text = item.rangeNumber.toString()
            } else if (item.rangeNumber == 3) {
                ivCircle.setImageResource(R.drawable.bg_circle_green)
                tvNumber.text = item.rangeNumber.toString()
            } else if (item.rangeNumber == 4) {
                ivCircle.setImageResource(R.drawable.bg_circle_red)
                tvNumber.text = item.rangeNumber.toString()
            } else if (item.rangeNumber == 5) {
                ivCircle.setImageResource(R.drawable.bg_circle_pink)
                tvNumber.text = item.rangeNumber.toString()
            } else {
                // Clearing both views matters for recycled rows. A row that last showed 3 on green
                // and is then bound with 0 comes out blank instead of keeping the green 3.
                ivCircle.setImageDrawable(null)
                tvNumber.text = ""
            }
        }
    }
}
