/*
 * Displays one tutorial page: reads a DisplayableTutorialItem from the "item" argument, plays its
 * video from the app's resources in a loop and shows its description. The video is set up on every
 * onResume and stopped on every onPause, so playback restarts whenever the page returns.
 */
package de.fenranex.evag.efmobil.ui.tutorial

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.TutorialItemBinding

class TutorialItemFragment :
    BaseFragment<TutorialItemBinding>(TutorialItemBinding::inflate) {

    override fun setContent(): Int {
        return R.layout.tutorial_item
    }

    override fun inflateBinding(): Class<TutorialItemBinding> {
        return TutorialItemBinding::class.java
    }

    /**
     * Returns null when there are no arguments or "item" is missing or not a
     * DisplayableTutorialItem; API 33 and up use the typed lookup, older versions cast with as?.
     */
    fun getItem(): DisplayableTutorialItem? {
        return arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("item", DisplayableTutorialItem::class.java)
            } else {
                it.getParcelable<Parcelable>("item") as? DisplayableTutorialItem
            }
        }
    }

    private fun initializeVideo() {
        getItem()?.let { item ->
            val packageName = requireContext().packageName
            val videoEndpoint = "android.resource://" + packageName + "/" + item.videoId
            val videoUri = Uri.parse(videoEndpoint)
            binding.videoView.setVideoURI(videoUri)
            // Looping and start happen once the player is prepared, after the URI has loaded.
            binding.videoView.setOnPreparedListener { mediaPlayer -> // adjust video to loop
                mediaPlayer.isLooping = true
                binding.videoView.start()
            }
            // Puts the video's surface above the window.
            binding.videoView.setZOrderOnTop(true)
            binding.textView.text = item.description
        }
    }

    override fun onResume() {
        super.onResume()
        initializeVideo()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback and releases the player; the next onResume sets the URI again.
        binding.videoView.stopPlayback()
    }
}
