/*
 * Builds the profile header's info panel and fills it from a User. The constructor inflates the
 * layout once and caches each Field's title, value and optional container views in fieldViews,
 * which every later lookup reads. updateUser stores the shown user's id in userId and the admin
 * flag in isAdmin, then bindUser writes every field's text and visibility. The setFieldText and
 * visibility helpers read userId and isAdmin, so updateUser must set them before binding. On
 * another user's profile, unset values are hidden. On the viewer's own profile they stay visible
 * and become taps into the profile editor.
 */
package com.belranix.android.activityfeatures.profile.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.android.R;
import android.app.Activity;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activityfeatures.profile.ProfileFeature;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.connector.enums.Education;
import com.belranix.android.connector.enums.HasChildren;
import com.belranix.android.connector.enums.Religion;
import com.belranix.android.connector.enums.Smoking;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.BelranixConstants;
import com.belranix.android.utils.caches.UsersCache;

import java.util.HashMap;

import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.MeetMeUtils;
import unnamed.ProfileLabels;
import unnamed.StringUtils2;
import unnamed.UserDisplayText;

public class ProfileInfo {

	/**
	 * Id of the user last passed to updateUser, or -1 for null; compared with the current user id
	 * to tell the viewer's own profile from someone else's.
	 */
	private long userId;
	/**
	 * Refreshed on each updateUser from UsersCache. When true, bindUser shows only the about text,
	 * and setFieldVisibility is allowed to hide alwaysVisible fields.
	 */
	private boolean isAdmin = false;
	/**
	 * Raw map from Field to FieldViews, filled for every Field in the constructor; the getters
	 * cast and dereference the entry without a null check.
	 */
	private final HashMap fieldViews = new HashMap();
	private View rootView;

	/**
	 * Each constant carries layout ids for its heading, value and optional container (-1 when
	 * absent). For non-admins, alwaysVisible makes setFieldVisibility ignore requests to hide the
	 * field.
	 */
	public enum Field {

		ABOUT(-1, R.id.profile_info_about, -1, false),
		GENDER(R.id.profile_info_gender_heading, R.id.profile_info_gender, -1, true),
		INTERESTED_IN(R.id.profile_info_interestedin_heading, R.id.profile_info_interested_in, -1, true),
		LOOKING_FOR(R.id.profile_info_looking_for_heading, R.id.profile_info_looking_for, R.id.profile_info_looking_for_container, false),
		INTERESTS(R.id.profile_info_interests_heading, R.id.profile_info_interests, -1, false),
		ETHNICITY(R.id.profile_info_ethnicity_heading, R.id.profile_info_ethnicity, -1, false),
		HEIGHT(R.id.profile_info_height_heading, R.id.profile_info_height, -1, false),
		BODYTYPE(R.id.profile_info_body_type_heading, R.id.profile_info_body_type, -1, false),
		RELIGION(R.id.profile_info_religion_heading, R.id.profile_info_religion, -1, false),
		HAS_CHILDREN(R.id.profile_info_has_children_heading, R.id.profile_info_has_children, -1, false),
		EDUCATION(R.id.profile_info_education_heading, R.id.profile_info_education, -1, false),
		SMOKING(R.id.profile_info_smoking_heading, R.id.profile_info_smoking, -1, false);

		boolean alwaysVisible;
		int containerId;
		int titleId;
		int valueId;

		private Field(int headerId, int contentId, int containerId, boolean alwaysVisible) {
			this.titleId = headerId;
			this.valueId = contentId;
			this.containerId = containerId;
			this.alwaysVisible = alwaysVisible;
		}
	}

	/**
	 * Views found for one Field; any may be null. When containerView is present,
	 * setFieldVisibility toggles it as a single unit instead of the title and value.
	 */
	public class FieldViews {
		public View titleView;
		public View valueView;
		public View containerView;
	}

	public ProfileInfo(ProfileFeature profileFeature, Activity activity) {
		// Inflated without a parent; callers attach it through getView().
		View rootView = activity.getLayoutInflater().inflate(R.layout.profile_header_info, null);
		this.rootView = rootView;
		for (Field f : Field.values()) {
			FieldViews views = new FieldViews();
			if (f.containerId != -1) {
				views.containerView = rootView.findViewById(f.containerId);
			}
			// ABOUT has title id -1, so its titleView stays null, and the helpers that use it skip
			// null views.
			views.titleView = rootView.findViewById(f.titleId);
			views.valueView = rootView.findViewById(f.valueId);
			fieldViews.put(f, views);
		}
		// The raw user id row is made visible only when debug logging is on, though bindUser fills
		// it in either case.
		if (Constants.DEBUG_LOG) {
			setVisibility2(rootView.findViewById(R.id.profile_info_id), View.VISIBLE);
		}
	}

