/*
 * Extension functions on Context that read values from the current theme via
 * Resources.Theme.resolveAttribute with references followed. When the theme lacks the attribute,
 * each falls back to a caller-given default. Each lookup fills its own fresh TypedValue, so no
 * state is shared between calls. Font lookup runs in a chain: resolveAttribute finds the text
 * appearance style, usingStyledAttributes reads it, firstResourceIdOf picks the font id, and
 * getFontOrNull loads it. describeAttribute and dumpThemeIdHierarchy build debug strings from
 * resourceName.
 */
package io.wondrous.sns.theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import androidx.appcompat.R
import kotlin.math.roundToInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Returns null when the attribute resolves to id 0. That happens when it is unset and defRes is 0,
 * or when it resolves to an inline value with no resource behind it. Otherwise it returns the full
 * resource name.
 */
fun Context.resolveAttributeResName(@AttrRes attrRes: Int, @StyleRes defRes: Int = 0): String? {
    return resolveAttribute(attrRes, defRes).takeIf { it != 0 }
        ?.let { resId -> resourceName(resId) }
}

/**
 * Because references are followed, an attribute pointing at another attribute yields the final
 * resource id. An inline value such as a literal color gives resourceId 0. defRes is returned only
 * when the theme lacks the attribute.
 */
@AnyRes
fun Context.resolveAttribute(@AttrRes attrRes: Int, @StyleRes defRes: Int = 0): Int {
    val tv = TypedValue()
    return if (theme.resolveAttribute(attrRes, tv, true)) {
        tv.resourceId
    } else {
        defRes
    }
}

fun Context.resolveInteger(@AttrRes intAttr: Int, default: Int): Int {
    val tv = TypedValue()
    return if (theme.resolveAttribute(intAttr, tv, true)) {
        tv.data
    } else {
        default
    }
}

fun Context.resolveString(@AttrRes stringAttr: Int, default: CharSequence): CharSequence {
    val tv = TypedValue()
    return if (theme.resolveAttribute(stringAttr, tv, true)) {
        tv.string
    } else {
        default
    }
}

fun Context.resolveDimenPixels(@AttrRes dimenAttr: Int, @DimenRes defaultsRes: Int): Int {
    val tv = TypedValue()
    return if (theme.resolveAttribute(dimenAttr, tv, true)) {
        // Only dimension-typed values are accepted, so an attribute pointing at an integer or a
        // string throws instead of being read as pixels.
        if (tv.type == TypedValue.TYPE_DIMENSION) {
            // getDimension converts the unit to pixels using the display metrics, then roundToInt
            // rounds to the nearest pixel. For example, 10.3dp at density 1.5 is 15.45, which
            // gives 15.
            tv.getDimension(resources.displayMetrics).roundToInt()
        } else {
            throw IllegalArgumentException("Dimension attribute expected, real type ${tv.type}")
        }
    } else {
        // getDimensionPixelOffset truncates the fraction, while the theme branch rounds.
        resources.getDimensionPixelOffset(defaultsRes)
    }
}

/**
 * Null means the theme has no value for the attribute.
 */
fun Context.resolveBoolean(@AttrRes attrId: Int): Boolean? = resolveBoolean(attrId, null)

/**
 * Any nonzero data counts as true. T lets a caller pass a non-null default and get a non-null
 * Boolean back.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Boolean?> Context.resolveBoolean(@AttrRes attrId: Int, default: T): T = resolveAttributeOrDefault<Boolean?>(attrId, default) { tv ->
    tv.data != 0
} as T

/**
 * Returns an empty string for id 0. For an id the resources cannot name, it returns "/0x" plus the
 * hex id, for example "/0x7f010001" for 0x7f010001.
 */
fun Context.resourceName(@AnyRes resId: Int): String {
    return if (resId != 0) {
        val fallbackString = "/${"0x" + Integer.toHexString(resId)}"
        // getResourceName throws for ids it cannot resolve, and runCatching turns that into the
        // fallback.
        runCatching {
            resources.getResourceName(resId)
        }.getOrElse { fallbackString }
    } else {
        ""
    }
}

@ColorInt
fun Context.resolveColor(@AttrRes colorAttr: Int, @ColorInt defaultColor: Int): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(colorAttr, typedValue, true)) {
        // A nonzero resourceId means the attribute points at a color resource, possibly a
        // selector, and ContextCompat.getColor returns its default color. Otherwise data holds the
        // inline ARGB value.
        if (typedValue.resourceId != 0) {
            ContextCompat.getColor(this, typedValue.resourceId)
        } else {
            typedValue.data
        }
    } else {
        defaultColor
    }
}

fun Context.resolveColorStateList(@AttrRes attrRes: Int, @ColorRes defaultColorResId: Int = 0): ColorStateList? {
    val tv = TypedValue()
    return if (theme.resolveAttribute(attrRes, tv, true)) {
        // a resource id points to a color resource, anything else is an inline color value
        if (tv.resourceId != 0) {
            ContextCompat.getColorStateList(this, tv.resourceId)
        } else {
            ColorStateList.valueOf(tv.data)
        }
    } else {
        // Reached only when the theme lacks the attribute.
        ContextCompat.getColorStateList(this, defaultColorResId)
    }
}

