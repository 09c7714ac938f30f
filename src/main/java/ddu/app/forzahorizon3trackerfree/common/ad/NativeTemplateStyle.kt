/*
 * Collects optional ad styling that a Builder fills in and TemplateView.setStyles later reads.
 * Every field starts null, and only values set through the Builder, or assigned directly since all
 * fields are public vars, reach the view.
 */
package ddu.app.forzahorizon3trackerfree.common.ad

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable

/**
 * Colours, typefaces and text sizes (in sp) for TemplateView. A null field leaves the view as it
 * is. Primary styles the headline, secondary the body; the template has no third text, so the
 * tertiary values are held but not shown.
 */
class NativeTemplateStyle {
    var mainBackgroundColor: ColorDrawable? = null
    var primaryTextBackgroundColor: ColorDrawable? = null
    var secondaryTextBackgroundColor: ColorDrawable? = null
    var tertiaryTextBackgroundColor: ColorDrawable? = null
    var callToActionBackgroundColor: ColorDrawable? = null
    /**
     * These colours go straight to TextView.setTextColor, so they must be resolved colour ints,
     * not resource ids.
     */
    var primaryTextTypefaceColor: Int? = null
    var secondaryTextTypefaceColor: Int? = null
    var tertiaryTextTypefaceColor: Int? = null
    var callToActionTypefaceColor: Int? = null
    var primaryTextTypeface: Typeface? = null
    var secondaryTextTypeface: Typeface? = null
    var tertiaryTextTypeface: Typeface? = null
    var callToActionTextTypeface: Typeface? = null
    var primaryTextSize: Float? = null
    var secondaryTextSize: Float? = null
    var tertiaryTextSize: Float? = null
    var callToActionTextSize: Float? = null

    /**
     * Each with-method stores one value on the style it wraps and returns this Builder through
     * apply, so calls chain in any order and a repeated call keeps the last value.
     */
    class Builder {
        private val style = NativeTemplateStyle()

        fun withMainBackgroundColor(v: ColorDrawable) = apply { style.mainBackgroundColor = v }
        fun withPrimaryTextBackgroundColor(v: ColorDrawable) = apply { style.primaryTextBackgroundColor = v }
        fun withSecondaryTextBackgroundColor(v: ColorDrawable) = apply { style.secondaryTextBackgroundColor = v }
        fun withTertiaryTextBackgroundColor(v: ColorDrawable) = apply { style.tertiaryTextBackgroundColor = v }
        fun withCallToActionBackgroundColor(v: ColorDrawable) = apply { style.callToActionBackgroundColor = v }
        fun withPrimaryTextTypefaceColor(v: Int) = apply { style.primaryTextTypefaceColor = v }
        fun withSecondaryTextTypefaceColor(v: Int) = apply { style.secondaryTextTypefaceColor = v }
        fun withTertiaryTextTypefaceColor(v: Int) = apply { style.tertiaryTextTypefaceColor = v }
        fun withCallToActionTypefaceColor(v: Int) = apply { style.callToActionTypefaceColor = v }
        /**
         * Only the typeface setters take null, so they alone can clear a value set earlier in the
         * chain.
         */
        fun withPrimaryTextTypeface(v: Typeface?) = apply { style.primaryTextTypeface = v }
        fun withSecondaryTextTypeface(v: Typeface?) = apply { style.secondaryTextTypeface = v }
        fun withTertiaryTextTypeface(v: Typeface?) = apply { style.tertiaryTextTypeface = v }
        fun withCallToActionTextTypeface(v: Typeface?) = apply { style.callToActionTextTypeface = v }
        fun withPrimaryTextSize(v: Float) = apply { style.primaryTextSize = v }
        fun withSecondaryTextSize(v: Float) = apply { style.secondaryTextSize = v }
        fun withTertiaryTextSize(v: Float) = apply { style.tertiaryTextSize = v }
        fun withCallToActionTextSize(v: Float) = apply { style.callToActionTextSize = v }

        /**
         * Returns the wrapped instance itself, not a copy, so later with-calls on the same Builder
         * also change a style already built, and a second build gives the same object.
         */
        fun build() = style
    }
}
