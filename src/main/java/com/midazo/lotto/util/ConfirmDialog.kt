/*
 * Builds an AlertDialog from a custom layout with confirm and cancel buttons, optionally replacing
 * the layout's title and message text. The dialog is returned without being shown, so the caller
 * must call show(). Both buttons dismiss it, and confirm first runs onConfirm when one is given.
 */
package com.midazo.lotto.util

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.midazo.lotto.R

class ConfirmDialog {

    companion object {
        fun create(
            context: Context,
            title: String? = null,
            message: String? = null,
            onConfirm: (() -> Unit)? = null
        ): AlertDialog {
            val builder = AlertDialog.Builder(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_yearly_tax_confirm, null, false)

            val btnConfirm = view.findViewById<AppCompatButton>(R.id.btn_confirm)
            val btnCancel = view.findViewById<AppCompatButton>(R.id.btn_cancel)

            // A null title or message leaves the text defined in the layout unchanged.
            if (title != null) {
                view.findViewById<AppCompatTextView>(R.id.tv_title).text = title
            }

            if (message != null) {
                view.findViewById<AppCompatTextView>(R.id.tv_message).text = message
            }

            builder.setView(view)
            val dialog = builder.create()
            // The listeners are attached after create() because they need the dialog instance in
            // order to dismiss it.
            btnCancel.setOnClickListener { dialog.dismiss() }
            btnConfirm.setOnClickListener {
                // onConfirm runs before the dialog is dismissed; when it is null, confirm simply
                // closes the dialog.
                onConfirm?.invoke()
                dialog.dismiss()
            }
            // A transparent window background lets only the inflated layout's own background show.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            return dialog
        }
    }
}
