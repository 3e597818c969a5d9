/*
 * Binds one big/small grid cell, drawing a blue or red circle by its color, or nothing at all.
 */
package com.midazo.lotto.screen.result

import android.view.View
import android.widget.ImageView
import com.ralnerix.lib.adapter.BaseListItem
import com.ralnerix.lib.viewholder.BaseListViewHolder
import com.midazo.lotto.R

class Table1ListViewHolder(itemView: View) : BaseListViewHolder(itemView) {

    /**
     * Looked up once per holder and reused on every bind.
     */
    private val ivCircle: ImageView = itemView.findViewById(R.id.img_color)

    /**
     * Colors 1 and 2 come from getLargeSmall. Color 0 is an empty cell and clears the image.
     */
    override fun bindView(item: BaseListItem) {
        // Items of any other type leave the image unchanged.
        if (item is Table1ListItem) {
            if (item.color == 1) {
                ivCircle.setImageResource(R.drawable.bg_circle_blue)
            } else if (item.color == 2) {
                ivCircle.setImageResource(R.drawable.bg_circle_red)
            } else {
                ivCircle.setImageDrawable(null)
            }
        }
    }

}
