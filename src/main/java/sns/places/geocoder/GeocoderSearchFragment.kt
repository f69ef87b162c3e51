/*
 * Shows an autocomplete field backed by GeocoderAdapter and reports the picked address as a
 * fragment result. On an item click, the keyboard is hidden and the item's address is converted
 * with toSnsLocation. The location is then put under RESULT_LOCATION in a bundle, which is sent to
 * the parent fragment manager under the request key from the arguments. createInstance stores that
 * key, and getLocationFromData reads the location back.
 */
package sns.places.geocoder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import io.wondrous.sns.data.model.SnsLocation

import unnamed.KeyboardUtils

class GeocoderSearchFragment : Fragment() {

    private lateinit var geocoderAdapter: GeocoderAdapter
    /**
     * Read from the arguments on each access, falling back to DEFAULT_REQUEST_KEY when none was
     * stored.
     */
    private val requestKey: String
        get() = arguments?.getString(ARG_REQUEST_KEY) ?: DEFAULT_REQUEST_KEY

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sns_location_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<AutoCompleteTextView>(android.R.id.input)
        // Suggestions start after one typed character.
        input.threshold = 1
        geocoderAdapter = GeocoderAdapter(requireContext())
        geocoderAdapter.attachToInput(input)
        input.setOnItemClickListener { _, _, position, _ ->
            KeyboardUtils.hideKeyboard(input)

            val item = geocoderAdapter.getItem(position) as GeoResultItem
            val bundle = bundleOf(
                RESULT_LOCATION to item.address.toSnsLocation()
            )
            parentFragmentManager.setFragmentResult(requestKey, bundle)
        }
    }

    companion object {
        private const val ARG_REQUEST_KEY = "requestKey"
        const val DEFAULT_REQUEST_KEY = "sns.location.geocoder"
        const val RESULT_LOCATION = "sns.location"

        @JvmStatic
        fun createInstance(requestKey: String): GeocoderSearchFragment {
            return GeocoderSearchFragment().apply {
                arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey
                )
            }
        }

        @JvmStatic
        fun getLocationFromData(bundle: Bundle): SnsLocation {
            // A missing value, or one that is not an SnsLocation, yields SnsLocation.NONE instead
            // of null.
            return bundle.getSerializable(RESULT_LOCATION) as? SnsLocation? ?: SnsLocation.NONE
        }
    }
}
