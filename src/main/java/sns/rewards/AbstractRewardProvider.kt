/*
 * Base for rewarded-ad providers: it holds the config and listener, leaves loading and showing ads
 * to subclasses, and supplies a user id for rewards. getUserId prefers a non-empty one-time id.
 * Otherwise it uses a per-type id cached in memory and persisted in ConfigValues under a key built
 * from the type's apiName, and it moves any value found under the older key built from the type's
 * name to the new key. resetUserId clears both stored keys and both cached ids.
 */
package sns.rewards

import android.app.Activity
import android.content.Context

import androidx.annotation.CallSuper

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.UnknownRewardItem

import unnamed.ConfigValues

import java.util.UUID

/**
 * Provides a basic class for rewarded ads.
 */
abstract class AbstractRewardProvider(context: Context) :
    RewardProvider {

    /**
     * Null until a subclass assigns it, because the setter is protected.
     */
    override var config: RewardProviderConfig? = null
        protected set
    override var rewardListener: RewardListener? = null

    protected val appContext: Context = context.applicationContext

    private var oneTimeUserId: String? = null

    /**
     * The type determines the preference key names and the default reward item.
     */
    abstract override val type: RewardType

    private var savedUserId: String? = null

    fun setOneTimeUserId(oneTimeUserId: String?) {
        this.oneTimeUserId = oneTimeUserId
    }

    abstract override fun areAdsImmediatelyAvailable(): Boolean

    abstract override fun load(placement: String?)

    abstract override fun open(placement: String?, source: String?)

    abstract override fun openForChatGift(
        activity: Activity,
        placement: String?,
        source: String?,
        @TmgUserId recipientId: String,
        giftId: String
    )

    /**
     * By default every config is declined; subclasses override this to accept one.
     */
    override fun takeConfig(providerConfig: RewardConfigContainer): Boolean {
        return false
    }

    /**
     * Overrides must call super, or the listener stays attached.
     */
    @CallSuper
    override fun cleanup() {
        rewardListener = null
    }

    override fun createRewardItem(): RewardItem = UnknownRewardItem(type)

    /**
     * An empty one-time id falls through to the stored id. When apiName equals name, both keys are
     * identical and the legacy lookup is skipped.
     */
    fun getUserId(): String {
        if (oneTimeUserId != null) {
            if (!oneTimeUserId.isNullOrEmpty()) {
                return oneTimeUserId!!
            }
        }
        if (savedUserId == null) {
            val uuidKey = "rewards.uuid." + type.apiName
            val legacy = "rewards.uuid." + type.name
            val userId = getOrCreateUserId(uuidKey, legacy) { UUID.randomUUID().toString() }

            // Cached so later calls skip ConfigValues until resetUserId clears it.
            savedUserId = userId
        }
        return savedUserId!!
    }

    /**
     * A utility method for creating a stable and restored generated user id.
     */
    private fun getOrCreateUserId(preferredKey: String, legacyKey: String?, userIdGenerator: () -> String): String {
        // Lookup order is the preferred key, then the legacy key, then a newly generated id; the
        // first value found wins.
        val cachedUserId = ConfigValues.getString(appContext, preferredKey, null)
        if (cachedUserId != null) return cachedUserId
        if (legacyKey != null && legacyKey != preferredKey) {
            val previousUserId = ConfigValues.getString(appContext, legacyKey, null)
            if (previousUserId != null) {
                // copy the value to the preferred key & remove the legacy
                ConfigValues.putString(appContext, preferredKey, previousUserId)
                ConfigValues.remove(appContext, legacyKey)
                return previousUserId
            }
        }

        // An id is generated only when neither key held a value, and it is stored so later lookups
        // by this key return it.
        val userId = userIdGenerator()
        ConfigValues.putString(appContext, preferredKey, userId)
        return userId
    }

    protected fun resetUserId() {
        val uuidKey = "rewards.uuid." + type.apiName
        val legacy = "rewards.uuid." + type.name
        // After this, the next getUserId call generates a fresh id unless a one-time id is set
        // again.
        ConfigValues.remove(appContext, legacy)
        ConfigValues.remove(appContext, uuidKey)
        savedUserId = null
        oneTimeUserId = null
    }
}
