/*
 * Shows the first-run privacy notice in a web view and lets the user accept it only after reading
 * to the end. setUpViewBinding loads the German asset page or the English one, registers this
 * fragment as the web view's bottom listener and disables the accept button. onBottomReached is
 * the only place that turns the button on again. A click then navigates to whichever destination
 * the view model picks at that moment.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.FragmentPrivacyInitialBinding
import de.fenranex.evag.efmobil.util.LocaleUtil
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.view.OnBottomReachedWebView
import java.util.Locale

/**
 * The privacy notice of the first run: accepting is possible once the text was scrolled to its end.
 */
@AndroidEntryPoint(BaseFragment::class)
class InitialPrivacyFragment : Hilt_InitialPrivacyFragment<FragmentPrivacyInitialBinding>(
    FragmentPrivacyInitialBinding::inflate
), OnBottomReachedWebView.OnBottomReachedListener {

    /**
     * Scoped to this fragment, so each new instance of the screen gets its own view model.
     */
    private val viewModel: InitialPrivacyViewModel by viewModels()

    override fun inflateBinding(): Class<FragmentPrivacyInitialBinding> = FragmentPrivacyInitialBinding::class.java

    override fun setContent() = R.layout.fragment_privacy_initial

    override fun setUpView() {
        super.setUpView()
        moveToBackground()
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        // Only an exact language code of "de" selects the German page. Any other code, for example
        // "en" or "fr", gets the English one.
        val htmlUrl = if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
            "file:///android_asset/privacyagb.html"
        } else {
            "file:///android_asset/privacyagben.html"
        }
        binding.privacyWebView.apply {
            loadUrl(htmlUrl)
            setOnBottomReachedListener(this@InitialPrivacyFragment, BOTTOM_TOLERANCE)
        }
        // The button is disabled each time the binding is set up, so a recreated view needs
        // another scroll to the end before accepting works.
        binding.buttonAccept.isEnabled = false
        binding.buttonAccept.clickWithDebounce {
            // acceptDirections reads the onboarding flag at click time, not when the view is
            // built.
            findNavController().navigate(viewModel.acceptDirections())
        }
    }

    override fun onBottomReached(webview: View) {
        // Setting the button to enabled is harmless if the listener fires more than once.
        binding.buttonAccept.isEnabled = true
    }

    private companion object {
        const val BOTTOM_TOLERANCE = 10
    }
}
