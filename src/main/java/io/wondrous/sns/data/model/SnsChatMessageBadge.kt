/*
 * Models a chat message badge by where its icon comes from: a drawable resource, a theme attribute
 * to resolve, or a URL to load.
 */
package io.wondrous.sns.data.model

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

sealed class SnsChatMessageBadge {

    /**
     * Each subclass here only passes its drawable id through.
     */
    sealed class FromResource(@DrawableRes val icon: Int) : SnsChatMessageBadge() {
        class TopStreamer(@DrawableRes icon: Int) : FromResource(icon)
        class Gifter(@DrawableRes icon: Int) : FromResource(icon)
        class Vip(@DrawableRes icon: Int) : FromResource(icon)
        class Bouncer(@DrawableRes icon: Int) : FromResource(icon)
    }

    /**
     * The icon is a theme attribute, so it must be resolved against a theme before drawing.
     */
    sealed class FromAttr(@AttrRes val iconAttr: Int) : SnsChatMessageBadge() {
        class Admin(@AttrRes iconAttr: Int) : FromAttr(iconAttr)
    }

    /**
     * Both subclasses keep just the remote image URL.
     */
    sealed class FromUrl(val url: String) : SnsChatMessageBadge() {
        class Subscriber(url: String) : FromUrl(url)
        class Rsvp(url: String) : FromUrl(url)
    }
}
