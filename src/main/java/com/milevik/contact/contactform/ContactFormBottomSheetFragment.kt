/*
 * Builds a dialog pinned to the bottom of the window, with one text field per argument key; the
 * key is the hint and its string value the text. With no arguments the form is empty.
 */
package com.milevik.contact.contactform

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

/** The contact form, shown at the bottom of the screen: a field for each value of its arguments. */
class ContactFormBottomSheetFragment : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(activity).apply {
    val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    arguments?.run {
      keySet().forEach { key ->
        form.addView(EditText(context).apply {
          hint = key
          setText(getString(key))
        })
      }
    }
    setContentView(form)
    window?.setGravity(Gravity.BOTTOM)
  }
}
