/*
 * Lists DisplayableMessage items in a RecyclerView, with one inflated message row per item.
 * onBindViewHolder receives the item directly and hands it to the row holder, which fills its
 * single text view.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.ConnectionDetailMessageItemBinding
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage

class MessageAdapter : BaseAdapter<DisplayableMessage, RecyclerView.ViewHolder>() {

    /**
     * attachToParent is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageItemViewHolder(
            ConnectionDetailMessageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableMessage) {
        // Only MessageItemViewHolder is bound; any other holder type is left untouched.
        when (holder) {
            is MessageItemViewHolder -> holder.bind(item)
        }
    }

    class MessageItemViewHolder(
        private val binding: ConnectionDetailMessageItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Falls back to the title when the message has no text
        fun bind(message: DisplayableMessage) {
            // Both null and empty text trigger the fallback; text made only of spaces is kept.
            binding.textView.text = message.text.takeIf { it.isNullOrEmpty().not() }
                ?: message.title
        }
    }
}
