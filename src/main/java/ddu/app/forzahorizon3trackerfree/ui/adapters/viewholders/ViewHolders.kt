package ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.common.extensions.imageHeaderSet

/**
 * Inflates the row layout into parent without attaching it; RecyclerView attaches the row.
 */
abstract class AbstractViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    RecyclerView.ViewHolder(inflater.inflate(layout, parent, false))

/**
 * Manufacturer header: name, the count text of headerCountItem and the manufacturer's image.
 */
open class TitleHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    AbstractViewHolder(inflater, parent, layout) {
    private val name: TextView = itemView.findViewById<TextView>(R.id.textHeader)!!
    private val count: TextView = itemView.findViewById<TextView>(R.id.textHeaderCount)!!
    private val image: ImageView = itemView.findViewById<ImageView>(R.id.imageHeader)!!

    fun bind(manufacturer: String, quantity: String) {
        name.text = manufacturer
        count.text = quantity
        imageHeaderSet(image, manufacturer)
    }
}

/**
 * The header of a single-manufacturer list; same views as TitleHolder in its own layout.
 */
class TitleModelHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    TitleHolder(inflater, parent, layout)

/**
 * The following rows show only what their layout holds, so bind has nothing to set.
 */
class EmptyViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    AbstractViewHolder(inflater, parent, layout) {
    fun bind() {}
}

class LoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    AbstractViewHolder(inflater, parent, layout) {
    fun bind() {}
}

class LoadingFragmentHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    AbstractViewHolder(inflater, parent, layout) {
    fun bind() {}
}

/**
 * The row left where a native ad failed to load; content is its message.
 */
class AdEmptyViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    AbstractViewHolder(inflater, parent, layout) {
    private val text: TextView = itemView.findViewById<TextView>(R.id.text_empty)!!

    fun bind(content: String) {
        text.text = content
    }
}
