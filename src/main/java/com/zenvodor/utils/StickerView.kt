/*
 * Drawing and touch handling share one Matrix. On ACTION_DOWN, hit maps the touch back through its
 * inverse to choose a Mode. ACTION_MOVE then posts translation, or scale and rotation, onto that
 * same matrix, and onDraw and corners read it to place the image, border and handles. lastX and
 * lastY hold the previous event's position, so each move applies only the step since the last
 * event. Listener callbacks fire only on ACTION_DOWN, never during a drag.
 */
package com.zenvodor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

/**
 * A sticker over the name. It fills its container and draws one image through a matrix, centred at
 * first. In edit mode it draws a border round the image, a delete handle on its top-left corner and
 * a scale/rotate handle on its bottom-right corner. A touch that hits neither the image nor, in edit
 * mode, a handle is not consumed, so the views below get it.
 */
class StickerView(context: Context) : View(context) {

    /**
     * A down on the delete handle calls onDeleteClick, and a down on the image body calls onEdit
     * and then onTop. A down on the scale/rotate handle calls neither.
     */
    interface OperationListener
    {
        fun onDeleteClick(stickerView: StickerView)

        fun onEdit(stickerView: StickerView)

        fun onTop(stickerView: StickerView)
    }

    /**
     * The gesture is chosen at ACTION_DOWN and stays fixed until ACTION_UP or ACTION_CANCEL resets
     * it to NONE.
     */
    private enum class Mode { NONE, MOVE, SCALE_ROTATE, DELETE }

    private var bitmap: Bitmap? = null
    private val imageMatrix = Matrix()
    private var operationListener: OperationListener? = null
    private var inEdit = false
    private var mode = Mode.NONE
    private var lastX = 0f
    private var lastY = 0f
    /**
     * This is 14 dp in pixels (28 px at density 2). It is used both to draw each handle and to
     * hit-test it, so the visible circle and the touchable area match.
     */
    private val handleRadius = 14 * resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFD32F2F.toInt() }
    private val scaleRotatePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1976D2.toInt() }

    fun setImageResource(resId: Int)
    {
        bitmap = BitmapFactory.decodeResource(resources, resId)
        centreImage()
        invalidate()
    }

    fun setOperationListener(listener: OperationListener)
    {
        operationListener = listener
    }

    fun setInEdit(isInEdit: Boolean)
    {
        inEdit = isInEdit
        invalidate()
    }

    private fun centreImage()
    {
        val image = bitmap ?: return
        // setTranslate replaces the whole matrix, dropping any earlier move, scale or rotation.
        // For example, a 200x200 image in a 1080x1500 view is shifted to (440, 650). Before layout
        // the width and height are 0, so the offsets come out negative.
        imageMatrix.setTranslate((width - image.width) / 2f, (height - image.height) / 2f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first layout, coming from 0x0, re-centres the image, so later size changes keep
        // where the user put the sticker.
        if (oldw == 0 && oldh == 0) {
            centreImage()
        }
    }

    /** The image's corners where the matrix puts them: top-left, top-right, bottom-right, bottom-left. */
    private fun corners(image: Bitmap): FloatArray
    {
        // These are x, y pairs for the four bitmap corners, and mapPoints overwrites them in place
        // with view coordinates.
        val points = floatArrayOf(0f, 0f, image.width.toFloat(), 0f, image.width.toFloat(), image.height.toFloat(), 0f, image.height.toFloat())
        imageMatrix.mapPoints(points)
        return points
    }

    override fun onDraw(canvas: Canvas)
    {
        val image = bitmap ?: return
        canvas.drawBitmap(image, imageMatrix, null)
        if (inEdit) {
            val p = corners(image)
            for (i in 0 until 4) {
                // Joins corner i to corner i+1, and % 8 wraps the last edge from bottom-left
                // (indices 6, 7) back to top-left (0, 1).
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[(2 * i + 2) % 8], p[(2 * i + 3) % 8], borderPaint)
            }
            // The handles sit on mapped corners, so they turn and scale with the image.
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint)
            canvas.drawCircle(p[4], p[5], handleRadius, scaleRotatePaint)
        }
    }

    private fun hit(x: Float, y: Float): Mode
    {
        val image = bitmap ?: return Mode.NONE
        val p = corners(image)
        // Delete is tested before scale/rotate, and both before the body, so a handle wins where
        // it overlaps the image. Outside edit mode the handles are ignored.
        if (inEdit && Math.hypot((x - p[0]).toDouble(), (y - p[1]).toDouble()) <= handleRadius) {
            return Mode.DELETE
        }
        if (inEdit && Math.hypot((x - p[4]).toDouble(), (y - p[5]).toDouble()) <= handleRadius) {
            return Mode.SCALE_ROTATE
        }
        // The touch is mapped back into bitmap coordinates, so the rectangle test still works
        // after rotation. For example, with a plain translate of (440, 650), a touch at (540, 750)
        // maps to (100, 100), which is inside a 200x200 image.
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return if (point[0] >= 0 && point[0] <= image.width && point[1] >= 0 && point[1] <= image.height) Mode.MOVE else Mode.NONE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mode = hit(event.x, event.y)
                when (mode) {
                    // Not consuming the down lets the touch go to views underneath, and the rest
                    // of this gesture is not delivered here.
                    Mode.NONE -> return false
                    Mode.DELETE -> operationListener?.onDeleteClick(this)
                    Mode.MOVE -> {
                        operationListener?.onEdit(this)
                        operationListener?.onTop(this)
                    }
                    Mode.SCALE_ROTATE -> {}
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == Mode.MOVE) {
                    // Moves by the step since the previous event, whose position is stored at the
                    // end of every consumed event.
                    imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                } else if (mode == Mode.SCALE_ROTATE) {
                    scaleAndRotate(event.x, event.y)
                }
                invalidate()
            }
            // Resetting to NONE means a MOVE that arrives without a new DOWN changes nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mode = Mode.NONE
        }
        // These are stored on DOWN too, so the first MOVE is measured from the touch-down point.
        lastX = event.x
        lastY = event.y
        return true
    }

    /** Scales and turns the image about its centre so that the handle follows the finger. */
    private fun scaleAndRotate(x: Float, y: Float)
    {
        val image = bitmap ?: return
        // The pivot is the bitmap centre mapped through the current matrix, so scaling and turning
        // about it leave the centre where it is on screen.
        val centre = floatArrayOf(image.width / 2f, image.height / 2f)
        imageMatrix.mapPoints(centre)
        val before = Math.hypot((lastX - centre[0]).toDouble(), (lastY - centre[1]).toDouble())
        val after = Math.hypot((x - centre[0]).toDouble(), (y - centre[1]).toDouble())
        // A finger exactly on the centre gives distance 0, and skipping that case avoids dividing
        // by zero and an undefined angle.
        if (before > 0 && after > 0) {
            // The scale is the ratio of distances from the centre, so moving the finger from 100
            // px out to 200 px out doubles the size.
            val scale = (after / before).toFloat()
            imageMatrix.postScale(scale, scale, centre[0], centre[1])
            // The turn is the difference in angle of the current and previous finger positions
            // about the centre, so going from 45 to 135 degrees gives 90.
            val degrees = Math.toDegrees(Math.atan2((y - centre[1]).toDouble(), (x - centre[0]).toDouble()) -
                    Math.atan2((lastY - centre[1]).toDouble(), (lastX - centre[0]).toDouble()))
            imageMatrix.postRotate(degrees.toFloat(), centre[0], centre[1])
        }
    }
}
