package io.wondrous.sns.socialmedia

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays out the social media accounts of a profile in one horizontal row.
 */
class SocialMediaProfileLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false)
