/*
 * Displays one news item received as a navigation argument. It shows the title, an HTML body with
 * tappable links, an optional underlined "read on" link that opens the item's URL in another app,
 * and an optional image loaded through Glide. setUpView passes the selected news to setNews, which
 * fills the view in one pass and reads binding, so the view binding has to exist before it runs.
 * The activity-scoped view model is touched only to report the screen name.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.NewsDetailFragmentBinding

@AndroidEntryPoint(BaseFragment::class)
class NewsDetailFragment :
    Hilt_NewsDetailFragment<NewsDetailFragmentBinding>(NewsDetailFragmentBinding::inflate) {

    /**
     * activityViewModels returns the instance owned by the hosting activity, so this fragment
     * shares it with the activity and its other fragments.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * navArgs reads the arguments lazily, through NewsDetailFragmentArgs.fromBundle, on first
     * access.
     */
    val args by navArgs<NewsDetailFragmentArgs>()

    override fun inflateBinding(): Class<NewsDetailFragmentBinding> =
        NewsDetailFragmentBinding::class.java

    override fun setUpView() {
        super.setUpView()

        setNews(args.selectedNews)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first creation, so returning to this screen
        // reports the name again.
        mainActivityViewModel.setAnalyticsScreenName("Neuigkeiten")
    }

    private fun setNews(news: DisplayableDashboardNews) {
        binding.textViewTitle.text = news.title
        binding.textViewText.text = Html.fromHtml(news.text, Html.FROM_HTML_MODE_LEGACY)
        // Without this movement method, the links parsed from the HTML would show but would not
        // react to taps.
        binding.textViewText.movementMethod = LinkMovementMethod.getInstance()

        // A null URL and an empty URL both hide the link, so the link is shown only when there is
        // text to parse.
        news.url?.let { newsUrl ->
            if (newsUrl.isNotEmpty()) {
                binding.textViewReadOn.visibility = View.VISIBLE
                val text = requireContext().getString(R.string.read_on)
                val spannableString = SpannableString(text)
                spannableString.apply {
                    // The span covers index 0 up to the string's length, so the whole label is
                    // underlined and reads as a link.
                    setSpan(UnderlineSpan(), 0, text.length, 0)
                }
                binding.textViewReadOn.text = spannableString

                binding.textViewReadOn.setOnClickListener {
                    val intent = Intent()

                    intent.action = Intent.ACTION_VIEW
                    // CATEGORY_BROWSABLE matches only activities that accept being opened from a
                    // link.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(news.url)

                    try {
                        requireContext().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open this link, so the tap is ignored.
                    }
                }
            } else {
                binding.textViewReadOn.visibility = View.GONE
            }
        } ?: run {
            binding.textViewReadOn.visibility = View.GONE
        }

        // A null or empty image hides imageView and shows the error layout. A load that fails
        // after starting keeps imageView visible and shows ic_image_error inside it instead.
        news.image?.let {
            if (it.isNotEmpty()) {
                binding.imageView.visibility = View.VISIBLE
                binding.constraintLayoutImageError.visibility = View.GONE
                Glide
                    .with(requireContext())
                    .load(it)
                    .centerCrop()
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageView)
            } else {
                binding.imageView.visibility = View.GONE
                binding.constraintLayoutImageError.visibility = View.VISIBLE
            }
        } ?: run {
            binding.imageView.visibility = View.GONE
            binding.constraintLayoutImageError.visibility = View.VISIBLE
        }
    }

    override fun setContent(): Int = R.layout.news_detail_fragment
}
