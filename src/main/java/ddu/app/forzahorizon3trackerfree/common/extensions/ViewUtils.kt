package ddu.app.forzahorizon3trackerfree.common.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ddu.app.forzahorizon3trackerfree.app.ForzaApp

/**
 * The id of the drawable called name in the app package, 0 when there is none.
 */
fun getDrawable(name: String): Int {
    val context = ForzaApp.applicationContext()
    return context.resources.getIdentifier(name, "drawable", context.packageName)
}

/**
 * Shrinks the view a little while it is pressed; animateViewUp brings it back.
 */
fun animateViewDown(view: View): Animator = scaleTo(view, 0.96f)

fun animateViewUp(view: View): Animator = scaleTo(view, 1f)

private fun scaleTo(view: View, scale: Float): Animator =
    ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, scale)).setDuration(100L)

/**
 * Pins the header row of the top visible item's section at the top of the list, drawn by the
 * adapter's own view holder for that position. The next header pushes it up (fading it out when
 * shouldFadeOut). The walk up to the section header stops at a model header: those sections are
 * not pinned.
 */
class HeaderItemDecoration(
    recyclerView: RecyclerView,
    private val shouldFadeOut: Boolean,
    private val isHeader: (Int) -> Boolean,
    private val isModelHeader: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private var holder: RecyclerView.ViewHolder? = null
    private var boundPosition = RecyclerView.NO_POSITION

    init {
        // Any change may move or recount headers, so the pinned one is bound again.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                boundPosition = RecyclerView.NO_POSITION
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        var position = parent.getChildAdapterPosition(top)
        while (position >= 0 && !isHeader(position) && !isModelHeader(position)) position--
        if (position < 0 || !isHeader(position)) return
        val header = headerView(parent, position)

        // The first header row below the pinned one, once it reaches it, pushes it up.
        var offset = 0f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > position && child.top > 0 && child.top < header.height &&
                (isHeader(childPosition) || isModelHeader(childPosition))) {
                offset = (child.top - header.height).toFloat()
                break
            }
        }

        val count = c.save()
        c.translate(parent.paddingLeft.toFloat(), offset)
        if (shouldFadeOut && offset < 0) {
            c.saveLayerAlpha(0f, 0f, header.width.toFloat(), header.height.toFloat(),
                (255 * (1 + offset / header.height)).toInt())
        }
        header.draw(c)
        c.restoreToCount(count)
    }

    @Suppress("UNCHECKED_CAST")
    private fun headerView(parent: RecyclerView, position: Int): View {
        val adapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val type = adapter.getItemViewType(position)
        var current = holder
        if (current == null || current.itemViewType != type) {
            current = adapter.createViewHolder(parent, type)
            holder = current
            boundPosition = RecyclerView.NO_POSITION
        }
        val view = current.itemView
        if (boundPosition != position) {
            adapter.onBindViewHolder(current, position)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight,
                    View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            boundPosition = position
        }
        return view
    }
}
