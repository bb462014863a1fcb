/*
 * Runs the feedback form, where a spinner picks the request type and the name, email, number and
 * message fields pass their text to FeedbackViewModel after a 1500 ms pause in typing. setUpView
 * wires the listeners and setUpViewModelBinding observes the view model's button state, email
 * check and submit result. A global layout listener tracks the visible window bottom, which
 * timedSmoothScrollToErrorBox uses to decide whether the email error needs scrolling into view. A
 * successful submit removes that listener, then shows a dialog whose OK button navigates back.
 */
package de.fenranex.evag.efmobil.ui.feedback

import android.app.AlertDialog
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.databinding.FeedbackFragmentBinding
import de.fenranex.evag.efmobil.util.hideKeyboard
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.setAdapterFromItems

/**
 * Screen for sending feedback and requests.
 */
@AndroidEntryPoint(BaseFragment::class)
class FeedbackFragment : Hilt_FeedbackFragment<FeedbackFragmentBinding>(FeedbackFragmentBinding::inflate) {

    /**
     * Scoped to this fragment, so form state lasts as long as the fragment and not beyond it.
     */
    val viewModel: FeedbackViewModel by viewModels()

    private var isKeyboardShown = false
    /**
     * Scoped to the hosting activity and shared with it; used here only to report the screen name.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Lazy because resources need an attached context; the first read happens in setUpView.
     * Spinner positions follow this array's order.
     */
    private val feedbackRequests  by lazy { resources.getStringArray(R.array.feedback_requests) }

    override fun inflateBinding(): Class<FeedbackFragmentBinding> = FeedbackFragmentBinding::class.java

    override fun onResume() {
        super.onResume()
        // Set on every resume, so returning to the screen reports it again.
        mainActivityViewModel.setAnalyticsScreenName("Kontakt")
    }