/**
 * The attribute must point at a text appearance style. The unprefixed fontFamily is checked before
 * android:fontFamily. Null is returned when neither is set or the font cannot be loaded.
 */
fun Context.resolveFontFromTextAppearance(@AttrRes textAppearanceAttr: Int): Typeface? {
    val fontRes = resolveAttribute(textAppearanceAttr)
    val fontResourceId = usingStyledAttributes(fontRes, R.styleable.TextAppearance) {
        firstResourceIdOf(
            intArrayOf(
                R.styleable.TextAppearance_fontFamily,
                R.styleable.TextAppearance_android_fontFamily
            )
        )
    }
    return getFontOrNull(fontResourceId)
}

@AnyRes
fun Context.obtainStyledAttribute(@AttrRes style: Int, @AttrRes attr: Int): Int? {
    val tempAttrs = intArrayOf(attr)
    val tempArray = theme.obtainStyledAttributes(resolveAttribute(style), tempAttrs)
    val value = tempArray.getResourceId(0, 0)
    // The value is read before recycle because a recycled TypedArray must not be used.
    tempArray.recycle()
    return value.takeIf { it != 0 }
}

/**
 * default is returned when the theme lacks the attribute, and also when storeValue returns null.
 */
private fun <T> Context.resolveAttributeOrDefault(@AttrRes attribute: Int, default: T, storeValue: (TypedValue) -> T): T {
    val tv = resolveTypedValueOrNull(attribute)
    return tv?.run { storeValue(tv) } ?: default
}

private fun Context.resolveTypedValueOrNull(@AttrRes attribute: Int): TypedValue? {
    val tv = TypedValue()
    return if (theme.resolveAttribute(attribute, tv, true)) tv else null
}

/**
 * Recycles the array after block runs and returns block's result. The TypedArray must not be kept
 * beyond block.
 */
fun <R> Context.usingStyledAttributes(@StyleRes resourceId: Int, attrs: IntArray, block: TypedArray.() -> R): R {
    val typedArray = obtainStyledAttributes(resourceId, attrs)
    val result = typedArray.block()
    typedArray.recycle()
    return result
}

/**
 * Selectors are checked in order and the first nonzero id wins. defaultValue is returned when
 * every selector is 0.
 */
private fun TypedArray.firstResourceIdOf(@StyleableRes selectors: IntArray, defaultValue: Int = 0): Int {
    for (idx in selectors) {
        val resId = getResourceId(idx, 0)
        if (resId != 0) return resId
    }
    return defaultValue
}

/**
 * 0 means no font was declared. Any exception from loading the font is returned as null.
 */
private fun Context.getFontOrNull(@FontRes fontResourceId: Int): Typeface? {
    if (fontResourceId == 0) return null
    return runCatching {
        ResourcesCompat.getFont(this@getFontOrNull, fontResourceId)
    }.getOrNull()
}

fun Context.describeAttribute(@AttrRes attr: Int): String = StringBuilder().apply {
    append("0x${Integer.toHexString(attr)}")
    append("/${resourceName(attr)}")
    append(" ")
    append("=>")
    append(" ")

    val tv = TypedValue()
    if (theme.resolveAttribute(attr, tv, true)) {
        val resourceId = tv.resourceId
        val resourceString = tv.coerceToString()
        append("0x${Integer.toHexString(resourceId)}")
        append("/${resourceName(resourceId)}")
        append(" ")
        append("=>")
        append(" ")

        // Inline color types print their coerced string form, such as "#ff112233". Otherwise the
        // resource type decides the output. Color resources print the ColorStateList default color
        // in hex plus its toString. Everything else prints the type name, the string form and the
        // TypedValue.
        when (tv.type) {
            TypedValue.TYPE_INT_COLOR_ARGB4,
            TypedValue.TYPE_INT_COLOR_ARGB8,
            TypedValue.TYPE_INT_COLOR_RGB4,
            TypedValue.TYPE_INT_COLOR_RGB8 -> {
                append("color")
                append(" ")
                append(resourceString)
            }
            else -> {
                // When resourceId is 0 the type name is null, and it is appended as "null".
                val resourceTypeName = resourceId.takeIf { it != 0 }?.let { resources.getResourceTypeName(it) }
                if (resourceTypeName == "color") {
                    val csl = ContextCompat.getColorStateList(this@describeAttribute, resourceId)
                    append("csl")
                    append(" ")
                    append(resourceString)
                    append(" ")
                    append(csl?.let { "#" + Integer.toHexString(it.defaultColor) + " ($it)" })
                } else {
                    append(resourceTypeName)
                    append(" ")
                    append(resourceString)
                    append(" ")
                    append(tv)
                }
            }
        }
    } else {
        append("@empty")
    }

}.toString()

/**
 * Walks the chain of appcompat ContextThemeWrapper base contexts, outermost first, joining theme
 * names with " > ". The string ends in "0" at the first context that is not such a wrapper.
 */
fun Context.dumpThemeIdHierarchy(): String = if (this is ContextThemeWrapper) {
    "${resourceName(themeResId)} > ${baseContext.dumpThemeIdHierarchy()}"
} else {
    "0"
}
