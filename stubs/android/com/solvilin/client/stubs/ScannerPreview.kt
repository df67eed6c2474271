// Stand-in for the camera preview of the check-in scanner: the camera is a device this code can't
// have, so the screen shows a plain framed area with its instruction where the preview would be.
package com.solvilin.client.stubs

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.solvilin.client.R

class ScannerPreview(context: Context) : TextView(context) {
    init {
        setBackgroundColor(Color.BLACK)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setText(R.string.labelScanner)
    }
}
