/*
 * Upload destinations; order matters because PictureUploadAtom parcels the ordinal.
 */
package com.belranix.android.connector.pictureupload;

public enum UploadType {
	CHAT,
	PROFILE,
	PROFILE_AND_PRIMARY,
	BUZZ
}
