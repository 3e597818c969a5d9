/*
 * Draws the dividers in onDraw, beneath the items, by testing each visible child's adapter
 * position against the span count. The orientation bits pick vertical lines, horizontal lines or
 * both.
 */
package com.midazo.lotto.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one-dp lines between the cells of a grid, none along its outer edges: vertical lines
 * between columns, horizontal lines between rows, or both with ALL.
 */
class MiddleDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        color = Color.GRAY
        // Density is pixels per dp, so the stroke is one dp wide: for example, 3 px on a 3.0
        // screen.
        strokeWidth = context.resources.displayMetrics.density
    }

    fun setDividerColor(color: Int) {
        paint.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a GridLayoutManager, each item is its own row, so no vertical line is drawn,
        // because position % 1 is always 0.
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val count = state.itemCount
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            // This assumes each item spans one column. With 3 columns, positions 2, 5 and 8 end a
            // row and get no right-hand line.
            if (orientation and VERTICAL != 0 && position % columns != columns - 1) {
                val x = child.right.toFloat()
                c.drawLine(x, child.top.toFloat(), x, child.bottom.toFloat(), paint)
            }
            // Example: with 10 items in 3 columns, positions 7, 8 and 9 have nothing 3 places
            // below them and get no bottom line, while 6 does.
            if (orientation and HORIZONTAL != 0 && position + columns < count) {
                val y = child.bottom.toFloat()
                c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
            }
        }
    }

    companion object {
        const val HORIZONTAL = 1
        const val VERTICAL = 2
        const val ALL = HORIZONTAL or VERTICAL
    }
}
