package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile
import java.io.Serializable

/**
 * The config of one module (page) of profile editing: whether it is on, whether it shows the GDPR
 * notice, and whether it applies to a given profile (e.g. only when the value is missing).
 */
interface ProfileEditModuleConfig : Serializable {

    val enabled: Boolean

    val isGdprMessageRequired: Boolean

    fun isApplicableTo(profile: Profile): Boolean
}
