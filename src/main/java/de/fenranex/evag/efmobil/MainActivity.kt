/*
 * Hosts the app's navigation graph and keeps the shared chrome in step with whichever destination
 * is shown: the toolbar title, the back button, the bottom navigation and its notifications badge.
 * onCreate picks a theme from the night-mode bits before super.onCreate, inflates the layout,
 * wires the NavController and the view model, and then starts push handling and parsing. The
 * activity registers itself as the destination listener, so onDestinationChanged drives every
 * chrome change. It also marks news read when the user leaves the notifications destination, and
 * onStop does the same when the app is backgrounded there.
 */
package de.fenranex.evag.efmobil

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import app.eticket.nfc.NfcActivityWrapper
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity
import de.fenranex.evag.efmobil.databinding.ActivityMainBinding
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.ui.nfc.NfcActivity
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.hide
import de.fenranex.evag.efmobil.util.hideKeyboard
import de.fenranex.evag.efmobil.util.show
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), NavController.OnDestinationChangedListener, ToolbarManager {

    companion object {
        /**
         * Process-wide flag, set in onStart and cleared in onPause rather than onStop. A started
         * but paused activity therefore reads false, and other classes can read it without a
         * reference to the activity.
         */
        var active = false
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    @Inject
    lateinit var pushManager: PushManager

    /**
     * Assigned near the end of onCreate from the binding. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar

    /**
     * Scoped to this activity through viewModels(), so the same instance survives the recreate()
     * in onConfigurationChanged.
     */
    private val mainActivityViewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate and before inflation. Views inflated earlier
        // would keep the previous theme.
        checkThemeConfiguration(resources.configuration)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpView()
        setUpViewModelBinding()

        pushManager.initialize()
        mainActivityViewModel.initParse(this)
        toolbar = binding.toolbar

        // Check sub state
        if (pushManager.isSubscribed()) {
            // Runs only when the push manager reports a subscription, which is checked after
            // initialize() above.
            mainActivityViewModel.pushRepository.setSubscription()
        }
    }

    override fun onResume() {
        super.onResume()

        // Routes NFC tags to NfcActivity while this activity is in front. onPause undoes it, so
        // dispatch spans exactly the resumed window.
        NfcActivityWrapper.getInstance(this).enableForegroundDispatch(
            this,
            NfcActivity::class.java
        )

        // Get short term News
        mainActivityViewModel.getShortTermNews(true,this)
        // Get long term News
        mainActivityViewModel.getLongTermNews(true)
    }

    private fun setUpView() {
        // Throws ClassCastException if parent_container holds anything other than a
        // NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment
        navController = navHostFragment.navController

        // Show the icons in their own colors
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.setupWithNavController(navController)
        // Once registered, the listener receives the current destination and every later one until
        // onDestroy removes it.
        navController.addOnDestinationChangedListener(this)

        // The keyboard is hidden before navigating up so it does not stay open over the previous
        // screen.
        binding.backButton.clickWithDebounce {
            this.hideKeyboard()
            navController.navigateUp()
        }

        mainActivityViewModel.updateStations()

        mainActivityViewModel.replaceTicketsUpdate()

        // Replaces the item-selected listener that setupWithNavController installed. Returning
        // true always marks the tapped item as selected, even when onNavDestinationSelected could
        // not navigate.
        binding.bottomNavigationView.setOnItemSelectedListener {  item ->
            NavigationUI.onNavDestinationSelected(item, navController)
            true
        }
    }

    override fun onStart() {
        super.onStart()
        active = true
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the enable call in onResume; dispatch must stop before the activity leaves
        // the foreground.
        NfcActivityWrapper.getInstance(this).disableForegroundDispatch(this)
        active = false
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Runs first, for every destination, so the window's keyboard behaviour always matches the
        // new screen.
        setSoftInputModeForConnections(destination)
        // Leaving the reports counts them read before the next screen asks for them again.
        if (mainActivityViewModel.inNotificationsFragment && destination.id != R.id.notificationsFragment) {
            mainActivityViewModel.setAllNewsRead()
            mainActivityViewModel.saveNewsTimestamp()
        }
        // A destination missing from every branch leaves the back button, the bottom bar and the
        // title as the previous destination set them.
        when (destination.id) {
            // Top-level screens: bottom bar visible, no back button. Every id in this branch has
            // its own title case.
            R.id.dashboardFragment,
            R.id.ticketFragment,
            R.id.showTicketFragment,
            R.id.errorTicketFragment,
            R.id.departuresFragment,
            R.id.notificationsFragment,
            R.id.connectionsFragment -> {
                binding.backButton.hide()
                binding.bottomNavigationView.show()
                binding.toolbarTitleTextView.text = when(destination.id) {
                    R.id.ticketFragment -> getString(R.string.ticket_overview_screen_title)
                    R.id.showTicketFragment,
                    R.id.errorTicketFragment -> getString(R.string.ticket_toolbar_title)
                    R.id.departuresFragment -> getString(R.string.departures)
                    R.id.notificationsFragment -> getString(R.string.reports)
                    R.id.connectionsFragment -> getString(R.string.connections)
                    R.id.dashboardFragment -> getString(R.string.dashboard_title)
                    else -> ""
                }
            }
            // Shown as a sub-screen: the bottom bar is hidden and the back button offers the only
            // way out through the chrome.
            R.id.mainFragment -> {
                binding.toolbarTitleTextView.text = ""
                binding.toolbarTitleTextView.text = getString(R.string.tickets_profile_abo_manage_termination_title)
                binding.bottomNavigationView.hide()
                binding.backButton.show()
            }
            // Detail screens: the back button is shown and the bottom bar is hidden. Each id again
            // maps to its own title string.
            R.id.webViewFragment,
            R.id.newsDetailFragment,
            R.id.getTicketFragment,
            R.id.privacyFragment,
            R.id.feedbackFragment,
            R.id.stopDeparturesFragment,
            R.id.connectionDetailFragment,
            R.id.routeFragment,
            R.id.settingsFragment-> {
                binding.bottomNavigationView.hide()
                binding.backButton.show()
                binding.toolbarTitleTextView.text = when(destination.id) {
                    R.id.getTicketFragment -> getString(R.string.ticket_registration_screen_title)
                    R.id.webViewFragment -> getString(R.string.abo_web_view_title)
                    R.id.newsDetailFragment -> getString(R.string.notification_channel_news)
                    R.id.feedbackFragment -> getString(R.string.contact_tile_title)
                    R.id.privacyFragment -> getString(R.string.info_tile_title)
                    R.id.settingsFragment -> getString(R.string.settings)
                    R.id.stopDeparturesFragment -> getString(R.string.departures_detail)
                    R.id.routeFragment -> getString(R.string.route)
                    R.id.connectionDetailFragment -> getString(R.string.connection)
                    else -> ""
                }
            }
            // Neither the back button nor the bottom bar is shown, so the chrome gives no way to
            // leave these initial screens.
            R.id.initialSettingsFragment,
            R.id.initialPrivacyFragment -> {
                binding.bottomNavigationView.hide()
                binding.backButton.hide()
                binding.toolbarTitleTextView.text = when(destination.id) {
                    R.id.initialPrivacyFragment -> getString(R.string.privacy)
                    R.id.initialSettingsFragment -> getString(R.string.settings)
                    else -> ""
                }
            }
        }

        // Ignore reselection of the current item
        binding.bottomNavigationView.setOnItemReselectedListener { }
    }

    override fun onStop() {
        super.onStop()
        // No destination change fires when the app is backgrounded from the notifications screen,
        // so the news is marked read here as well.
        if (mainActivityViewModel.inNotificationsFragment) {
            mainActivityViewModel.setAllNewsRead()
            mainActivityViewModel.saveNewsTimestamp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in setUpView, so a destroyed activity no longer gets
        // destination callbacks.
        navController.removeOnDestinationChangedListener(this)
    }

    override fun setToolbarTitle(title: String) {
        // Swallows any exception, for example when a fragment calls this before binding is
        // initialized; the title then stays unchanged.
        runCatching {
            binding.toolbarTitleTextView.text = title
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleDeepLink reads the intent's flags, so this flag has to be added before the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        navController.handleDeepLink(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        checkThemeConfiguration(newConfig)
        // recreate() runs onCreate again, and onCreate picks the theme from the configuration
        // current at that time.
        recreate()
    }

    private fun checkThemeConfiguration(config: Configuration) {
        // Masking keeps only the night bits. For example, UI_MODE_NIGHT_YES (0x20) combined with
        // UI_MODE_TYPE_NORMAL (0x01) masks to 0x20 and selects the dark theme.
        val currentNightMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.AppThemeDark)
            Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.AppTheme)
            // An undefined night mode falls back to the dark theme, the same as night mode on.
            Configuration.UI_MODE_NIGHT_UNDEFINED -> setTheme(R.style.AppThemeDark)
        }
    }

    // Shows or removes the badge on the notifications item
    private fun setUpViewModelBinding() {
        // The observer is tied to this activity's lifecycle, and null values are ignored.
        mainActivityViewModel.badgeActive.observe(this) { active ->
            active?.let {
                if (it) {
                    binding.bottomNavigationView.getOrCreateBadge(R.id.notificationsFragment).apply {
                        // getOrCreateBadge reuses an existing badge, so repeated true values
                        // recolour the same badge instead of stacking new ones.
                        backgroundColor = getColor(R.color.evagRed)
                    }
                } else {
                    binding.bottomNavigationView.removeBadge(R.id.notificationsFragment)
                }
            }
        }
    }

    // Up to Android 10 the connections screen does not resize for the keyboard
    private fun setSoftInputModeForConnections(destination: NavDestination) {
        // Applies only up to API 29. On those versions, every destination other than connections
        // switches to ADJUST_RESIZE; later versions keep the mode set elsewhere.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (destination.id == R.id.connectionsFragment) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            } else {
                window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

}
