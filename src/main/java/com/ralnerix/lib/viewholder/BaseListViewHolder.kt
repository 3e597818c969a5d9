/*
 * Base row for BaseListAdapter that binds a BaseListItem and wires a position-based click lambda.
 * It also offers text formatting helpers for subclasses.
 */
package com.ralnerix.lib.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralnerix.lib.adapter.BaseListItem

abstract class BaseListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindView(item: BaseListItem)
    fun setClickListener(clickListener: ((Int) -> Unit)?){
        // A null lambda clears the view's listener, so a recycled row keeps no earlier handler.
        if(clickListener != null){
            itemView.setOnClickListener {
                clickListener.invoke(adapterPosition)
            }
        }else{
            itemView.setOnClickListener(null)
        }
    }
    fun getCurrency(currency: Int) : String {
        // Integer division truncates, so 2500 gives "2K" and 999 gives "0K".
        return (currency/1000).toString() + "K"
    }
    /**
     * Drops the last five characters of playNo and keeps playDate from length-8 up to length-3. A
     * playNo shorter than 5 or a playDate shorter than 8 characters throws.
     */
    fun getBettingId(playNo: String, playDate: String): String {
        return buildString {
            append(playNo.subSequence(0,playNo.length - 5))
            append(' ')
            append(playDate.subSequence(playDate.length - 8,playDate.length - 3))
        }
    }
    fun getTypeOfBetting(type: String): String {
        return when(type){
            "Large" -> "O"
            "Small" -> "U"
            else -> type
        }
    }

}
