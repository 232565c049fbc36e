/*
 * Gives each mine tab a plain vertical list of text rows. Subclasses supply titles through
 * loadTitles, which is read on every resume, or push them later with showTitles, for example when
 * a network answer arrives.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A tab of the mine page: a list of the titles [loadTitles] gives, read again each time the tab shows. */
abstract class MineTabFragment : Fragment() {
    /**
     * Kept so showTitles can reach the list; it is null before onCreateView, and then showTitles
     * does nothing.
     */
    private var list: RecyclerView? = null

    abstract fun loadTitles(): List<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            list = this
        }

    override fun onResume() {
        super.onResume()
        showTitles(loadTitles())
    }

    /** Lists [titles]. */
    protected fun showTitles(titles: List<String>) {
        // Each call builds a fresh adapter, which replaces the old rows entirely instead of
        // updating them.
        list?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Rows are bare TextViews padded 32 pixels left and right and 24 pixels top and
            // bottom.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = titles[position]
            }

            override fun getItemCount() = titles.size
        }
    }
}
