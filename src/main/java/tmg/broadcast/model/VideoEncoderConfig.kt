package tmg.broadcast.model

import io.agora.rtc2.video.VideoEncoderConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * How the broadcaster's video is encoded: size, frame rate and bitrate (kbps; 0 lets the engine
 * pick its standard bitrate for the size and frame rate).
 *
 * The config gives it either as JSON (`{"width":640,"height":360,"frameRate":15,"bitrate":400}`)
 * or as the name of one of the engine's classic video profiles (e.g. "240P_3" or
 * "VIDEO_PROFILE_360P"). Anything else gives the engine's default, 640x360 at 15 fps.
 */
class VideoEncoderConfig private constructor(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val bitrate: Int,
) {

    /** The engine's form of this config. */
    val internalAgoraConfig: VideoEncoderConfiguration
        get() = VideoEncoderConfiguration().also {
            it.dimensions = VideoEncoderConfiguration.VideoDimensions(width, height)
            it.frameRate = frameRate
            it.bitrate = bitrate
        }

    override fun toString(): String = "VideoEncoderConfig(${width}x$height, ${frameRate}fps, ${bitrate}kbps)"

    companion object {

        private val DEFAULT = VideoEncoderConfig(640, 360, 15, 0)

        /** The engine's classic profiles: width, height, frame rate, bitrate. */
        private val PROFILES: Map<String, IntArray> = mapOf(
            "120P" to intArrayOf(160, 120, 15, 65),
            "120P_3" to intArrayOf(120, 120, 15, 50),
            "180P" to intArrayOf(320, 180, 15, 140),
            "180P_3" to intArrayOf(180, 180, 15, 100),
            "180P_4" to intArrayOf(240, 180, 15, 120),
            "240P" to intArrayOf(320, 240, 15, 200),
            "240P_3" to intArrayOf(240, 240, 15, 140),
            "240P_4" to intArrayOf(424, 240, 15, 220),
            "360P" to intArrayOf(640, 360, 15, 400),
            "360P_3" to intArrayOf(360, 360, 15, 260),
            "360P_4" to intArrayOf(640, 360, 30, 600),
            "360P_6" to intArrayOf(360, 360, 30, 400),
            "360P_7" to intArrayOf(480, 360, 15, 320),
            "360P_8" to intArrayOf(480, 360, 30, 490),
            "360P_9" to intArrayOf(640, 360, 15, 800),
            "360P_10" to intArrayOf(640, 360, 24, 800),
            "360P_11" to intArrayOf(640, 360, 24, 1000),
            "480P" to intArrayOf(640, 480, 15, 500),
            "480P_3" to intArrayOf(480, 480, 15, 400),
            "480P_4" to intArrayOf(640, 480, 30, 750),
            "480P_6" to intArrayOf(480, 480, 30, 600),
            "480P_8" to intArrayOf(848, 480, 15, 610),
            "480P_9" to intArrayOf(848, 480, 30, 930),
            "480P_10" to intArrayOf(640, 480, 10, 400),
            "720P" to intArrayOf(1280, 720, 15, 1130),
            "720P_3" to intArrayOf(1280, 720, 30, 1710),
            "720P_5" to intArrayOf(960, 720, 15, 910),
            "720P_6" to intArrayOf(960, 720, 30, 1380),
            "1080P" to intArrayOf(1920, 1080, 15, 2080),
            "1080P_3" to intArrayOf(1920, 1080, 30, 3150),
            "1080P_5" to intArrayOf(1920, 1080, 60, 4780),
        )

        @JvmStatic
        fun fromString(value: String?): VideoEncoderConfig {
            val text = value?.trim()
            if (text.isNullOrEmpty()) return DEFAULT
            if (text.startsWith("{")) {
                return try {
                    val json = JSONObject(text)
                    VideoEncoderConfig(
                        json.optInt("width", DEFAULT.width),
                        json.optInt("height", DEFAULT.height),
                        json.optInt("frameRate", DEFAULT.frameRate),
                        json.optInt("bitrate", DEFAULT.bitrate),
                    )
                } catch (e: JSONException) {
                    DEFAULT
                }
            }
            val profile = PROFILES[text.uppercase().removePrefix("VIDEO_PROFILE_")] ?: return DEFAULT
            return VideoEncoderConfig(profile[0], profile[1], profile[2], profile[3])
        }

        /** The engine's form of the config given as JSON or profile name (see [fromString]). */
        @JvmStatic
        fun createAgoraVideoEncoderConfig(value: String?): VideoEncoderConfiguration = fromString(value).internalAgoraConfig
    }
}
