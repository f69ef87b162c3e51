package sns.moments.data

/**
 * What is kept on the device to share a moment: its kind and its data, serialized.
 */
data class MomentShareData(
    val momentId: String,
    val type: String,
    val serializedData: String,
)
