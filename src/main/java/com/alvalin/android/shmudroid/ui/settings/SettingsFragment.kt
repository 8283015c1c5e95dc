/*
 * Drives the settings screen. Taps on switches and text views call the SettingsViewModel input
 * methods, and bindViewModel copies the view model's outputs back into the same switches. Turning
 * on location-based data, turning on notifications, and opting in to location consent all go
 * through checkLocationPermission. That method stores a granted/denied callback pair in two shared
 * fields and then either calls the granted callback at once or launches permissionLauncher, whose
 * result calls whichever pair is stored when it arrives. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.alvalin.android.shmudroid.ui.settings

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialFadeThrough
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.inDebug
import com.alvalin.android.shmudroid.app.extensions.isDarkModeEnabled
import com.alvalin.android.shmudroid.app.extensions.toolbarTitle
import com.alvalin.android.shmudroid.databinding.FragmentSettingsBinding
import com.alvalin.android.shmudroid.livedata.observeEvent
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.raltatia.sdk.api.RaltatiaSdk

import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

/**
 * TrackedFragment is passed to the Hilt annotation as the base class, while the declared parent is
 * Hilt_SettingsFragment.
 */
@AndroidEntryPoint(TrackedFragment::class)
class SettingsFragment : Hilt_SettingsFragment() {

    companion object {
        /**
         * Request code handed to startResolutionForResult in bindViewModel and matched again in
         * onActivityResult.
         */
        const val REQUEST_CHECK_SETTINGS = 1
    }

    private val viewModel by viewModels<SettingsViewModel>()
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override val ANALYTICS_TAG: String
        get() = "screen_settings"

    override fun onToolbarSetup() {
        super.onToolbarSetup()
        toolbarTitle?.text = requireContext().getString(R.string.settings_title)
        // Clears the title's click listener so tapping the title on this screen does nothing.
        toolbarTitle?.setOnClickListener(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        bindViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter and exit each get their own fade-through instance, and both leave the app bar out
        // so the toolbar stays still while the content fades.
        val animation = MaterialFadeThrough().apply {
            excludeChildren(R.id.appbar, true)
            excludeTarget(R.id.appbar, true)
        }
        exitTransition = animation

        val enterAnimation = MaterialFadeThrough().apply {
            excludeChildren(R.id.appbar, true)
            excludeTarget(R.id.appbar, true)
        }
        enterTransition = enterAnimation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views once its view is destroyed.
        _binding = null
    }

    private fun initUI() {

        binding.settingsAboutActionTv.setOnClickListener(
            Navigation.createNavigateOnClickListener(
                SettingsFragmentDirections.actionSettingsFragmentToAboutFragment()
            )
        )

        // The isPressed guard skips changes not made by touch, such as the observer updates in
        // bindViewModel or the reset in onDenied, so those never reach the view model again.
        binding.settingsLocationBasedSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.settingsLocationBasedSwitch.isPressed) return@setOnCheckedChangeListener
            if (!isChecked) {
                viewModel.input.onLocationBasedDataSwitch(false)
            } else {
                // Switching on needs fine location first. If it is refused, the switch flips back
                // and the view model is never told.
                checkLocationPermission(
                    permissions = listOf(ACCESS_FINE_LOCATION),
                    onGranted = {
                        viewModel.input.onLocationBasedDataSwitch(true)
                    },
                    onDenied = {
                        binding.settingsLocationBasedSwitch.isChecked = false
                    }
                )
            }
        }

