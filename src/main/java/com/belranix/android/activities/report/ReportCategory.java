/*
 * Lists the reasons a user can be reported for, each with the id sent to the server, a display
 * string, and whether the reporter must type extra text before sending. The declaration order
 * matters, because the picker and saved state identify a category by its ordinal, so adding or
 * reordering entries changes what stored indexes mean.
 */
package com.belranix.android.activities.report;

import androidx.annotation.StringRes;

import belranix.res.R;

public enum ReportCategory {

	UNDERAGE_USER("underageUser", R.string.report_content_underage, true),
	NUDITY("nudity", R.string.report_content_nudity, false),
	SPAM_SCAM("spam", R.string.report_content_spam_scam, false),
	HATE_SPEECH("hateSpeech", R.string.report_content_hate_speech, false),
	ILLEGAL_ACTIVITY("illegalActivity", R.string.report_content_illegal_activity, true),
	SUICIDE("suicide", R.string.report_content_suicide, true),
	THREAT_OF_VIOLENCE("threatViolence", R.string.report_content_threat_of_violence, true),
	BULLYING("bullying", R.string.report_content_bullying, false);

	@StringRes
	public int nameId;
	public String id;
	boolean needsAdditionalInfo;

	ReportCategory(String id, int name, boolean needsAdditionalInfo) {
		nameId = name;
		this.id = id;
		this.needsAdditionalInfo = needsAdditionalInfo;
	}

}
