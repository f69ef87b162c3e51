package com.sourcepoint.cmplibrary.exception

/**
 * The privacy regulations the consent library runs campaigns for.
 */
enum class CampaignType {
    GDPR,
    CCPA
}
