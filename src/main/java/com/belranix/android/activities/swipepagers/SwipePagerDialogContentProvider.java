package com.belranix.android.activities.swipepagers;

/**
 * Provides the dialog content for a swipe pager and keeps track of which dialogs have been shown.
 */
public interface SwipePagerDialogContentProvider {

	/**
	 * @return a string resource ID to be shown in the accept dialog.
	 */
	public int getAcceptQuestion();
	/**
	 * @return a string resource ID to be shown in the decline dialog.
	 */
	public int getDeclineQuestion();
	/**
	 * @return a string resource ID to be shown in the buttons to reflect the answer to the accept
	 * 		question. Ex: "yes/pick me", "yes/boop me"
	 */
	public int getAcceptQuestionButtonDescription();
	/**
	 * @return a string resource ID to be shown in the buttons to reflect the answer to the decline
	 * 		question. Ex: "no/pass me".
	 */
	public int getDeclineQuestionButtonDescription();
	/**
	 * @return a string resource ID detailing the action a swipe to the right will implement. Ex:
	 * 		"If you swipe right you will select this person".
	 */
	public int getAcceptQuestionSwipeDescription();
	/**
	 * @return a string resource ID detailing the action a swipe to the left will implement. Ex:
	 * 		"If you swipe left you will reject this person".
	 */
	public int getDeclineQuestionSwipeDescription();
	/**
	 * @return a string resource ID to be shown in the buttons to reflect the result of a positive 
	 * 		answer to the accept question. Ex: "you picked me!"
	 */
	public int getAcceptQuestionPositiveAnswer();
	/**
	 * @return a string resource ID to be shown in the buttons to reflect the result of a positive
	 * 		answer to the decline question.
	 */
	public int getDeclineQuestionPositiveAnswer();
	
	/**
	 * requests to know whether or not a given dialog has been shown.
	 */
	public boolean isDialogShown(DialogType dialog);
	/**
	 * requests for the provider to update its bookkeeping to say that a particular dialog has now
	 * been shown.
	 */
	public void markDialogShown(DialogType dialog);
	
}
