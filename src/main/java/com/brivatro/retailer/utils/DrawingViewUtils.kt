/*
 * A signature pad view. Touches add lines to one Path drawn with one Paint, onDraw paints it over
 * the view's background, and getBitmap renders the same path onto the remembered background
 * colour.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The signature pad: strokes drawn with a finger, read back as a bitmap on the pad's background.
 */
class DrawingViewUtils(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 10f
    }
    /**
     * Only setBackgroundColor updates this; a background set any other way leaves getBitmap
     * filling with white.
     */
    private var background = Color.WHITE

    /** True once something has been drawn since the last clear. */
    var hasSignature = false
        private set

    override fun setBackgroundColor(color: Int) {
        background = color
        super.setBackgroundColor(color)
    }

    /**
     * Paint changes apply to the whole path on the next draw, including strokes already made.
     */
    fun setPaintColor(color: Int) {
        paint.color = color
    }

    fun setPaintStrokeWidth(width: Int) {
        paint.strokeWidth = width.toFloat()
    }

    fun clear() {
        path.reset()
        hasSignature = false
        invalidate()
    }

    fun getBitmap(): Bitmap {
        // Before layout the size is 0, which createBitmap rejects, so each side is raised to at
        // least 1 pixel.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // A tap still counts: DOWN then UP at the same point adds a zero-length line,
                // which the round cap draws as a dot.
                path.lineTo(event.x, event.y)
                hasSignature = true
            }
            else -> return false
        }
        invalidate()
        // Returning true for DOWN is what brings the following MOVE and UP events to this view.
        return true
    }
}
