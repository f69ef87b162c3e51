package sns.vip.data.configs

/**
 * A perk that a VIP tier unlocks, as listed by the VIP upsell and VIP notification dialogs.
 * The config ([VipNotificationConfig.unlockableOrder]) names them by [configName], in the order
 * the dialogs show them.
 */
enum class VipUnlockable(val configName: String, val label: String) {
    /** The VIP badge next to the user's name. */
    BADGE("badge", "VIP badge"),

    /** The animation played when the user joins a stream. */
    ENTRANCE("entrance", "VIP entrance"),

    /** The gifts that only VIP users may send. */
    GIFTS("gifts", "VIP gifts"),

    /** The decoration of the user's box as a guest of a stream. */
    GUEST_BOX_DECORATION("guestBoxDecoration", "VIP guest frame");

    companion object {
        /** The perk that [name] names in the config, or null for an unknown one. */
        @JvmStatic
        fun fromConfigName(name: String?): VipUnlockable? =
            values().firstOrNull { it.configName.equals(name, ignoreCase = true) || it.name.equals(name, ignoreCase = true) }

        /** The known perks among [names], in their order; unknown names are skipped. */
        @JvmStatic
        fun fromConfigNames(names: List<String>?): List<VipUnlockable> =
            names.orEmpty().mapNotNull { fromConfigName(it) }
    }
}