    override fun setUpView() {
        super.setUpView()
        // Asked for as soon as the view is set up, before any input.
        viewModel.getLocation()

        // Starts hidden; only an ERROR api state shows it and only SUCCESS hides it again.
        binding.textViewApiError.visibility = View.GONE

        binding.spinner.setAdapterFromItems(feedbackRequests)
        binding.spinner.dropDownWidth = LinearLayout.LayoutParams.MATCH_PARENT
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                //show number input only for the request at position 1
                binding.editTextNumber.visibility = if (position==1) View.VISIBLE else View.GONE

                // Position 2 gets its own hint and every other position falls back to the general
                // one, so picking 0 after 2 restores the default text.
                if (position == 2) {
                    binding.editTextMessage.hint = requireContext().getString(R.string.hint_request_evag)
                }else{
                    binding.editTextMessage.hint = requireContext().getString(R.string.enter_feedback_request)
                }
                // Called after the views are updated, so the view model learns every selection,
                // including the first one the spinner reports on setup.
                viewModel.feedbackRequestChanged(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        binding.editTextMessage.addTextChangedListener(object : TextWatcher{
            // One timer per watcher, so each field debounces on its own.
            private var timer: CountDownTimer? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Cancelling the pending timer restarts the 1500 ms wait. Edits at 0 ms and 1000
                // ms reach the view model once, at about 2500 ms. onTick does nothing, so the 1 ms
                // interval only matters for the final onFinish.
                timer?.cancel()
                timer = object : CountDownTimer(1500, 1) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        // s is the live Editable, so toString here reads the text as it is when
                        // the timer fires.
                        viewModel.messageChanged(s.toString())
                    }
                }.start()
            }
        })

        // Each field is a container whose inner EditText has the same id, content_edit_text, so
        // the lookup is scoped to each container.
        val numberEditText = binding.editTextNumber.findViewById<EditText>(R.id.content_edit_text)
        val nameEditText = binding.editTextName.findViewById<EditText>(R.id.content_edit_text)
        val emailEditText = binding.editTextMail.findViewById<EditText>(R.id.content_edit_text)

        // Same debounce as the message field, sending the number to numberChanged.
        numberEditText.addTextChangedListener(object : TextWatcher {
            private var timer: CountDownTimer? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                timer?.cancel()
                timer = object : CountDownTimer(1500, 1) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        viewModel.numberChanged(s.toString())
                    }
                }.start()
            }
        })

        // Same debounce, sending the name to nameChanged.
        nameEditText.addTextChangedListener(object : TextWatcher {
            private var timer: CountDownTimer? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                timer?.cancel()
                timer = object : CountDownTimer(1500, 1) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        viewModel.nameChanged(s.toString())
                    }
                }.start()
            }
        })

        // Same debounce, sending the email to emailChanged; the validation result returns through
        // emailValidationError.
        emailEditText.addTextChangedListener(object : TextWatcher {
            private var timer: CountDownTimer? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                timer?.cancel()
                timer = object : CountDownTimer(1500, 1) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        viewModel.emailChanged(s.toString())
                    }
                }.start()
            }
        })

        //needed to scroll the edit text inside the scroll view
        binding.editTextMessage.setOnTouchListener { v, event ->
            if (binding.editTextMessage.hasFocus()) {
                // While the message field has focus, the scroll view may not steal the drag, so
                // the field can scroll its own text.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Interception is handed back to the parent once the gesture ends.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself, for cursor
            // placement and selection.
            false
        }

        //hide keyboard when user taps anywhere
        binding.constraintLayout.setOnTouchListener { v, event ->
            this@FeedbackFragment.hideKeyboard()
            // Returning true consumes the touch, so the layout itself does nothing further with
            // it.
            true
        }

        val viewTreeObserver = binding.root.viewTreeObserver
        // Adding to an observer that is no longer alive throws, hence the check.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }

        binding.buttonSend.setOnClickListener {
            // The result arrives through getApiState below, not through this call.
            viewModel.submitFeedback()
        }

    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()

        // The send button simply mirrors the view model's enabled flag; a null value leaves it
        // unchanged.
        viewModel.isEnabled().observe(viewLifecycleOwner) { enabled ->
            enabled?.let {
                binding.buttonSend.isEnabled = it
            }
        }

        // True shows the email error and scrolls toward it; false clears it.
        viewModel.emailValidationError.observeNonNull(viewLifecycleOwner) { error ->
            error?.let {
                if (it) {
                    binding.editTextMail.setError(R.string.validation_error_email)
                    timedSmoothScrollToErrorBox(binding.editTextMail)
                } else {
                    binding.editTextMail.removeError()
                }
            }
        }

        viewModel.getApiState().observe(viewLifecycleOwner) { apiState ->
            apiState?.let {
                when (it) {
                    BaseViewModel.ApiState.SUCCESS -> {
                        // Layout tracking is dropped once sending has succeeded, before the dialog
                        // appears.
                        removeGlobalLayoutListener()
                        binding.textViewApiError.visibility = View.GONE
                        showAlertDialog()
                    }
                    BaseViewModel.ApiState.ERROR -> {
                        binding.textViewApiError.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }

    }

    private fun showAlertDialog(){
        // Not cancelable, so the only way out is OK, which dismisses the dialog and pops this
        // screen with navigateUp.
        AlertDialog.Builder(requireContext(), R.style.AlertTheme)
            .setTitle(getString(R.string.feedback_post_success_title))
            .setMessage(getString(R.string.feedback_post_success_text))
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.ok)
            ) { di, _ ->
                di.dismiss()
                findNavController().navigateUp()
            }.show()
    }

    /**
     * Stays -1 until the first layout pass. Any non-negative error bottom is greater than -1, so
     * before then the scroll always happens.
     */
    private var visibleScreenBottom = -1
    /**
     * The 500 ms delay gives the error text time to be laid out, so its measured position is
     * current.
     */
    private fun timedSmoothScrollToErrorBox(view: View) {
        val errorBox = view.findViewById<TextView>(R.id.error_text_view)
        object : CountDownTimer(500,1){
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                val errorTextRect = Rect()
                errorBox.getGlobalVisibleRect(errorTextRect)
                // Scrolls a fixed amount, not to an exact spot. With a visible bottom of 1200 and
                // an error bottom of 1300, a 40 px error box scrolls by 80 px.
                if (visibleScreenBottom < errorTextRect.bottom) {
                    binding.scrollParent.smoothScrollBy(0, errorBox.height * 2)
                }
            }
        }.start()
    }

    /**
     * Runs on every layout pass and records the bottom of the window area not covered, for example
     * by the keyboard.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleScreen = Rect()
        binding.root.getWindowVisibleDisplayFrame(visibleScreen)
        visibleScreenBottom = visibleScreen.bottom

        val screenHeight: Int = binding.root.rootView.height
        val keypadHeight: Int = screenHeight - visibleScreen.bottom
        // Covered height above 15% of the root height counts as the keyboard being open. On a 2000
        // px screen with visible bottom 1400, 600 > 300 means open.
        if (keypadHeight > screenHeight * 0.15) { //keyboard is opened
            if (!isKeyboardShown)
                isKeyboardShown = true
        } else {
            if (isKeyboardShown)
                isKeyboardShown = false
        }
    }

    override fun onStop() {
        // Removal reads binding.root, so it runs before super.onStop while the binding is still
        // available.
        removeGlobalLayoutListener()
        super.onStop()
    }

    private fun removeGlobalLayoutListener() {
        val viewTreeObserver = binding.root.viewTreeObserver
        // Removing from an observer that is no longer alive throws, so it is skipped in that case.
        if (viewTreeObserver.isAlive)
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Layout resource for this screen.
     */
    override fun setContent(): Int = R.layout.feedback_fragment
}
