package io.wondrous.sns.photo

import android.content.Context
import androidx.navigation.NavController

/**
 * Opens the photo viewer on the photo that [PhotoParams] names; the host app supplies it through
 * [SnsPhotoNavigatorExtension].
 */
interface SnsPhotoNavigator {
    fun navigateToPhoto(context: Context, navController: NavController, params: PhotoParams)
}
