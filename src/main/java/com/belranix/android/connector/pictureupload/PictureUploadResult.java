/*
 * Outcome of one upload: a status code and message from the constructor, plus picture URL, picture
 * id and user id. upload fills those three only on success when the server returns a result;
 * otherwise they stay null or 0.
 */
package com.belranix.android.connector.pictureupload;

public class PictureUploadResult {
	public static enum Code {
		RESULT_OK, RESULT_CONNECTION_ERROR, RESULT_SERVER_ERROR, RESULT_LOW_MEMORY, RESULT_NOT_ALLOWED, RESULT_CANCELLED
	};

	private Code code;
	private String message;
	private String pictureUrl;
	private long pictureId;
	private long userId;

	public PictureUploadResult(Code code, String message) {
		this.code = code;
		this.message = message;
	}

	public long getPictureId() {
		return pictureId;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public Code getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public long getUserId() {
		return userId;
	}

	public void setPictureId(long pictureId) {
		this.pictureId = pictureId;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