	/**
	 * A null value, or one equal to compareValue, counts as unset. For example, a religion of 0
	 * compared with 0 gives true, and applyFieldVisibility then hides the field for other viewers.
	 */
	private boolean valueMatches(Object value, Object compareValue) {
		return value == null || value.equals(compareValue);
	}

	/**
	 * Takes one of three paths: a null user clears the panel, an admin user shows only the about
	 * text, and any other user gets full binding.
	 */
	private void bindUser(User user, View rootView) {
		Context context = rootView.getContext();
		if (user == null) { // No user: clear everything out
			for (Field field : Field.values()) {
				setText2(getValueView(field), "");
			}
			// The id row is blanked and the meet-me section hidden; field visibility is left as it
			// was.
			setText2(rootView.findViewById(R.id.profile_info_id), "");
			setVisibility2(rootView.findViewById(R.id.profile_info_meetme), View.GONE); 
		} else if (isAdmin) {
			setAboutText(rootView.findViewById(R.id.profile_info_about), user.getAbout());
			for (Field field: Field.values()){
				if (field != Field.ABOUT){
					setFieldVisibility(field, View.GONE);
				}
			}
		} else { 

			if (user.isMeetMeUser()) {
				updateMeetMeSection(rootView, user);
			}
			// True when the viewer is not the shown user; the ProfileLabels builders receive it
			// for every field.
			boolean isOtherUser = (UserService.getCurrentUserId() != user.getId());
			updateMeetMeSection(rootView, user);
			setText2(rootView.findViewById(R.id.profile_info_id), String.valueOf(user.getId()));
			// This call sets ABOUT's click handling for the viewer's own profile; the about view's
			// displayed text is then set by setAboutText.
			setFieldText(Field.ABOUT, context.getString(belranix.res.R.string.about_s, user.getFirstName()));
			setAboutText(rootView.findViewById(R.id.profile_info_about), user.getAbout());
			// The gender string resource comes from the sex int, with common_unknown_c as the
			// fallback.
			setFieldText(Field.GENDER, context.getString(BelranixConstants.getGenderResourceFromInt(user.getSexInt(),belranix.res.R.string.common_unknown_c)));
			setFieldText(Field.INTERESTED_IN, ProfileLabels.getInterestedInText(user.getInterestedInInt(), isOtherUser));
			// Forced visible; both fields are alwaysVisible, so a non-admin hide request would be
			// ignored anyway.
			setFieldVisibility(Field.GENDER, View.VISIBLE);
			setFieldVisibility(Field.INTERESTED_IN, View.VISIBLE);

			Field field = Field.HEIGHT;
			setFieldText(field, ProfileLabels.getHeightText(user.getHeight(), isOtherUser));
			// Height counts as unset at -1, while the single-value fields below count as unset at
			// 0.
			updateFieldVisibility(field, user.getHeight(), -1);

			field = Field.BODYTYPE;
			setFieldText(field, ProfileLabels.getBodyTypeText(user.getBodyTypeAsEnum(), isOtherUser));
			// Array-valued fields count as unset when null or empty.
			updateFieldVisibilityArray(field, user.getBodyTypeAsEnum());
			field = Field.ETHNICITY;
			setFieldText(field, ProfileLabels.getEthnicityText(user.getEthnicity(), isOtherUser));
			updateFieldVisibility(field, user.getEthnicity(), 0);
			field = Field.INTERESTS;
			setFieldText(field, ProfileLabels.getInterestsText(user.getInterestsAsEnum(), isOtherUser));
			updateFieldVisibilityArray(field, user.getInterestsAsEnum());

			field = Field.RELIGION;
			setFieldText(field, ProfileLabels.getReligionText(Religion.findById(user.getReligion()), isOtherUser));
			updateFieldVisibility(field, user.getReligion(), 0);

			field = Field.HAS_CHILDREN;
			setFieldText(field, ProfileLabels.getHasChildrenText(HasChildren.findById(user.getHasChildren()), isOtherUser));
			updateFieldVisibility(field, user.getHasChildren(), 0);

			field = Field.EDUCATION;
			setFieldText(field, ProfileLabels.getEducationText(Education.findById(user.getEducation()), isOtherUser));
			updateFieldVisibility(field, user.getEducation(), 0);

			field = Field.SMOKING;
			setFieldText(field, ProfileLabels.getSmokingText(Smoking.findById(user.getSmoking()), isOtherUser));
			updateFieldVisibility(field, user.getSmoking(), 0);

			// LOOKING_FOR is shown when neither the viewer nor the shown user is a teen, or when
			// config allows it for teens. For example, a teen viewer with the setting off leads to
			// the else branch, which hides it.
			boolean isAdultUser = !(user.isTeen() || UserService.getCurrentUser().isTeen());
			if (isAdultUser || AppSettings2.getInstance().getConfig().showLookingForToTeens()){
				field = Field.LOOKING_FOR;
				setFieldVisibility(field, View.VISIBLE);
				setFieldText(field, ProfileLabels.getLookingForText(user.getLookingForAsEnum(), isOtherUser));
				// The container was just made visible; this check can hide it again for other
				// viewers when the list is empty.
				updateFieldVisibilityArray(field, user.getLookingForAsEnum());

			} else {
				setFieldVisibility(Field.LOOKING_FOR, View.GONE);
			}
			// Runs after the per-field visibility calls, which may have re-shown RELIGION and
			// ETHNICITY; this hides both when either the viewer or the shown user is restricted.
			hideRestrictedFields(user);
			// The disclosure is driven by the viewer's flag, not the shown user's.
			updateBackgroundCheckDisclosure(UserService.getCurrentUser(), rootView);
		}
	}