        binding.settingsNotificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.settingsNotificationSwitch.isPressed) return@setOnCheckedChangeListener
            // The view model gets the new state before any permission check. A later refusal
            // leaves the switch on and only leads to a toast passed to inDebug.
            viewModel.input.onNotificationSwitch(requireContext(), isChecked)
            if (!isChecked) return@setOnCheckedChangeListener

            // From Android 13 onward the notification permission is requested together with fine
            // location in one launcher call.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(ACCESS_FINE_LOCATION, POST_NOTIFICATIONS)
            } else {
                listOf(ACCESS_FINE_LOCATION)
            }
            checkLocationPermission(
                permissions = permissions,
                onGranted = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Background location is a separate permission only from API 29, so below
                        // that the flow ends after the foreground grant.
                        checkBackgroundLocationPermission(
                            onGranted = {},
                            onDenied = {
                                // Background location permission was denied
                                inDebug {
                                    // The same message appears on both denial paths.
                                    Toast.makeText(
                                        requireContext(),
                                        "Notification will be shown only for favorite locations",
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                        )
                    }
                },
                onDenied = {
                    // Foreground location permission was denied
                    inDebug {
                        Toast.makeText(
                            requireContext(),
                            "Notification will be shown only for favorite locations",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            )
        }

        binding.settingsDarkModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.settingsDarkModeSwitch.isPressed) return@setOnCheckedChangeListener
            viewModel.input.onModeSwitch(isChecked)
        }
        // The revoke dialog cannot be dismissed by tapping outside it. Confirming reports the
        // revoke, and bindViewModel stops the SDK when the locationConsentRevoked output fires.
        binding.settingsLocationConsentCancelTv.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.location_consent_revoke_dialog_title)
                .setMessage(R.string.location_consent_revoke_dialog_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.location_consent_revoke_dialog_btn) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.input.locationConsentRevoked()
                }.setNegativeButton(R.string.all_cancel) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
        // Consent counts as granted only once fine location is held. If it is denied, nothing
        // happens and the opt-in entry stays visible.
        binding.settingsLocationConsentOptInTv.setOnClickListener {
            val alert =
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.location_consent_title)
                    .setMessage(R.string.location_consent_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.all_continue) { dialog, _ ->
                        checkLocationPermission(
                            permissions = listOf(ACCESS_FINE_LOCATION),
                            onGranted = {
                                viewModel.input.locationConsentGranted()
                            },
                            onDenied = {
                            }
                        )
                    }.setNegativeButton(R.string.all_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            // The message view is looked up after show(), because the dialog's views exist only
            // once it is shown.
            val alertMessage: TextView? = alert.findViewById(android.R.id.message)

            // Makes links inside the consent message clickable
            alertMessage?.movementMethod = LinkMovementMethod.getInstance()
        }
        // The per-app language screen opened below exists only from Android 13, so on older
        // versions the entry is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.settingsLanguageTv.visibility = View.VISIBLE
        } else {
            binding.settingsLanguageTv.visibility = View.GONE
        }
        binding.settingsLanguageTv.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val localeIntent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS).apply {
                    // The package URI makes the locale settings screen open for this app.
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
                requireActivity().startActivity(localeIntent)
            }
        }
    }

    /**
     * A single pair of callback slots serves every permission request. Each new request replaces
     * them, so a result always goes to the most recent caller.
     */
    private var onLocationGranted: (() -> Unit)? = null
    private var onLocationDenied: (() -> Unit)? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsGranted ->
            if (permissionsGranted.any { !it.value }) {
                onLocationDenied?.invoke()
                return@registerForActivityResult
            }
            onLocationGranted?.invoke()
        }

    private fun checkLocationPermission(
        permissions: List<String>,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        onLocationGranted = onGranted
        onLocationDenied = onDenied
        // When everything is already granted, the callback runs at once and no system dialog
        // appears.
        if (checkSelfPermissions(permissions)) {
            onLocationGranted?.invoke()
            return
        }
        askForPermissions(permissions)
    }

    /**
     * True only if every listed permission is granted, checked one at a time against the current
     * context.
     */
    fun checkSelfPermissions(permissions: List<String>): Boolean {
        return permissions
            .map { ContextCompat.checkSelfPermission(requireContext(), it) }
            .all { it == PackageManager.PERMISSION_GRANTED }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun checkBackgroundLocationPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        // The rationale flag is read before the grant check, and only a true flag leads to the
        // disclosure dialog. In every other non-granted case, including one where the user has
        // never been asked, onDenied runs without any request.
        val shouldShowRequestPermissionRationale =
            shouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION)
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                onGranted()
            }

            shouldShowRequestPermissionRationale -> {
                showLocationDisclosureDialog({ onGranted() }, { onDenied() })
            }

            else -> {
                onDenied()
            }
        }
    }

    private fun showLocationDisclosureDialog(onGranted: () -> Unit, onDenied: () -> Unit) {
        val disclosureDialogMessage =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                getString(R.string.location_disclosure_message_api29)
            } else {
                getString(
                    R.string.location_disclosure_message_api30,
                    context?.packageManager?.backgroundPermissionOptionLabel
                )
            }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.location_disclosure_title)
            .setMessage(disclosureDialogMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.location_disclosure_positive_action) { dialog, _ ->
                dialog.dismiss()
                // The launcher's result must reach the background-location callbacks, so they
                // replace the foreground pair still stored from checkLocationPermission.
                this.onLocationGranted = onGranted
                this.onLocationDenied = onDenied
                askForPermissions(listOf(ACCESS_BACKGROUND_LOCATION))
            }
            .setNegativeButton(R.string.location_disclosure_negative_action) { dialog, _ ->
                dialog.dismiss()
                // Declining the disclosure counts as a denial, and no system request is made.
                onDenied()
            }
            .show()
    }

    private fun askForPermissions(permissions: List<String>) {
        permissionLauncher.launch(permissions.toTypedArray())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful resolution of the location settings request is logged. Any other
        // result is ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            Timber.d("LOCATION SETTINGS RESOLVED")
        }
    }

    private fun bindViewModel() {
        viewModel.output.locationBasedPreference.observe(viewLifecycleOwner) {
            // Writing only on a change avoids needless updates, and jumpDrawablesToCurrentState
            // snaps the thumb into place instead of animating it. The write is not a touch, so the
            // change listener ignores it.
            if (binding.settingsLocationBasedSwitch.isChecked != it) {
                binding.settingsLocationBasedSwitch.isChecked = it
                binding.settingsLocationBasedSwitch.jumpDrawablesToCurrentState()
            }
        }
        viewModel.output.notificationPreference.observe(viewLifecycleOwner) {
            if (binding.settingsNotificationSwitch.isChecked != it) {
                binding.settingsNotificationSwitch.isChecked = it
                binding.settingsNotificationSwitch.jumpDrawablesToCurrentState()
            }
        }
        viewModel.output.darkModePreference.observe(viewLifecycleOwner) {
            // Follow-system shows the system's current dark state, and it shows false if the
            // fragment is detached. Yes maps to true, and no or any other mode maps to false.
            val isChecked = when (it) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                    context?.isDarkModeEnabled() ?: false
                }

                AppCompatDelegate.MODE_NIGHT_YES -> {
                    true
                }

                AppCompatDelegate.MODE_NIGHT_NO -> {
                    false
                }

                else -> {
                    false
                }
            }
            if (binding.settingsDarkModeSwitch.isChecked != isChecked) {
                binding.settingsDarkModeSwitch.isChecked = isChecked
                binding.settingsDarkModeSwitch.jumpDrawablesToCurrentState()
            }
        }
        viewModel.output.locationSettingsResource.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Failure -> {
                    // Only a resolvable failure opens the system resolution dialog. Other
                    // failures, other resource states, and a failed intent send do nothing.
                    when (val e = it.e) {
                        is ResolvableApiException -> {
                            try {
                                e.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                            } catch (sendEx: IntentSender.SendIntentException) {
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        viewModel.output.locationConsentRevoked.observeEvent(viewLifecycleOwner) {
            // The application context is passed to the SDK so it does not hold on to the activity.
            RaltatiaSdk.stop(requireContext().applicationContext)
        }

        viewModel.output.locationConsentGranted.observeEvent(viewLifecycleOwner) {
            RaltatiaSdk.start(requireContext().applicationContext)
        }

        // The revoke and opt-in entries are mutually exclusive, so exactly one of them is visible
        // for any consent state.
        viewModel.output.locationConsent.observe(viewLifecycleOwner) {
            binding.settingsLocationConsentCancelTv.visibility =
                if (it.granted) View.VISIBLE else View.GONE
            binding.settingsLocationConsentOptInTv.visibility =
                if (it.granted) View.GONE else View.VISIBLE
        }
    }
}
