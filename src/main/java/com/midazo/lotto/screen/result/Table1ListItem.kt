/*
 * One big/small grid cell: fixed Id as key, color 0–2.
 */
package com.midazo.lotto.screen.result

import com.ralnerix.lib.adapter.BaseListItem

data class Table1ListItem(
    val Id: Int,
    var color: Int
) : BaseListItem() {

    override fun getUnique(): String = Id.toString()

}
