/*
 * Holds one picture upload's image source, crop rectangle and request parameters, and produces the
 * bitmap to send. getBitmap either returns ImageCache's bitmap or reads the image from a content
 * URI, the disk cache, a byte array or a file. It decodes in two passes (bounds, then sampled
 * pixels), rotates file images by EXIF and shrinks the result to the configured maximum dimension.
 * The crop rectangle is rescaled with every resize, and each change is mirrored into the
 * xmin/xmax/ymin/ymax request params. Instances come from create or from a Parcel, and
 * writeToParcel must keep the same field order as the Parcel constructor.
 */
package com.belranix.android.connector.pictureupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.belranix.android.common.exceptions.BelranixLowMemoryException;
import com.belranix.android.connector.Constants;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.AppSettings2;
import unnamed.ChatSoapClient;
import unnamed.DiskFileCache;
import unnamed.ImageCache;
import unnamed.ImageDefaults;
import unnamed.ImageUtils;
import unnamed.NetworkUtils;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;

public class PictureUploadAtom implements Parcelable {

	private static boolean isDoubleSizeAllowed() {
		return AppSettings2.getInstance().isDoubleSizeUploadEnabled();
	}

	/**
	 * Request parameters sent with the upload: the defaults from addDefaultParams plus the crop
	 * edges as decimal strings.
	 */
	private HashMap params;
	/**
	 * Crop in the pixel space of the current bitmap. scaleCropRect rewrites it after each
	 * downsample so it keeps matching those pixels.
	 */
	private Rect cropRect = null;

	private GetStreamMethod streamMethod;
	private Object streamSource;
	private byte[] imageBytes;
	/**
	 * When true, getBitmap ignores the stream source and returns ImageCache's bitmap.
	 */
	private boolean hasPresetBitmap = false;
	private UploadType uploadType;
	private String buzzMessage = "";
	private long chatId;

	/**
	 * The new atom starts with hasPresetBitmap set. getBitmap therefore returns the cached bitmap
	 * until setHasPresetBitmap(false) and setStreamSource are called.
	 */
	public static PictureUploadAtom create(UploadType uploadType) {
		PictureUploadAtom image = new PictureUploadAtom();
		image.addDefaultParams();
		image.setHasPresetBitmap(true);
		image.uploadType = uploadType;
		return image;
	}

	/**
	 * Only file sources have a path to read EXIF from, so bitmaps from every other source come
	 * back unrotated.
	 */
	private Bitmap rotateByExif(Bitmap bmp) {
		if (GetStreamMethod.FILE_SYSTEM.equals(streamMethod)) {
			return ImageDefaults.rotateBitmap(
					new File((String) streamSource), bmp, true);
		}
		return bmp;
	}

	private static int getMaxDimension(boolean isChatImage) {

		return isChatImage ? AppSettings2.getInstance().getChatImageMaxDimension()
				: AppSettings2.getInstance().getImageMaxDimension();
	}

	/**
	 * Private, so instances come only from create, which also adds the default params, or from the
	 * Parcel constructor.
	 */
	private PictureUploadAtom() {
		params = new HashMap();
	}

	public static enum GetStreamMethod {
		CONTENT_RESOLVER,
		FILE_CACHE,
		MEMORY_STREAM,
		FILE_SYSTEM
	}

	/**
	 * Returns null when the method and source type don't match, e.g. CONTENT_RESOLVER with a
	 * String source, or MEMORY_STREAM with no bytes set. FILE_SYSTEM casts the source to a String
	 * path.
	 */
	private InputStream openStream() throws FileNotFoundException {
		InputStream stream = null;

		if (GetStreamMethod.FILE_CACHE.equals(streamMethod)
				&& streamSource instanceof String) {
			stream = DiskFileCache.getInstance().openCachedStream(
					(String) streamSource);
		} else if (GetStreamMethod.CONTENT_RESOLVER.equals(streamMethod)
				&& streamSource instanceof Uri) {
			stream =
					BelranixApp.getInstance().getContentResolver().openInputStream((Uri) streamSource);
		} else if (GetStreamMethod.MEMORY_STREAM.equals(streamMethod) && getImageBytes() != null) {
			stream = new ByteArrayInputStream(getImageBytes());
		} else if (GetStreamMethod.FILE_SYSTEM.equals(streamMethod)) {
			stream = new FileInputStream(new File((String) streamSource));
		}
		return stream;
	}

