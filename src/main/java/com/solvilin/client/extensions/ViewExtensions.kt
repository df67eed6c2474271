/*
 * Small view helpers: colour lookups from resource ids, and background setters that each build a
 * new GradientDrawable from ARGB colour ints and replace the view's whole background.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The studio's brand colours. */
object ColorHelper {
    /**
     * Hex strings, turned into colour ints with Color.parseColor before use.
     */
    const val primaryColor = "#1B3A5C"
    const val secondaryColor = "#E07A2E"
}

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(context.getColorCompat(color))

/**
 * An OVAL fill, which on a non-square view is an ellipse.
 */
fun View.setCircleContainedDrawable(color: Int) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}

fun View.setRectangleContainedDrawable(color: Int, radius: Float) {
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }
}

/**
 * strokeWidth and radius are in pixels, not dp.
 */
fun View.setRectangleOutlinedDrawable(strokeWidth: Int, strokeColor: Int, color: Int, radius: Float) {
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
        setStroke(strokeWidth, strokeColor)
    }
}

/** The secondary colour, filled and rounded, with white text. */
fun setSecondaryColorContainedButton(activity: Activity, button: Button) {
    // A corner radius of 75 pixels rounds the ends fully on buttons up to 150 pixels tall.
    button.setRectangleContainedDrawable(Color.parseColor(ColorHelper.secondaryColor), 75f)
    button.setTextColor(activity.getColorCompat(android.R.color.white))
}
