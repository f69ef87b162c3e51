/*
 * Shows a promotion tab built from a config that the view model publishes, and opens a web link
 * when the tab is tapped. The injector fills the @Inject fields, and the view model is built
 * lazily from the injected factory. Each non-null config loads two images, sets the tap handler,
 * records a tab view, and shows or hides the header and subtext.
 */
package com.selvetor.promotions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Toaster
import com.selvetor.promotions.model.PodcoinPromoViewModel
import com.selvetor.promotions.tracking.PromotionEvents
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.views.CropTopImageView
import javax.inject.Inject

/**
 * A fragment that shows a promotion tab and opens the promoted link when tapped.
 */
class PodcoinPromoFragment : SnsDaggerFragment<PodcoinPromoFragment>() {

    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var tracker: SnsTracker

    /**
     * Built on first access, so viewModelFactory must already be injected by the time
     * onViewCreated reads it.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PodcoinPromoViewModel::class.java)
    }

    override fun createInjector(): SnsInjector<PodcoinPromoFragment> {
        return SnsInjector<PodcoinPromoFragment> {
            snsComponent().promotionsComponent().inject(it)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.sns_fragment_promotions_podcoin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not gain a duplicate.
        viewModel.getConfigData().observe(viewLifecycleOwner, Observer<PodcoinPromoTabConfig> { config ->
            config?.let {
                val location = config.location.toString()
                if (appSpecifics.isDebugging) {
                    Log.i("PodcoinPromoFragment", "Displaying Configuration: $config for $location")
                }
                imageLoader.loadImage(config.backgroundImage, requireView().findViewById<CropTopImageView>(R.id.background), SnsImageLoader.Options.NONE)
                imageLoader.loadImage(config.titleImage, requireView().findViewById<ImageView>(R.id.title), SnsImageLoader.Options.NONE)
                // The whole root view is clickable, and each emission replaces the previous
                // listener.
                view.setOnClickListener {
                    openPodcoinLink()
                }

                // Runs on every non-null emission, so two config updates record two tab views.
                trackTabView()

                // GONE rather than INVISIBLE, so a hidden header takes no layout space.
                if (config.showHeaderText()) {
                    requireView().findViewById<TextView>(R.id.header_text).text = config.header
                    requireView().findViewById<TextView>(R.id.header_text).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.header_text).visibility = View.GONE
                }

                if (config.showSubtext()) {
                    requireView().findViewById<TextView>(R.id.subtext).text = config.subtext
                    requireView().findViewById<TextView>(R.id.subtext).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.subtext).visibility = View.GONE
                }
            }
        })
    }

    private fun trackTabView() {
        tracker.track(PromotionEvents.PODCOIN_TAB_VIEW)
    }

    private fun openPodcoinLink() {
        try {
            // The open event is recorded before the launch, so it is counted even when no activity
            // handles the link.
            tracker.track(PromotionEvents.PODCOIN_TAB_OPEN)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://promo.example/link")))
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles ACTION_VIEW for the URI.
            Toaster.show(requireContext(), R.string.error_no_browser)
        }
    }

    companion object

}
