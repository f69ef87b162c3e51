/*
 * Shows a dialog whose fields are prefilled from SetCacheAndRefreshPreferences with the banner,
 * MREC and native cache sizes and the refresh interval. Pressing Save passes the edited text of
 * all four fields to a single save call. Each value is checked with toIntOrNull before the call.
 */
package com.lantabex.ads.internal.tools.override

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lantabex.ads.R

internal class SetCacheAndRefreshDialogFragment : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val preferences = SetCacheAndRefreshPreferences()
    // A null root is used because AlertDialog supplies the container through setView.
    val view = requireActivity().layoutInflater.inflate(R.layout.set_cache_and_refresh_dialog, null)

    // requireViewById throws if the inflated layout lacks this id, so every field is guaranteed
    // non-null below.
    val bannerCacheSize = view.requireViewById<TextView>(R.id.banner_cache_size)
      .apply { text = preferences.bannerSize.toString() }

    val mrecCacheSize = view.requireViewById<TextView>(R.id.mrec_cache_size)
      .apply { text = preferences.mrecSize.toString() }

    val nativeCacheSize = view.requireViewById<TextView>(R.id.native_cache_size)
      .apply { text = preferences.nativeSize.toString() }

    val refreshInterval = view.requireViewById<TextView>(R.id.refresh_interval)
      .apply { text = preferences.getRefreshInterval().toString() }

    // Blank or non-numeric fields fall back to 3 (cache sizes) and 10 (refresh), matching the
    // preference defaults. Passed text must parse as Int, because save calls toInt on it.
    return AlertDialog.Builder(requireContext())
      .setView(view)
      .setPositiveButton("Save") { _,_ ->
        preferences.save(
          (bannerCacheSize.text.toString().takeIf { it.toIntOrNull() != null } ?: "3"),
          (mrecCacheSize.text.toString().takeIf { it.toIntOrNull() != null } ?: "3"),
          (nativeCacheSize.text.toString().takeIf { it.toIntOrNull() != null } ?: "3"),
          (refreshInterval.text.toString().takeIf { it.toIntOrNull() != null } ?: "10"),
        )
      }
      .setNegativeButton("Cancel") {_,_ ->
        this.dismiss()
      }
      .create()
  }
}
