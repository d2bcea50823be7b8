/*
 * A RecyclerView that decides, per gesture, whether its parent may intercept touches. On a down it
 * records the touch point, notes whether a LinearLayoutManager list shows its first or last child
 * fully inside an edge, and claims the gesture. On moves it releases the gesture to the parent for
 * vertical drags, or for horizontal drags past an edge it cannot scroll beyond. Up and cancel
 * always release it. Every event still goes on to normal RecyclerView dispatch.
 */
package com.seldetix.noaa.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecycleViewIntercepterView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {
        private var mDownX = 0
        private var mDownY = 0

        private var isLeftEnd = false
        private var isRightEnd = false

        // This view never intercepts touches from its children; the gesture logic lives in
        // dispatchTouchEvent.
        override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
            return false
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            val action = ev.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = ev.x.toInt()
                    mDownY = ev.y.toInt()
                    val linearLayoutManager = this.layoutManager
                    isLeftEnd = if (linearLayoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() // 最左边的位置
                        val firstVisiableChildView = layoutManager!!.findViewByPosition(firstVisibleItemPosition)
                        // The list counts as at the start edge when the first visible child's left
                        // is at or right of 0. Any other layout manager counts as not at an edge.
                        firstVisiableChildView != null && firstVisiableChildView.left >= 0
                    } else {
                        false
                    }
                    val lastLayoutManager = this.layoutManager
                    isRightEnd = if (lastLayoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition = lastLayoutManager.findLastVisibleItemPosition()
                        val lastVisiableChildView = layoutManager!!.findViewByPosition(lastVisibleItemPosition)
                        lastVisiableChildView != null && lastVisiableChildView.right <= width
                    } else {
                        false
                    }
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = ev.x.toInt()
                    val moveY = ev.y.toInt()
                    val deltaX = abs(moveX - mDownX)
                    val deltaY = abs(moveY - mDownY)
                    if (deltaX > deltaY) {
                        // disX is negative when the finger moves right. Example: down at x=100 and
                        // a move to 140 give disX -40; at the start edge
                        // canScrollHorizontally(-40) is false, so the parent may take the drag.
                        val disX = mDownX - moveX
                        when {
                            isLeftEnd && disX < 0 -> parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(disX))
                            isRightEnd && disX > 0 -> parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(disX))
                        }
                    } else {
                        // Vertical drags of more than 10 px hand the gesture to the parent.
                        if (deltaY > 10) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return super.dispatchTouchEvent(ev)
        }
    }
