/*
 * Compound input field with a label, an EditText and an error TextView, inflated from a binding
 * and filled from XML attributes at construction. The two shorter constructors chain into the
 * three-argument one, which does all setup. setError and removeError show or hide the error line
 * and switch the input's text color between two theme attributes.
 */
package de.fenranex.evag.efmobil.util.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.EvagEditTextViewBinding

class EvagEditText : LinearLayout {

    private var _binding: EvagEditTextViewBinding? = null
    /**
     * Throws if read before the constructor assigns _binding.
     */
    private val binding get() = _binding!!

    val labelTextView: TextView get() = binding.labelTextView

    val contentTextView: EditText get() = binding.contentEditText

    val errorTextView: TextView get() = binding.errorTextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {

        _binding = EvagEditTextViewBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvagEditText)

        // Indices are positions in R.styleable.EvagEditText: 3 label, 0 text, 4 hint, 1 inputType,
        // 2 typeface; unset ones read as null or 0.
        binding.labelTextView.text = typedArray.getString(3)
        binding.contentEditText.setText(typedArray.getText(0))
        binding.contentEditText.hint = typedArray.getText(4)
        binding.contentEditText.inputType = typedArray.getInt(1, 0)

        val typefaceResId = typedArray.getResourceId(2, 0)
        // A resource id of 0 means no typeface attribute, so the EditText keeps its default font.
        if (typefaceResId > 0) {
            binding.contentEditText.typeface = ResourcesCompat.getFont(context, typefaceResId)
        }
        // Recycle only after the last read, since the TypedArray is unusable afterwards.
        typedArray.recycle()
    }

    /**
     * A null errorMessage keeps the error view's current text but still shows it and recolors the
     * input.
     */
    fun setError(errorMessage: Int? = null) = with(binding) {
        if (errorMessage != null) {
            errorTextView.setText(errorMessage)
        }
        errorTextView.visibility = View.VISIBLE
        // The theme attribute is resolved into a TypedValue whose data is used as the color.
        contentEditText.setTextColor(TypedValue().also {
            context.theme.resolveAttribute(R.attr.textColorHighlight, it, true)
        }.data)
        // Makes the with block, and so setError, return Unit.
        Unit
    }

    fun removeError() = with(binding) {
        errorTextView.visibility = View.GONE
        contentEditText.setTextColor(TypedValue().also {
            context.theme.resolveAttribute(R.attr.textColorNormal, it, true)
        }.data)
    }
}
