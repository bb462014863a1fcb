package de.fenranex.evag.efmobil.base

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A RecyclerView adapter over [items]; subclasses bind one item at a time and give its view type.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var items: MutableList<T> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @JvmName("replaceItems")
    fun setItems(list: List<T>) {
        val copy = list.toList()
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    fun setItem(item: T, index: Int) {
        if (index !in items.indices) return
        items[index] = item
        notifyItemChanged(index)
    }

    fun getItem(position: Int): T = items[position]

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    open fun indexOf(element: T): Int = items.indexOf(element)

    open fun getItemViewType(item: T): Int = 0

    open fun onBindViewHolder(holder: VH, item: T) {}

    override fun getItemViewType(position: Int): Int = getItemViewType(items[position])

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, items[position])

    override fun getItemCount(): Int = items.size

    /**
     * [change] hands a value to [mExtractor] and emits its result on [hasChanged]; views push their
     * requests into [changeRequested].
     */
    class PropertySubject<T : Any>(private val mExtractor: (T) -> T) {
        val changeRequested: PublishSubject<T> = PublishSubject.create()
        private val changed: PublishSubject<T> = PublishSubject.create()
        val hasChanged: Observable<T> = changed

        fun change(value: T) {
            changed.onNext(mExtractor(value))
        }
    }
}