	private void hideView(View view) {
		setVisibility2(view, View.GONE);
	}

	private boolean isEmptyArray(Object[] value) {
		return value == null || value.length == 0;
	}

	private void hideRestrictedFields(User user){
		if (UserDisplayText.isRestricted(user) || UserDisplayText.isRestricted(UserService.getCurrentUser())){
			setFieldVisibility(Field.RELIGION, View.GONE);
			setFieldVisibility(Field.ETHNICITY, View.GONE);
		}
	}

	private void setClickListenerIfPresent(View view, View.OnClickListener onClickListener) {
		if (view != null) {
			view.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Sets the same listener, or null to clear it, on whichever of the container, title and value
	 * views exist.
	 */
	private void setFieldClickListener(Field field, View.OnClickListener onClickListener) {
		setClickListenerIfPresent(getContainerView(field), onClickListener);
		setClickListenerIfPresent(getTitleView(field), onClickListener);
		setClickListenerIfPresent(getValueView(field), onClickListener);
	}

	/**
	 * EmojiTextView is tested first so it gets setEmojiText. Other TextViews get setText, and
	 * anything else, including null, is ignored.
	 */
	private void setText2(View view, CharSequence text) {
		if (view instanceof EmojiTextView) {
			((EmojiTextView) view).setEmojiText(text);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}


	/**
	 * Only on the viewer's own profile: empty text makes the field open ProfileEditActivity, and
	 * non-empty text clears that listener. The text must not be null, since it is converted with
	 * toString.
	 */
	private void setFieldText(Field field, CharSequence text) {
		setText2(getValueView(field), text);
		if (userId == UserService.getCurrentUserId()) {
			if (StringUtils2.isEmpty(text.toString())) {
				setFieldClickListener(field, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProfileEditActivity.open(getView().getContext());

					}
				});
			} else {
				setFieldClickListener(field, null);
			}
		}
	}

	private void setVisibility2(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * The label depends on whether MeetMe is installed, with sex int 1 choosing the female
	 * wording; otherwise the button becomes a download button. The click opens MeetMe with the
	 * meetMeId captured at bind time, or opens the store with a referrer id.
	 */
	private void setupMeetMeButton(View root, User user) {
		Button meetMeButton = (Button) root.findViewById(R.id.profile_info_meetme_button);
		if (meetMeButton != null) {
			meetMeButton.setVisibility(View.VISIBLE);
			if (MeetMeUtils.isMeetMeInstalled(root.getContext())) {
				meetMeButton.setText(1 == user.getSexInt() ? belranix.res.R.string.profile_meetme_button_female : belranix.res.R.string.profile_meetme_button_male);
			} else {
				MeetMeUtils.setDownloadButton(meetMeButton, belranix.res.R.string.profile_meetme_button_download, R.drawable.ic_meetme);
			}
			final long meetMeId = user.getMeetMeId();
			meetMeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (MeetMeUtils.isMeetMeInstalled(v.getContext())) {
						MeetMeUtils.openMeetMe(v.getContext(), meetMeId);
					} else {
						String referrerId = MeetMeUtils.getReferrerId(AppSettings2.getSettings().getMeetMeReferrerId());
						AppUtils.openStore(v.getContext(), referrerId);
					}
				}
			});
		}
	}

	private void show(View view) {
		setVisibility2(view, View.VISIBLE);
	}

	/**
	 * The disclosure view is cast and used without a null check, so the layout must contain it
	 * whenever the flag is set.
	 */
	private void updateBackgroundCheckDisclosure(User user, View rootView) {
		if (user != null && user.showBackgroundCheckDisclosure()) {
			TextView backgroundCheckDisclosureTextView = (TextView) rootView.findViewById(R.id.profile_info_background_check_disclosure);
			backgroundCheckDisclosureTextView.setVisibility(user.showBackgroundCheckDisclosure() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The section is shown only when the user has MeetMe and settings enable it, with the
	 * description shown only when MeetMe is not installed. The title text and button are set up
	 * whenever the user has MeetMe, even if the section is hidden.
	 */
	private void updateMeetMeSection(View rootView, User user) {
		if (user == null) {
			return;
		}
		boolean hasMeetMe = user.isMeetMeUser();
		boolean isMeetMeEnabled = hasMeetMe && AppSettings2.getSettings().isMeetMeEnabled();

		if (isMeetMeEnabled) {
			Button meetMeButton = (Button) rootView.findViewById(R.id.profile_info_meetme_button);
			if (meetMeButton != null) {
				meetMeButton.setVisibility(hasMeetMe ? View.VISIBLE : View.GONE);
			}
			TextView meetMeDescriptionView = (TextView) rootView.findViewById(R.id.profile_info_meetme_description);
			View meetMeTextView = rootView.findViewById(R.id.profile_info_meetme_title);
			// Dereferenced without a null check, so the layout must include the title view.
			meetMeTextView.setVisibility(hasMeetMe ? View.VISIBLE : View.GONE);
			if (meetMeDescriptionView != null) {
				if (hasMeetMe && !MeetMeUtils.isMeetMeInstalled(rootView.getContext())) {
					int meetMeDescription = belranix.res.R.string.profile_meetme_description_male;
					// Sex int 1 selects the female description; any other value keeps the male
					// one.
					if (1 == user.getSexInt()) {
						meetMeDescription = belranix.res.R.string.profile_meetme_description_female;
					}
					setText2(meetMeDescriptionView, meetMeDescriptionView.getContext().getString(meetMeDescription, user.getFirstName()));
					meetMeDescriptionView.setVisibility(View.VISIBLE);
				} else {
					meetMeDescriptionView.setVisibility(View.GONE);
				}
			}
			setVisibility2(rootView.findViewById(R.id.profile_info_meetme), View.VISIBLE);
		} else {
			setVisibility2(rootView.findViewById(R.id.profile_info_meetme), View.GONE);
		}

		if (hasMeetMe) {
			setupMeetMeButton(rootView, user);
			String meetMeTitle = rootView.getContext().getString(belranix.res.R.string.profile_meetme_title, user.getFirstName());
			View meetMeTextView = rootView.findViewById(R.id.profile_info_meetme_title);
			setText2(meetMeTextView, meetMeTitle);
		}
	}

	/**
	 * Empty text both clears and hides the view, so stale about text never stays behind a hidden
	 * view.
	 */
	private void setAboutText(View aboutView, String text) {
		if (!StringUtils2.isEmpty(text)) {
			setVisibility2(aboutView, View.VISIBLE);
			setText2(aboutView, text);
		} else {
			setText2(aboutView, "");
			setVisibility2(aboutView, View.GONE);
		}
	}

	private void updateFieldVisibility(Field field, Object value, Object compareValue) {
		applyFieldVisibility(field, valueMatches(value, compareValue));
	}

	private void updateFieldVisibilityArray(Field field, Object[] value) {
		applyFieldVisibility(field, isEmptyArray(value));
	}

	/**
	 * A container, when present, is toggled alone; otherwise the title and value views are toggled
	 * separately.
	 */
	private void setFieldVisibility(Field field, int visibility){
		if (visibility == View.GONE && field.alwaysVisible && !isAdmin) return;

		if (getContainerView(field) != null) {
			getContainerView(field).setVisibility(visibility);
		} else {
			setVisibility2(getTitleView(field), visibility);
			setVisibility2(getValueView(field), visibility);
		}
	}

	/**
	 * Hides the field only when the condition holds and someone else is viewing. Showing touches
	 * only the title and value, so a container must be made visible through setFieldVisibility, as
	 * LOOKING_FOR is.
	 */
	private void applyFieldVisibility(Field field, boolean condition) {
		if (condition && UserService.getCurrentUserId() != userId) {
			if (getContainerView(field) != null) {
				hideView(getContainerView(field));
			} else {
				hideView(getTitleView(field));
				hideView(getValueView(field));
			}
		} else {
			show(getTitleView(field));
			show(getValueView(field));
		}
	}

	public View getContainerView(Field field) {
		return ((FieldViews)fieldViews.get(field)).containerView;
	}

	public View getTitleView(Field field) {
		return ((FieldViews)fieldViews.get(field)).titleView;
	}

	View getValueView(Field field) {
		return ((FieldViews)fieldViews.get(field)).valueView;
	}

	public View getView() {
		return rootView;
	}

	/**
	 * isAdmin is looked up before bindUser because binding and its helpers read both fields; a
	 * null user yields id -1.
	 */
	public void updateUser(User user) {
		userId = (user != null) ? user.getId() : -1;
		isAdmin =  UsersCache.get().isAdminId(userId);

		bindUser(user, rootView);
	}
}