	/**
	 * Reads the source twice. The bounds-only pass consumes the stream, so it is closed and
	 * reopened for the sampled decode. The sample size chosen for w by h also shrinks the crop
	 * rect by 1/scale, e.g. scale 4 turns left 400 into 100.
	 */
	private Bitmap decodeScaledBitmap(int w, int h) throws FileNotFoundException {
		InputStream stream = null;
		BufferedInputStream buf = null;
		Bitmap scaled = null;

		stream = openStream();
		buf = new BufferedInputStream(stream);
		final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(buf, null, bitmapOptions);
		int scale = ImageUtils.computeSampleSize(w, h, bitmapOptions);
		final float scaleRatio = (1f / scale);
		scaleCropRect(scaleRatio);

		NetworkUtils.closeQuietly(buf);
		NetworkUtils.closeQuietly(stream);

		final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = scale;
		decodeOptions.inTempStorage = new byte[16 * 1024];

		stream = openStream();
		buf = new BufferedInputStream(stream);

		Bitmap bmp = ImageUtils.decodeStreamSafely(buf, decodeOptions, false);
		// Rotation runs after sampling, on the smaller bitmap.
		bmp = rotateByExif(bmp);
		scaled = bmp;

		NetworkUtils.closeQuietly(buf);
		NetworkUtils.closeQuietly(stream);

		if (Constants.isLoggingEnabled())
			BelranixLog2.logVerbose("skoutuploadimage", "uploaded image: "
					+ (scaled != null ? scaled.getWidth() + " "
							+ scaled.getHeight() : "null"));

		return scaled;
	}

	private boolean isBitmapPreset() {
		return hasPresetBitmap;
	}

	/**
	 * Decodes with a bound of imageDimension, or twice that when doubleSize is set, then scales
	 * down so the longer side equals imageDimension. Example: imageDimension 800 and a decoded
	 * 1200x900 give ratio 800/1200 ≈ 0.667 and an 800x600 result, with the crop rect scaled by the
	 * same ratio. Returns null on OutOfMemoryError so getBitmap can retry smaller.
	 */
	private Bitmap loadScaledBitmap(int imageDimension, boolean doubleSize)
			throws FileNotFoundException {
		Bitmap scaled = null;
		ImageCache.peekInstance().clear();
		int originalRequiredDimension;
		if (doubleSize)
			originalRequiredDimension = imageDimension * 2;
		else
			originalRequiredDimension = imageDimension;

		scaled = decodeScaledBitmap(originalRequiredDimension,
				originalRequiredDimension);

		if (scaled != null) {
			BelranixLog2.logVerbose("skoutuploadimage", "current image size: "
					+ scaled.getWidth() + " " + scaled.getHeight()
					+ " required: " + imageDimension);
			// A bitmap already within the limit is returned as decoded, with no copy.
			if (scaled.getWidth() > imageDimension
					|| scaled.getHeight() > imageDimension) {
				// resize
				final float ratio = (float) imageDimension
						/ (float) Math.max(scaled.getWidth(), scaled.getHeight());
				BelranixLog2.logVerbose("skoutuploadimage", "ratio to reduce: " + ratio);
				try {
					Matrix m = new Matrix();
					m.postScale(ratio, ratio);

					scaleCropRect(ratio);

					return Bitmap.createBitmap(scaled, 0, 0,
							scaled.getWidth(), scaled.getHeight(), m, true);
				} catch (OutOfMemoryError e) {
					BelranixLog2.logError(
							"skoutuploadimage",
							"Out of memory on picture upload, retry may follow: "
									+ e.getMessage(), null);
					return null;
				} finally {
					// Runs on both the success and the OutOfMemoryError path. The ratio here is
					// below 1, so the returned copy is a separate bitmap and the decoded one is no
					// longer needed.
					scaled.recycle();
				}
			}
		}

		return scaled;
	}

	/**
	 * Copies the rect, so later changes to the caller's object don't reach this atom, and writes
	 * its edges as strings into params.
	 */
	public void setCropRect(Rect cropRect) {
		this.cropRect = new Rect(cropRect);
		this.params.put("xmin", "" + cropRect.left);
		this.params.put("xmax", "" + cropRect.right);
		this.params.put("ymin", "" + cropRect.top);
		this.params.put("ymax", "" + cropRect.bottom);
	}

	/**
	 * The source type must suit the method: a String for FILE_CACHE and FILE_SYSTEM, a Uri for
	 * CONTENT_RESOLVER. MEMORY_STREAM ignores src and reads imageBytes.
	 */
	public void setStreamSource(GetStreamMethod m, Object src) {
		streamMethod = m;
		streamSource = src;
	}

	public void setHasPresetBitmap(boolean hasPresetBitmap) {
		this.hasPresetBitmap = hasPresetBitmap;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;

	}

