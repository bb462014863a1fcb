/*
 * Binds one departure row by resolving theme colours, choosing a vehicle icon, and turning a
 * realtime timestamp into a relative label or a clock time. It also shows message and cancellation
 * state for the departure. bindMessages sets visibility first, then setMessage fills the icon, the
 * text and a stored spoken summary.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.DepartureItemBinding
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture.ConnectionType
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage
import de.fenranex.evag.efmobil.util.Constants
import de.fenranex.evag.efmobil.util.hide
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

class DepartureViewHolder(binding: DepartureItemBinding, context: Context) :
    RecyclerView.ViewHolder(binding.root) {
  var binding: DepartureItemBinding = binding


  /**
   * This format pattern is loaded once in init and filled with the message count when there are
   * several messages.
   */
  private val messagesInfo: String
  val formatter = SimpleDateFormat("HH:mm", Locale.GERMAN)
  /**
   * setMessage builds this spoken summary and clears it when the single message has a blank title
   * and blank text.
   */
  private var infoContentDescription = ""

  init {
    messagesInfo = context.getString(R.string.messages_info)
  }

  /**
   * Taken from the root view on each access rather than from the constructor argument.
   */
  private val context get() = binding.root.context

  fun highlightColor(): Int {
    val typedValue = TypedValue()
    // With resolveRefs set to true, attribute references are followed, so data holds the final
    // resolved value.
    context.theme.resolveAttribute(R.attr.textColorHighlight, typedValue, true)
    return typedValue.data
  }

  fun defaultColor(): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.textColorNormal, typedValue, true)
    return typedValue.data
  }

  /**
   * TRAIN and BUS have their own icons, and every other type falls back to the tram icon.
   */
  fun getIcon(type: ConnectionType): Int {
    return when (type) {
      ConnectionType.TRAIN -> R.drawable.ic_train
      ConnectionType.BUS -> R.drawable.ic_bus
      else -> R.drawable.ic_tram
    }
  }

  /**
   * The timestamp is seconds since the epoch as text, and toLong throws if it is not numeric. The
   * result is seconds from now, e.g. 150f for a departure two and a half minutes away.
   */
  fun getDepartureTime(timestampRealtime: String): String {
    val calendar = Calendar.getInstance()
    val departureTime = Calendar.getInstance()
    departureTime.timeInMillis = timestampRealtime.toLong() * 1000
    val timeUntilDeparture = (departureTime.timeInMillis - calendar.timeInMillis) / 1000f

    return getTime(timeUntilDeparture, departureTime)
  }

  /**
   * Order matters here. Below -60 s the row reads past; values inside inMinuteRange read now;
   * below 600 s it shows whole minutes, so 150 s gives floor(2.5) = 2; from 600 s up it shows
   * HH:mm.
   */
  private fun getTime(timeUntilDeparture: Float, departureTime: Calendar): String {
    return when {
      timeUntilDeparture < -60f -> context.getString(R.string.past)
      Constants.inMinuteRange().contains(timeUntilDeparture) -> context.getString(R.string.now)
      timeUntilDeparture < 600f -> {
        val timeString = floor(timeUntilDeparture / 60f).roundToInt()
        context.getString(R.string.duration_minute, timeString)
      }

      else -> formatter.format(departureTime.time)
    }
  }

  fun bindMessages(item: DisplayableDeparture) {
    binding.messagesTextView.visibility = if (item.messages.isNotEmpty()) View.VISIBLE else View.GONE
    binding.messagesImage.visibility = if (item.messages.isNotEmpty()) View.VISIBLE else View.GONE

    binding.cancelledTextView.visibility = if (item.isCancelled) View.VISIBLE else View.GONE
    // A cancelled departure hides its time and shows the cancelled label in its place.
    binding.textViewDepartureTime.visibility = if (item.isCancelled) View.GONE else View.VISIBLE

    if (item.messages.isNotEmpty()) {
      setMessage(
          binding.messagesImage, binding.messagesTextView, item.messages
      )
    }
  }

  private fun setMessage(imageView: ImageView, textView: TextView, messages: List<DisplayableMessage>) {
    // With several messages, the first message's icon is shown and the count fills messagesInfo,
    // e.g. 3 for three messages.
    if (messages.size > 1) {
      val formatted = messagesInfo.format(messages.size)
      imageView.setImageResource(messages.first().category.icon)
      textView.text = formatted
      infoContentDescription =
          context.getString(R.string.info_text_messages) + " " + formatted
    } else {
      // Only non-null blank values count as blank here, since == true fails on null, so a null
      // title or text does not hide the row.
      if (messages.first().title?.isBlank() == true && messages.first().text?.isBlank() == true) {
        imageView.hide()
        textView.hide()
        infoContentDescription = ""
        return
      }

      // Text is preferred; when text is null or blank, title is used even if it is null.
      val text = if (!messages.first().text.isNullOrBlank()) {
        messages.first().text
      } else {
        messages.first().title
      }
      imageView.setImageResource(messages.first().category.icon)
      textView.text = text
      infoContentDescription =
          context.getString(R.string.info_text_messages) + " " + text
    }
  }
}
