/*
 * Shows the privacy notice inside a WebView that loads one of two bundled HTML pages, picked by
 * the system language. The fragment's base class is tied to BaseFragment through
 * @AndroidEntryPoint and receives the binding's inflate function. The setUpView and
 * setUpViewBinding hooks are overridden and call through to their super versions.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy

import android.view.View
import androidx.fragment.app.activityViewModels

import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment

import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.FragmentPrivacyBinding
import de.fenranex.evag.efmobil.util.LocaleUtil
import de.fenranex.evag.efmobil.util.moveToBackground

import java.util.Locale

@AndroidEntryPoint(BaseFragment::class)
class PrivacyFragment : Hilt_PrivacyFragment<FragmentPrivacyBinding>(
  FragmentPrivacyBinding::inflate
) {
  /**
   * Scoped to the host activity, so this fragment shares the same instance with the activity and
   * its other fragments.
   */
  private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

  override fun inflateBinding(): Class<FragmentPrivacyBinding> = FragmentPrivacyBinding::class.java

  override fun onResume() {
    super.onResume()
    // The screen name is set on every resume, so it is also reported again when the user returns
    // to this screen.
    mainActivityViewModel.setAnalyticsScreenName("Datenschutzhinweis")
  }

  override fun setContent() = R.layout.fragment_privacy

  override fun setUpView() {
    moveToBackground()
    super.setUpView()
  }

  override fun setUpViewBinding() {
    super.setUpViewBinding()
    // The German page is loaded only when the system language equals the German language code;
    // every other language gets the English page.
    val htmlUrl = if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
      "file:///android_asset/privacyagb.html"
    } else {
      "file:///android_asset/privacyagben.html"
    }
    binding.privacyWebView.apply {
      loadUrl(htmlUrl)
      // Turns off the overscroll effect at the page edges.
      overScrollMode = View.OVER_SCROLL_NEVER
    }
  }
}
