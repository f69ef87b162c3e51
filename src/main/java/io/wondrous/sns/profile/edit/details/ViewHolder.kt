/*
 * Renders one row of the edit-details list, showing an icon, a title and a description taken from
 * the Item's profile value, and passes row clicks to the adapter's listener. bind dispatches on
 * the Item subtype to a per-type binder, and each binder formats its value before handing it to
 * setDescViewText. setDescViewText then aligns the description to start when the text is
 * ellipsized and to end when it fits. If the view has no valid layout yet, that choice waits for a
 * one-shot layout listener.
 */
package io.wondrous.sns.profile.edit.details

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.meetme.util.android.content.getStringOrNull
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.toGender
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.context
import sns.profile.view.R
import sns.profile.view.formatter.SnsEducationDefaultFormatter
import sns.profile.view.formatter.SnsEthnicityDefaultFormatter
import sns.profile.view.formatter.SnsInterestedInDefaultFormatter

class ViewHolder(
    itemView: View,
    itemClickListener: ProfileEditMyDetailsAdapter.OnItemClickListener
) : RecyclerListViewHolder<Item>(itemView) {

    /**
     * One formatter of each kind is created per holder and reused on every bind.
     */
    private val interestedInFormatter = SnsInterestedInDefaultFormatter()
    private val educationFormatter = SnsEducationDefaultFormatter()
    private val ethnicityFormatter = SnsEthnicityDefaultFormatter()

    private val iconView: ImageView = itemView.findViewById(sns.theme.material.R.id.sns_list_item_icon)
    private val textView: TextView = itemView.findViewById(sns.theme.material.R.id.sns_list_item_title)
    private val descView: TextView = itemView.findViewById(sns.theme.material.R.id.sns_list_item_subtitle)
    private var descViewText: CharSequence? = null

    init {
        // The click reports whatever item is currently bound. While item is null, the click does
        // nothing.
        itemView.setOnClickListener { item?.let { itemClickListener.onItemClicked(it) } }
    }

    private fun bindAboutMe(item: Item.AboutMe) {
        iconView.setImageResource(R.drawable.sns_ic_about_32dp)
        textView.setText(sns.common.ui.R.string.sns_about_me)
        setDescViewText(item.aboutMe)
    }

    private fun bindBirthDate(item: Item.BirthDate) {
        iconView.setImageResource(R.drawable.sns_ic_birthday_32dp)
        textView.setText(R.string.sns_profile_age)
        // A null age gives a null description, so the subtitle is empty.
        setDescViewText(item.age?.toString())
    }

    private fun bindEducation(item: Item.ItemEducation) {
        iconView.setImageResource(R.drawable.sns_ic_education_32dp)
        textView.setText(R.string.sns_profile_education)
        // The formatter runs only for a non-null education. Otherwise the subtitle is empty.
        setDescViewText(item.education?.let { educationFormatter.formatEducation(context, it) })
    }

    private fun bindEthnicity(item: Item.ItemEthnicity) {
        iconView.setImageResource(R.drawable.sns_ic_ethnicity_32dp)
        textView.setText(R.string.sns_profile_ethnicity)
        // Entries are joined with joinToString's default ", " separator. A null list gives an
        // empty subtitle, and an empty list gives an empty string.
        val ethnicity = item.ethnicity?.joinToString { ethnicityFormatter.formatEthnicity(context, it) }
        setDescViewText(ethnicity)
    }

    private fun bindFirstName(item: Item.FirstName) {
        iconView.setImageResource(R.drawable.sns_ic_id_card_32dp)
        textView.setText(R.string.sns_profile_name)
        setDescViewText(item.firstName)
    }

    /**
     * Uses the same icon and title as the first-name row; only the shown value differs.
     */
    private fun bindFullName(item: Item.FullName) {
        iconView.setImageResource(R.drawable.sns_ic_id_card_32dp)
        textView.setText(R.string.sns_profile_name)
        setDescViewText(item.fullName)
    }

    private fun bindGender(item: Item.Gender) {
        iconView.setImageResource(R.drawable.sns_ic_profile_generic_32dp)
        textView.setText(sns.common.ui.R.string.sns_gender)
        setDescViewText(context.getStringOrNull(Users.getGenderNameResource(item.gender)))
    }

    private fun bindInterested(item: Item.Interested) {
        iconView.setImageResource(R.drawable.sns_ic_heart_32dp)
        textView.setText(R.string.sns_profile_interested_in)
        setDescViewText(item.interested?.let { interestedInFormatter.formatInterestedIn(context, it) })
    }

    private fun bindLanguage(item: Item.Language) {
        iconView.setImageResource(R.drawable.sns_ic_language_32dp)
        textView.setText(R.string.sns_profile_languages)
        // singleOrNull returns an element only for a one-element list, so a list holding just
        // LOCALE_UNDEFINED shows the prefer-not-to-say text. Any other list drops its undefined
        // entries and joins the rest by display language; for example, [English locale,
        // LOCALE_UNDEFINED] shows "English".
        val language = when (item.language?.singleOrNull()) {
            Profiles.LOCALE_UNDEFINED -> context.getString(sns.profile.edit.page.R.string.sns_profile_edit_prefer_not_to_say)
            else -> item.language?.filter { it != Profiles.LOCALE_UNDEFINED }?.joinToString { it.displayLanguage }
        }
        setDescViewText(language)
    }

    private fun bindLiveAboutMe(item: Item.LiveAboutMe) {
        iconView.setImageResource(R.drawable.sns_ic_about_32dp)
        textView.setText(sns.profile.edit.R.string.sns_profile_edit_live_about)
        setDescViewText(item.aboutMe)
    }

    private fun bindLocation(item: Item.Location) {
        iconView.setImageResource(R.drawable.sns_ic_location_32dp)
        textView.setText(R.string.sns_profile_location)
        // Only city and state are formatted, with null passed as the third argument. A null
        // location gives an empty subtitle.
        setDescViewText(item.location?.let { Users.formatUserLocation(it.city, it.state, null) })
    }

    private fun bindSearchGender(item: Item.SearchGender) {
        iconView.setImageResource(R.drawable.sns_ic_profile_generic_32dp)
        // Uses the same title and icon as the gender row, but converts searchGender with toGender
        // before looking up its name resource.
        textView.setText(sns.common.ui.R.string.sns_gender)
        setDescViewText(
            context.getStringOrNull(Users.getGenderNameResource(item.searchGender?.toGender()))
        )
    }

    private fun bindSocialMedia(item: Item.SocialMedia) {
        iconView.setImageResource(sns.socialmedia.res.R.drawable.sns_social_media_32dp)
        textView.setText(sns.socialmedia.res.R.string.sns_social_media)
        // This row has no profile value, so the description is cleared directly instead of going
        // through setDescViewText.
        descView.text = null
    }

    override fun bind(data: Item, position: Int, items: List<Any>) {
        super.bind(data, position, items)
        // Each Item subtype the view model can create has a branch here. A new subtype needs its
        // own branch, or its row will show nothing of its own.
        when (data) {
            is Item.AboutMe -> bindAboutMe(data)
            is Item.BirthDate -> bindBirthDate(data)
            is Item.FirstName -> bindFirstName(data)
            is Item.FullName -> bindFullName(data)
            is Item.Gender -> bindGender(data)
            is Item.SearchGender -> bindSearchGender(data)
            is Item.Interested -> bindInterested(data)
            is Item.LiveAboutMe -> bindLiveAboutMe(data)
            is Item.Location -> bindLocation(data)
            is Item.SocialMedia -> bindSocialMedia(data)
            is Item.ItemEducation -> bindEducation(data)
            is Item.ItemEthnicity -> bindEthnicity(data)
            is Item.Language -> bindLanguage(data)
        }
    }

    private fun setDescViewText(value: CharSequence?) {
        descViewText = value
        descView.text = value
        // Align to start when the text is cut off, otherwise to end; needs a laid-out view
        if (!(ViewCompat.isLaidOut(descView) && !descView.isLayoutRequested)) {
            descView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so that it runs only once. Otherwise
                        // every bind would add another listener that keeps re-applying gravity on
                        // every later layout.
                        view.removeOnLayoutChangeListener(this)
                        // Ellipsized text aligns to start so its beginning stays visible. Text
                        // that fits is pushed to the end of the row.
                        val newGravity = when (descView.didEllipsize()) {
                            true -> Gravity.START
                            false -> Gravity.END
                        }
                        descView.gravity = newGravity
                    }
                }
            )
        } else {
            // The view already has a valid layout, so gravity is decided immediately.
            val newGravity = if (descView.didEllipsize()) {
                Gravity.START
            } else {
                Gravity.END
            }
            descView.gravity = newGravity
        }
    }

    /**
     * Compares the text the Layout actually holds with the text that was set, treating a
     * difference as ellipsis. A view without a layout counts as not ellipsized.
     */
    private fun TextView.didEllipsize(): Boolean {
        val layout = this.layout ?: return false
        return layout.text.toString() != this.text.toString()
    }
}
