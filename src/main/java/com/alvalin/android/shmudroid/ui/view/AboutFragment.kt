/*
 * Shows the about screen as a non-collapsible detail page and turns its views into links: store
 * rating, websites, e-mail feedback, the upgrade listing, the privacy policy and open-source
 * licenses. The view binding is created in onCreateView and used in onViewCreated to fill texts
 * and attach click listeners. It is cleared in onDestroyView, so binding may only be read between
 * those two callbacks.
 */
package com.alvalin.android.shmudroid.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.beGoneIf
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable
import com.alvalin.android.shmudroid.app.extensions.isPro
import com.alvalin.android.shmudroid.databinding.FragmentAboutBinding
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import com.alvalin.android.shmudroid.ui.viewmodel.AboutViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(TrackedFragment::class)
class AboutFragment : Hilt_AboutFragment() {

    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    /**
     * Replaces the class-name default from TrackedFragment, so this screen is logged under a fixed
     * analytics name.
     */
    override val ANALYTICS_TAG = "screen_about"

    private var _binding: FragmentAboutBinding? = null

    private val viewModel: AboutViewModel by viewModels()

    /**
     * This property is only valid between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override val isDetail: Boolean
        get() = true

    override val isCollapsible: Boolean
        get() = false

    /**
     * Falls back to an empty title while the fragment is not attached and has no context.
     */
    override val detailTitle: String
        get() = context?.getString(R.string.about_title) ?: ""

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentAboutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.aboutScreenTitle.text = getString(R.string.app_name)
        binding.aboutVersionCode.text = "5.13.4 (634)"
        // The upgrade entry is hidden when isPro() is true or isGMSAvailable() is false. For
        // example, isPro() false with isGMSAvailable() true gives false or false, so the entry
        // stays visible. Both checks always run, because the infix or does not short-circuit.
        binding.aboutProVersion.also {view ->
            view.beGoneIf(requireContext().isPro() or !requireContext().isGMSAvailable())
        }

        binding.aboutReviewBtn.setOnClickListener {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("market://details?id=${requireContext().packageName}")
            }
            // If no installed activity handles the market: URI, resolveActivity returns null and a
            // toast is shown instead of starting the intent.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(context, R.string.error_no_app_for_action, Toast.LENGTH_LONG).show()
            }
        }

        binding.aboutEzmidLogo.setOnClickListener {
            val intent = Intent().apply {
                data = Uri.parse("https://vendor.example")
                action = Intent.ACTION_VIEW
            }

            startActivity(intent)
        }

        binding.aboutShmuLink.setOnClickListener {
            val intent = Intent().apply {
                data = Uri.parse("https://shmu.sk")
                action = Intent.ACTION_VIEW
            }

            startActivity(intent)
        }

        binding.aboutBugReport.setOnClickListener {
            // ACTION_SENDTO with a mailto: URI keeps the chooser to e-mail apps; the recipient
            // depends on isPro(), and the subject is filled in beforehand.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:" + if (requireContext().isPro()) "support-plus@vendor.example" else "support@vendor.example")
                putExtra(Intent.EXTRA_SUBJECT, "Hodnotenie aplikácie SHMUDroid")
            }
            startActivity(Intent.createChooser(intent, "Pošlite nám správu..."))
        }

        binding.aboutProVersion.setOnClickListener {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.alvalin.android.shmudroid.plus")
            }

            startActivity(intent)
        }

        binding.aboutPrivacyPolicy.setOnClickListener {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://bit.ly/shmudroid-ishmu-privacy-policy")
            }

            startActivity(intent)
        }

        binding.aboutLicense.setOnClickListener {
            // Opens the license list screen supplied by the Play services open-source licenses
            // library.
            startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment itself
        // lives on, for example on the back stack; binding throws from here on.
        _binding = null
    }
}
