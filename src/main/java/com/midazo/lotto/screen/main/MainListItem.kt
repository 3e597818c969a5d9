/*
 * List item whose uniqueness key is its Id as a string.
 */
package com.midazo.lotto.screen.main

import com.ralnerix.lib.adapter.BaseListItem

data class MainListItem(val Id: Int) : BaseListItem() {
    override fun getUnique(): String = Id.toString()
}