	/** The text posted with a Buzz picture. */
	public void setBuzzMessage(String buzzMessage) {
		this.buzzMessage = buzzMessage;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	/**
	 * Tries up to three decodes, halving the maximum dimension after each one that returns null,
	 * e.g. 1024, then 512, then 256. The crop rect is restored from its copy before each try
	 * because earlier tries already scaled it. If all three fail, BelranixLowMemoryException is
	 * thrown. Without a preset bitmap, streamMethod must be set, since its name is logged first.
	 */
	@SuppressWarnings("resource")
	public Bitmap getBitmap() throws BelranixLowMemoryException, FileNotFoundException {

		if (isBitmapPreset()) {
			BelranixLog2.logVerbose("skoutcommon", "IMAGE returning bitmap: "
					+ ImageCache.getBitmap());
			return ImageCache.getBitmap();
		}

		BelranixLog2.logVerbose("skoutcommon",
				"IMAGE get bitmap from: " + streamMethod.name() + " "
						+ this.streamSource);

		Bitmap bmp = null;
		int imageSize = getMaxDimension(uploadType == UploadType.CHAT);
		final int maxRetryCount = 3;
		final boolean doubleSize = isDoubleSizeAllowed();
		final Rect originalCropRect = getCropRect() != null ? new Rect(getCropRect()) : null;

		for (int retry = 0; retry < maxRetryCount && (bmp == null); retry++) {
			BelranixLog2.logVerbose("skoutuploadimage", "max size: "
					+ imageSize);

			if (originalCropRect != null) {
				setCropRect(originalCropRect);
			}
			bmp = loadScaledBitmap(imageSize, doubleSize);

			imageSize /= 2;
		}

		if (bmp == null) {
			throw new BelranixLowMemoryException();
		}

		BelranixLog2.logVerbose("skoutuploadimage",
				"bitmap to be uploaded: " + bmp.getWidth() + " "
						+ bmp.getHeight());
		return bmp;
	}

	/**
	 * Rebuilds atoms through the Parcel constructor.
	 */
	public static final Parcelable.Creator<PictureUploadAtom> CREATOR = new Parcelable.Creator<PictureUploadAtom>() {
		@Override
		public PictureUploadAtom createFromParcel(Parcel in) {
			return new PictureUploadAtom(in);
		}

		@Override
		public PictureUploadAtom[] newArray(int s) {
			return new PictureUploadAtom[s];
		}
	};

	public Rect getCropRect() {
		return this.cropRect;
	}

	public byte[] getImageBytes() {
		return this.imageBytes;
	}

	public String getBuzzMessage() {
		return this.buzzMessage;
	}

	public UploadType getUploadType() {
		return this.uploadType;
	}

	public long getChatId() {
		return this.chatId;
	}

	/**
	 * Adds the API key, application code and session id. create calls this; the Parcel constructor
	 * restores params from the parcel instead.
	 */
	public void addDefaultParams() {
		params.put("apiKey", "YOUR_API_KEY");
		params.put("applicationCode", Constants.BELRANIX_APPLICATION_CODE);
		String sessionId = ChatSoapClient.getClientInfo();
		params.put("sessionId", sessionId);
	}

	public boolean isChat() {
		return this.uploadType == UploadType.CHAT;
	}

	/**
	 * Overwrites any existing value for the key, including defaults and crop edges.
	 */
	public void addParam(String key, String val) {
		params.put(key, val);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Order must match the Parcel constructor.
		out.writeValue(this.cropRect);
		out.writeMap(this.params);
		out.writeValue(this.streamMethod);
		out.writeValue(this.streamSource);
		out.writeByteArray(this.imageBytes);
		out.writeByte((byte) (this.hasPresetBitmap ? 1 : 0));
		// uploadType must be set because its ordinal is written. The reader maps that ordinal back
		// through UploadType.values(), so both sides depend on the enum's constant order.
		out.writeInt(this.uploadType.ordinal());
		out.writeString(this.buzzMessage);
		out.writeLong(this.chatId);
	}

	@SuppressWarnings("unchecked")
	public PictureUploadAtom(Parcel in) {

		this.cropRect = (Rect) in.readValue(Rect.class.getClassLoader());
		this.params = new HashMap();
		in.readMap(this.params, null);
		this.streamMethod = (GetStreamMethod) in.readValue(GetStreamMethod.class
				.getClassLoader());
		this.streamSource = in.readValue(Object.class.getClassLoader());

		this.imageBytes = null;
		this.imageBytes = in.createByteArray();
		this.hasPresetBitmap = (in.readByte() == 1);
		this.uploadType = UploadType.values()[in.readInt()];
		this.buzzMessage = in.readString();
		this.chatId = in.readLong();
	}

	/**
	 * Multiplies each edge and truncates to int, e.g. left 101 times 0.5 gives 50. The result goes
	 * through setCropRect so params follow. Does nothing when no crop rect is set.
	 */
	public void scaleCropRect(float scale) {
		if (this.getCropRect() != null) {
			Rect rect = new Rect(this.getCropRect());
			rect.left *= scale;
			rect.right *= scale;
			rect.top *= scale;
			rect.bottom *= scale;
			this.setCropRect(rect);
		}
	}

}
