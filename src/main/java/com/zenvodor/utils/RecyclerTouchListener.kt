package com.zenvodor.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on an item as onClick and a long press as onLongClick, with the item's view and
 * adapter position. It never consumes the touch, so the list still scrolls.
 */
class RecyclerTouchListener(context: Context, private val recyclerView: RecyclerView, private val clickListener: ClickListener) : RecyclerView.OnItemTouchListener {

    interface ClickListener
    {
        fun onClick(view: View, position: Int)

        fun onLongClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean
        {
            // Only a completed tap returns true here, and onInterceptTouchEvent turns that into
            // onClick. After a long press, GestureDetector skips onSingleTapUp, so one press never
            // reports both.
            return true
        }

        override fun onLongPress(e: MotionEvent)
        {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view
                // being removed, and receivers get it as is.
                clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child))
            }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean
    {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (gestureDetector.onTouchEvent(e) && child != null) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child))
        }
        return false
    }

    /**
     * Never called, because onInterceptTouchEvent always returns false.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent)
    {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean)
    {
    }
}
