package com.milevik

import android.content.Context
import android.widget.TextView

/** The app's text view. */
open class WaTextView(context: Context) : TextView(context)
