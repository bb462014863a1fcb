/*
 * Labeled read-only text display: inflates a label and a content TextView from a binding and fills
 * them from XML attributes in the three-argument constructor, which the other constructors call.
 * The two accessor methods expose the inner TextViews for later changes.
 */
package de.fenranex.evag.efmobil.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.EvagTextViewBinding

class EvagTextView : LinearLayout {

    private var _binding: EvagTextViewBinding? = null
    private val binding get() = _binding!!

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {

        _binding = EvagTextViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Indices are positions in R.styleable.EvagTextView; index 0 is used directly as a View
        // visibility value, so its default 0 means VISIBLE.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvagTextView)

        // labelVisibility and contentVisibility will have the same value.
        binding.labelTextView.visibility = typedArray.getInt(0, 0)

        binding.contentTextView.visibility = typedArray.getInt(0, 0)

        binding.labelTextView.text = typedArray.getString(3)
        binding.contentTextView.text = typedArray.getText(1)
        binding.contentTextView.hint = typedArray.getText(4)

        val typefaceResId = typedArray.getResourceId(2, 0)
        // Zero means no typeface attribute was set, leaving the default font.
        if (typefaceResId > 0) {
            binding.contentTextView.typeface = ResourcesCompat.getFont(context, typefaceResId)
        }
        typedArray.recycle()
    }

    /**
     * Both accessors go through binding, so they work only after construction.
     */
    fun labelTextView(): TextView = binding.labelTextView

    fun contentTextView(): TextView = binding.contentTextView
}
