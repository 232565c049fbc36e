// Stand-in for BRV (liangjingkanji): com.drake.brv.BindingAdapter.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of models of any type: each model class is given a layout with addType, rows are
 * bound in onBind and child-view clicks go to onClick. A toggle mode (e.g. editing) can be switched on and off.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    val typePool = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()

    /** The models; an ArrayList given is used as is, so its owner may change it and notify. */
    var models: List<Any?>? = null
        set(value) {
            field = when (value) {
                null -> null
                is ArrayList -> value
                else -> ArrayList(value)
            }
            notifyDataSetChanged()
        }

    /** Whether the list is in toggle mode. */
    var toggleMode = false
        private set

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (viewId in id) clickListeners[viewId] = block
    }

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    /** Switches toggle mode, telling onToggle for every row. */
    fun toggle() {
        toggleMode = !toggleMode
        val count = itemCount
        for (position in 0 until count) onToggle?.invoke(position, toggleMode, position == count - 1)
        if (onToggle == null) notifyDataSetChanged()
    }

    fun <M> getModel(position: Int): M {
        @Suppress("UNCHECKED_CAST")
        return models!![position] as M
    }

    override fun getItemCount() = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: error("null model at $position")
        typePool[model.javaClass]?.let { return it }
        for ((type, layout) in typePool) if (type.isInstance(model)) return layout
        error("No layout added for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        for ((id, block) in clickListeners) {
            view.findViewById<View>(id)?.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) block(holder, id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        onBind?.invoke(holder)
    }

    /** A row: its model and position, and a view lookup. */
    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context get() = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        val modelPosition: Int get() = layoutPosition

        fun <M> getModel(): M = getModel(layoutPosition)

        fun <V : View> findView(id: Int): V = itemView.findViewById<V>(id)!!
    }
}
