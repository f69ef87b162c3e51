/*
 * Shows a themed bottom sheet of streamer effect buttons (masks, touch-up, backgrounds, gestures)
 * in the order and on/off state given to newInstance, and reports the tapped one through the
 * fragment result API. onAttach injects the FaceUnityAILoadViewModel. Then onViewCreated binds the
 * four TextViews, rebuilds the button container from the argument list, wires one shared click
 * listener and observes faceUnityEnabled to prefetch the AI processors. A tap maps the view back
 * to its name, publishes that name as a result and dismisses the sheet. View references are
 * dropped in onDestroyView.
 */
package io.wondrous.sns.streamer.effects

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.feed2.FaceUnityAILoadViewModel
import io.wondrous.sns.streamer.settings.StreamerSettingsArgs
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment

import javax.inject.Inject

import sns.core.R

class StreamerEffectsBottomSheetFragment : SnsThemedBottomSheetDialogFragment(), SnsInjectable<StreamerEffectsBottomSheetFragment> {

    @ViewModel
    @Inject
    internal lateinit var faceUnityLoadViewModel: FaceUnityAILoadViewModel

    /**
     * The default injector injects this fragment through the fragment component's
     * streamerEffectsBottomSheetComponent.
     */
    override var injector: SnsInjector<StreamerEffectsBottomSheetFragment> by Delegates.settableLazy {
        SnsInjector<StreamerEffectsBottomSheetFragment> {
            snsFragmentComponent().streamerEffectsBottomSheetComponent().inject(this)
        }
    }
    private var buttonsContainer: LinearLayout? = null
    private var masks: TextView? = null
    private var touchUp: TextView? = null
    private var backgrounds: TextView? = null
    private var gestures: TextView? = null

    /**
     * Clicks on views with no matching button name are ignored, so no result is sent.
     */
    private val itemClickListener = View.OnClickListener { v ->
        val buttonName = viewToButtonName(v)
        if (buttonName != null) {
            dismissWithResult(buttonName)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so faceUnityLoadViewModel is set before
        // onViewCreated reads it.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_effects_dialog, container, false)
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so these references are cleared to avoid holding
        // destroyed views.
        buttonsContainer = null
        backgrounds = null
        gestures = null
        masks = null
        touchUp = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonsContainer = view.findViewById(R.id.sns_effects_buttons_container)
        backgrounds = view.findViewById(R.id.sns_effects_backgrounds)
        gestures = view.findViewById(R.id.sns_effects_gestures)
        masks = view.findViewById(R.id.sns_effects_masks)
        touchUp = view.findViewById(R.id.sns_effects_touch_up)

        // Both requireArguments and the !! throw if the fragment was not created through
        // newInstance.
        val streamerEffectsList = requireArguments()
            .getParcelableArrayList<StreamerSettingsArgs>(EXTRA_STREAMER_EFFECTS_LIST)!!
        reorderMenu(streamerEffectsList)
        initiateClickListener()
        LiveDataUtils.observe(faceUnityLoadViewModel.faceUnityEnabled, viewLifecycleOwner) {
            faceUnityLoadViewModel.prefetchHumanAIProcessors()
        }
    }

    private fun reorderMenu(order: List<StreamerSettingsArgs>) {
        // Clearing the container first means only the buttons named in the list are shown, in list
        // order. For example, [gestures on, masks off] shows gestures then masks with only
        // gestures selected, and hides touchUp and backgrounds.
        buttonsContainer?.removeAllViews()
        // distinct drops entries equal to an earlier one, and names matching no button are
        // skipped.
        order.distinct().forEach { setting ->
            buttonNameToView(setting.name)?.let {
                buttonsContainer?.addView(it)
                it.isSelected = setting.isOn
            }
        }
    }

    private fun initiateClickListener() {
        masks?.setOnClickListener(itemClickListener)
        touchUp?.setOnClickListener(itemClickListener)
        backgrounds?.setOnClickListener(itemClickListener)
        gestures?.setOnClickListener(itemClickListener)
    }

    private fun buttonNameToView(name: String): TextView? {
        return when (name) {
            "masks" -> masks
            "touchUp" -> touchUp
            "backgrounds" -> backgrounds
            "gestures" -> gestures
            else -> null
        }
    }

    private fun viewToButtonName(view: View): String? {
        // The view is compared against each bound TextView in turn, giving the same names
        // buttonNameToView accepts.
        return when (view) {
            masks -> "masks"
            touchUp -> "touchUp"
            backgrounds -> "backgrounds"
            gestures -> "gestures"
            else -> null
        }
    }

    private fun dismissWithResult(viewId: String) {
        // The value is the button name, such as "masks", read by whoever listens for
        // RESULT_KEY_EFFECT_SELECTED.
        this.setFragmentResult(RESULT_KEY_EFFECT_SELECTED, bundleOf(EXTRA_EFFECT_VIEW_ID to viewId))
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            items: List<StreamerSettingsArgs>
        ): StreamerEffectsBottomSheetFragment {
            return StreamerEffectsBottomSheetFragment().apply {
                val args = Bundle()
                // The list is copied into an ArrayList because putParcelableArrayList only accepts
                // that type.
                args.putParcelableArrayList(EXTRA_STREAMER_EFFECTS_LIST, ArrayList(items))
                arguments = args
            }
        }

        const val TAG = "StreamerEffects"
        /**
         * Every bundle and result key carries the TAG prefix, which keeps it distinct from other
         * keys in the same bundle.
         */
        const val EXTRA_STREAMER_EFFECTS_LIST = "${TAG}:streamerEffectsList"
        const val RESULT_KEY_EFFECT_SELECTED = "${TAG}:resultEffectSelected"
        const val EXTRA_EFFECT_VIEW_ID = "${TAG}:effectViewId"
    }
}
