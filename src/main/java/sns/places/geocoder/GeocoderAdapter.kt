/*
 * Feeds AutoCompleteTextView suggestions from Geocoder lookups of the typed text. The view calls
 * getFilter, and GeoFilter then geocodes in performFiltering and swaps the adapter contents in
 * publishResults. attachToInput wires a view to the adapter.
 */
package sns.places.geocoder

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Filter
import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class GeocoderAdapter(context: Context) : ArrayAdapter<GeoResultItem>(context, android.R.layout.simple_list_item_1, android.R.id.text1) {

    /**
     * Lazy, so the Geocoder is created only when the first filter is requested.
     */
    private val geoFilter: Filter by lazy { GeoFilter(Geocoder(context, Locale.getDefault())) }

    val loading = BehaviorSubject.createDefault(false)

    fun attachToInput(view: AutoCompleteTextView) = with(view) {
        setSingleLine()
        setAdapter(this@GeocoderAdapter)
        focusAndShowKeyboard(this)
    }

    override fun getFilter() = geoFilter

    private inner class GeoFilter(private val geocoder: Geocoder) : Filter() {

        /**
         * Shows an Address by its first line. Other values, including GeoResultItem, use the
         * default conversion.
         */
        override fun convertResultToString(resultValue: Any?): CharSequence {
            return if (resultValue is Address) {
                resultValue.getAddressLine(0)
            } else {
                super.convertResultToString(resultValue)
            }
        }

        /**
         * Asks for at most 5 matches and keeps only those with a locality. For example, 5 hits
         * with 2 lacking a locality leave 3 items. A null constraint returns plain FilterResults,
         * which publishResults treats as invalid.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return constraint?.let {
                val addresses = geocoder.getFromLocationName(constraint.toString(), 5)
                        ?.filter { it.locality != null }
                        ?.map { GeoResultItem(it) }.orEmpty()
                GeoFilterResults(addresses)
            } ?: FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Clears first, so old suggestions never mix with new ones.
            clear()
            if (results is GeoFilterResults) {
                addAll(results.addresses)
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }

        /**
         * Fills values and count so that callers of the base FilterResults see the same list.
         */
        inner class GeoFilterResults(val addresses: List<GeoResultItem>) : FilterResults() {
            init {
                values = addresses
                count = addresses.size
            }
        }
    }
}
