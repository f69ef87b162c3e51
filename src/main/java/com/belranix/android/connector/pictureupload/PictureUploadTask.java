/*
 * Runs a picture upload on a background AsyncTask and reports progress. upload first asks ImageApi
 * for a put URL and a get URL. It then decodes and JPEG-compresses the atom's bitmap, sends the
 * bytes to the put URL, and registers the get URL with the chat, profile or Buzz call chosen by
 * upload type. The listener receives positions 10, 70 and 100 along the way. The listed exception
 * types become an error result, are logged and trigger the uploadFailedAction broadcast.
 */
package com.belranix.android.connector.pictureupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;

import com.belranix.android.common.exceptions.BelranixLowMemoryException;
import com.belranix.android.connector.jsoncalls.NoRetryServerErrorException;
import com.belranix.android.connector.jsoncalls.BelranixUserNotLoggedInException;
import com.belranix.android.connector.pictureupload.PictureUploadResult.Code;
import com.belranix.android.utils.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.AppContext;
import unnamed.AppSettings2;
import unnamed.CrashLogger;
import unnamed.ImageApi;
import unnamed.IntListener;
import unnamed.PictureUploadLogger;
import unnamed.BelranixLog2;
import unnamed.UploadInfo;

public class PictureUploadTask extends AsyncTask<PictureUploadAtom, Integer, PictureUploadResult> {
	public static String uploadFailedAction = "com.belranix.android.IMAGE_UPLOAD_FAILED";

	/**
	 * Read once from settings when the task is constructed.
	 */
	protected boolean lowMemory = false;

	/**
	 * Chat images use the high-quality setting, all other types the low one.
	 */
	private static int getJpegQuality(boolean chatImage) {
		return chatImage ? AppSettings2.getInstance().getJpegQualityHigh()
				: AppSettings2.getInstance().getJpegQualityLow();
	}

	public PictureUploadTask() {
		lowMemory = AppSettings2.getInstance().isLowMemoryDevice();
	}

	/**
	 * Writes nothing for a null, recycled or zero-sized bitmap, leaving the stream empty.
	 */
	private static void compressBitmap(Bitmap bitmap,
			ByteArrayOutputStream outstream, int jpegQuality) {
		if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0
				&& bitmap.getHeight() > 0) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
		}
	}

	/**
	 * Returns a result instead of throwing for the caught exception types. listener may be null.
	 */
	public static PictureUploadResult upload(PictureUploadAtom image,
			IntListener listener) {
		PictureUploadResult ret = null;

		final UploadInfo uploadInfo = new UploadInfo(image);
		uploadInfo.status = 2;
		PictureUploadLogger.logStart(uploadInfo);
		try {
			Pair<String, String> uploadUrl = ImageApi.getUploadUrl(image.getCropRect(), image.isChat());
			if (listener != null) {
				listener.onPositionChanged(10);
			}
			String putUrl = uploadUrl.first;
			String getUrl = uploadUrl.second;
			uploadBitmap(putUrl, image, uploadInfo);
			if (listener != null) {
				listener.onPositionChanged(70);
			}
			ImageApi.ImageResult result = null;

			switch (image.getUploadType()) {
				case CHAT:
					result = ImageApi.postChatImage(getUrl, image.getChatId());
					break;
				case PROFILE:
				case PROFILE_AND_PRIMARY:
					result = ImageApi.addProfileImage(getUrl);
					break;
				case BUZZ:
					result = ImageApi.postBuzzImage(getUrl, image.getBuzzMessage());
					break;
			}
			if (listener != null) {
				listener.onPositionChanged(100);
			}
			ret = new PictureUploadResult(Code.RESULT_OK, "");
			if (result != null) {
				ret.setPictureUrl(result.getImageUrl());
				ret.setUserId(result.getTimeSent());
				ret.setPictureId(result.getId());
				BelranixLog2.logVerbose(
						"skoutimageupload",
						"upload results: " + ret.getPictureId() + " "
								+ ret.getUserId() + " " + ret.getPictureUrl());
			}
			PictureUploadLogger.logSuccess(uploadInfo);
		} catch (IOException | NoRetryServerErrorException | BelranixLowMemoryException | NullPointerException e) {
			e.printStackTrace();
			CrashLogger.recordException(e);
			PictureUploadLogger.logError(uploadInfo, e);
			// FileNotFoundException is an IOException, so a missing source file also reports
			// RESULT_CONNECTION_ERROR. NoRetryServerErrorException and NullPointerException become
			// RESULT_SERVER_ERROR.
			Code errorCode = IOException.class.isInstance(e) ? Code.RESULT_CONNECTION_ERROR : BelranixLowMemoryException.class.isInstance(e) ? Code.RESULT_LOW_MEMORY : Code.RESULT_SERVER_ERROR;
			AppContext.getInstance().sendBroadcast(new Intent(uploadFailedAction));
			ret = new PictureUploadResult(errorCode, "Picture upload failed.");

		}

		return ret;
	}

	/**
	 * Compresses the whole bitmap to JPEG in memory and sends the bytes to the put URL in one
	 * call.
	 */
	private static void uploadBitmap(String uploadUrl,
			PictureUploadAtom image, UploadInfo uploadInfo)
			throws BelranixLowMemoryException, FileNotFoundException {

		ByteArrayOutputStream tempstream = new ByteArrayOutputStream();
		Bitmap bitmap;

		try {
			bitmap = image.getBitmap();
			if (uploadInfo != null)
				uploadInfo.setBitmap(bitmap);
		} catch (BelranixLowMemoryException e) {
			// One extra attempt after scaling the crop rect by 1.5. A second
			// BelranixLowMemoryException propagates, and uploadInfo gets no bitmap on this path.
			image.scaleCropRect(1.5f);
			bitmap = image.getBitmap();
			e.printStackTrace();
		}

		// getBitmap throws rather than returning null when decoding fails, so this check matters
		// for the preset path, where ImageCache may hold no bitmap.
		if (bitmap == null)
			throw new BelranixLowMemoryException();
		compressBitmap(bitmap, tempstream,
				PictureUploadTask.getJpegQuality(image.isChat()));

		ImageApi.uploadImage(uploadUrl, tempstream.toByteArray());
	}

	@Override
	protected PictureUploadResult doInBackground(PictureUploadAtom... o) {
		return uploadAtoms(o);
	}

	protected PictureUploadResult uploadAtoms(PictureUploadAtom... atoms) {

		// Uploads only the first atom, so callers must pass at least one. Each listener position
		// is published as AsyncTask progress.
		return upload(atoms[0], new IntListener() {
			@Override
			public void onPositionChanged(int position) {
				publishProgress(new Integer[]{position});
			}
		});
	}
}
