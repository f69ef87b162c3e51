/*
 * Base for edit-screen header fragments. The arguments carry one key wrapped in Args. After the
 * view is created, the subclass maps the key to text. A null result hides the whole view instead
 * of leaving an empty header.
 */
package sns.profile.edit.modules

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.theme.material.SnsMaterialFragment
import kotlinx.parcelize.Parcelize
import sns.profile.edit.R

internal abstract class SnsProfiledEditHeaderFragment : SnsMaterialFragment() {

    @Parcelize
    data class Args(val key: String) : Parcelable

    companion object {
        /**
         * Pairs with getParcelableDataExtra in onViewCreated, which reads the same Args back out.
         */
        fun createArgs(args: Args): Bundle = args.toParcelableDataArgs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subclass layouts must contain this id, or the text assignment below fails.
        val keyView = view.findViewById<TextView>(R.id.sns_profile_header_value)

        val key = requireArguments().getParcelableDataExtra<Args>().key
        val text = keyToText(key)

        if (text == null) {
            view.visibility = View.GONE
        } else {
            keyView.text = text
        }
    }

    /**
     * Return null for keys with no header text, so the view is hidden.
     */
    protected abstract fun keyToText(key: String): CharSequence?
}
