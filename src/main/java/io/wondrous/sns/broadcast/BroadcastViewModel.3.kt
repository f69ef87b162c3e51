package io.wondrous.sns.broadcast

import android.os.Bundle
import com.meetme.broadcast.event.AudioStateEvent
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowConfig
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.config.GoalsConfig
import io.wondrous.sns.data.config.StreamTaggingConfig
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.realtime.RealtimeMessage
import unnamed.DeferredSource
import unnamed.ReactiveSource

class BroadcastViewModel : RxViewModel() {

    companion object {

        // Public entry points that forward to the subscription and init handlers.

        @JvmStatic
        fun subscribeToBroadcastLambda129Bridge(model: BroadcastViewModel, event: Event, error: RuntimeException) {
            // Arguments are passed in the order they arrive, with nothing caught, so anything the
            // handler throws reaches the caller of the bridge.
            subscribeToBroadcastLambda129(model, event, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda99Bridge(model: BroadcastViewModel, message: RealtimeMessage, error: RuntimeException) {
            subscribeToBroadcastLambda99(model, message, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda128Bridge(model: BroadcastViewModel, event: Event) {
            subscribeToBroadcastLambda128(model, event)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda119Bridge(model: BroadcastViewModel, event: Event, error: RuntimeException) {
            subscribeToBroadcastLambda119(model, event, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda102Bridge(model: BroadcastViewModel, message: RealtimeMessage, error: RuntimeException) {
            subscribeToBroadcastLambda102(model, message, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda98Bridge(model: BroadcastViewModel, message: RealtimeMessage) {
            subscribeToBroadcastLambda98(model, message)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda124Bridge(model: BroadcastViewModel, event: Event, error: RuntimeException) {
            subscribeToBroadcastLambda124(model, event, error)
        }

        /**
         * This is the only non-private way to reach initLambda48. It returns true exactly when
         * flag is false, whatever otherFlag holds.
         */
        @JvmStatic
        fun initLambda48Bridge(flag: Boolean, otherFlag: Boolean): Boolean {
            return initLambda48(flag, otherFlag)
        }

        /**
         * This is the only non-private way to reach initLambda89, and it adds nothing to the
         * bundle lookup.
         */
        @JvmStatic
        fun initLambda89Bridge(bundle: Bundle): Boolean {
            return initLambda89(bundle)
        }

        /**
         * Unlike the bridges around it, this one takes no model, so its handler receives only the
         * warning and the error.
         */
        @JvmStatic
        fun subscribeToBroadcastLambda107Bridge(warning: SnsUserWarning, error: RuntimeException) {
            subscribeToBroadcastLambda107(warning, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda139Bridge(model: BroadcastViewModel, event: Event, error: RuntimeException) {
            subscribeToBroadcastLambda139(model, event, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda113Bridge(model: BroadcastViewModel, event: Event) {
            subscribeToBroadcastLambda113(model, event)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda134Bridge(model: BroadcastViewModel, event: Event, error: RuntimeException) {
            subscribeToBroadcastLambda134(model, event, error)
        }

        // Adapters that invoke a function value and return its result as the expected type.

        @JvmStatic
        private fun getHeartbeatConfigLambda176(function: (Any?) -> Any?, input: Any?): HeartbeatConfig? {
            // A null result passes through the nullable cast as null. A non-null result of any
            // other type throws ClassCastException here rather than later.
            return function.invoke(input) as HeartbeatConfig?
        }

        /**
         * The function's result is discarded, so only its side effects count. The same holds for
         * every adapter declared without a return type.
         */
        @JvmStatic
        private fun getHeartbeatConfigLambda177(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun getIsFavoriteCountEnabledLambda150(function: (Any?) -> Any?, input: Any?): Pair<*, *>? {
            // Only the outer Pair type is checked at runtime, because its component types are
            // erased. A component of the wrong type fails later, when it is read.
            return function.invoke(input) as Pair<*, *>?
        }

        @JvmStatic
        private fun getIsGoalsEnabledLambda182(function: (Any?) -> Any?, input: Any?): GoalsConfig? {
            return function.invoke(input) as GoalsConfig?
        }

        @JvmStatic
        private fun getIsGoalsEnabledLambda183(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun getIsTopStreamerEnabledLambda179(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun getNewStreamsForContestLambda157(function: (Any?) -> Any?, input: Any?): List<*>? {
            // Only the List type is checked; element types are erased and are not verified here.
            return function.invoke(input) as List<*>?
        }

        @JvmStatic
        private fun getSelectedStreamTagsLambda4(function: (Any?) -> Any?, input: Any?): Boolean {
            // The cast is to a non-null Boolean, so a null result throws instead of reading as
            // false.
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun getSelectedStreamTagsLambda5(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            // The type argument of ReactiveSource is erased, so this checks only the outer type.
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun getSelectedStreamTagsLambda6(function: (Any?) -> Any?, input: Any?): Boolean {
            // This has the same non-null cast as getSelectedStreamTagsLambda4, so a null result
            // throws.
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda12(function: (Any?) -> Any?, input: Any?): StreamTaggingConfig? {
            return function.invoke(input) as StreamTaggingConfig?
        }

        @JvmStatic
        private fun initLambda13(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda14(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda15(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda16(function: (Any?) -> Any?, input: Any?): Int? {
            return function.invoke(input) as Int?
        }

        @JvmStatic
        private fun initLambda17(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda18(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda19(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            // first and second reach the function in that order; swapping them at a call site
            // changes what it receives.
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda20(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): List<*>? {
            return function.invoke(first, second) as List<*>?
        }

        @JvmStatic
        private fun initLambda21(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): List<*>? {
            return function.invoke(first, second) as List<*>?
        }

        @JvmStatic
        private fun initLambda22(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda23(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Poll? {
            return function.invoke(first, second) as Poll?
        }

        @JvmStatic
        private fun initLambda24(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda25(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda26(function: (Any?) -> Any?, input: Any?): Boolean {
            // Unlike initLambda27 below, this adapter rejects a null result by throwing.
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda27(function: (Any?) -> Any?, input: Any?): Boolean? {
            // A null result is returned as null, so callers must handle three outcomes: true,
            // false and null.
            return function.invoke(input) as Boolean?
        }

        // True only when both values are present and true.
        @JvmStatic
        private fun initLambda28(first: Boolean?, second: Boolean?): Boolean {
            // The null checks come first so that && stops before either value is unboxed; after
            // them both are smart-cast to Boolean. For example, (true, null) gives false, (null,
            // false) gives false, and (true, true) gives true.
            return first != null && second != null && first && second
        }

        @JvmStatic
        private fun initLambda29(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda30(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda31(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda32(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda33(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda34(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda35(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda36(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda37(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): NextBroadcastEvent? {
            // The result must be a NextBroadcastEvent or null; anything else throws
            // ClassCastException.
            return function.invoke(first, second) as NextBroadcastEvent?
        }

        @JvmStatic
        private fun initLambda38(function: (Any?) -> Any?, input: Any?): LiveDataEvent<*>? {
            return function.invoke(input) as LiveDataEvent<*>?
        }

        @JvmStatic
        private fun initLambda39(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        /**
         * A DeferredSource result is checked only by its outer type; its type argument is not
         * verified.
         */
        @JvmStatic
        private fun initLambda40(function: (Any?) -> Any?, input: Any?): DeferredSource<*>? {
            return function.invoke(input) as DeferredSource<*>?
        }

        @JvmStatic
        private fun initLambda41(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda42(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda43(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda44(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda45(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): StreamerOverflowConfig? {
            return function.invoke(first, second) as StreamerOverflowConfig?
        }

        @JvmStatic
        private fun initLambda46(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda47(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        // Only the first value decides the result; the second is ignored.
        @JvmStatic
        private fun initLambda48(flag: Boolean, otherFlag: Boolean): Boolean {
            // The result is the negation of flag. For example, (false, true) returns true and
            // (true, false) returns false.
            return !flag
        }

        @JvmStatic
        private fun initLambda49(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda50(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda51(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda52(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda53(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda54(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda55(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda56(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda57(function: (Any?) -> Any?, input: Any?): AudioStateEvent? {
            return function.invoke(input) as AudioStateEvent?
        }

        @JvmStatic
        private fun initLambda58(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda59(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda60(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda61(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda62(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda63(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda64(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda65(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda66(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda67(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda68(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda69(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda70(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda71(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda72(function: (Any?) -> Any?, input: Any?): SnsVideo? {
            return function.invoke(input) as SnsVideo?
        }

        @JvmStatic
        private fun initLambda73(function: (Any?, Any?, Any?) -> Any?, first: Any?, second: Any?, third: Any?): Boolean? {
            // The three arguments are passed to the function in the order given.
            return function.invoke(first, second, third) as Boolean?
        }

        @JvmStatic
        private fun initLambda74(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda75(function: (Any?, Any?, Any?) -> Any?, first: Any?, second: Any?, third: Any?): Boolean? {
            return function.invoke(first, second, third) as Boolean?
        }

        @JvmStatic
        private fun initLambda76(function: (Any?, Any?, Any?) -> Any?, first: Any?, second: Any?, third: Any?): Boolean? {
            return function.invoke(first, second, third) as Boolean?
        }

        @JvmStatic
        private fun initLambda77(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda78(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda79(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda80(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda81(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda82(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda83(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda84(function: (Any?) -> Any?, input: Any?): ReportBroadcastData? {
            return function.invoke(input) as ReportBroadcastData?
        }

        @JvmStatic
        private fun initLambda85(function: (Any?) -> Any?, input: Any?): ReactiveSource<*>? {
            return function.invoke(input) as ReactiveSource<*>?
        }

        @JvmStatic
        private fun initLambda86(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda87(function: (Any?) -> Any?, input: Any?): ReportBroadcastData? {
            return function.invoke(input) as ReportBroadcastData?
        }

        @JvmStatic
        private fun initLambda88(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        /**
         * Bundle.getBoolean returns false when the key is absent or holds a non-boolean value, so
         * a bundle without "no_face" reads as false.
         */
        @JvmStatic
        private fun initLambda89(bundle: Bundle): Boolean {
            // The key string must match the one written into the bundle exactly; any other
            // spelling falls back to false.
            return bundle.getBoolean("no_face")
        }

        @JvmStatic
        private fun initLambda90(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }
    }
}
