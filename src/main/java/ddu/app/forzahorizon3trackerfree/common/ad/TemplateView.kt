/*
 * Inflates a fixed ad layout into itself and keeps its three text views. setNativeAd fills their
 * text while setStyles changes only backgrounds, colours, typefaces and sizes, so the two calls
 * can come in either order.
 */
package ddu.app.forzahorizon3trackerfree.common.ad

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.ads.nativead.NativeAd

import ddu.app.forzahorizon3trackerfree.R

/**
 * Shows a native ad's headline, body and call to action, styled by a NativeTemplateStyle.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val headline: TextView
    private val body: TextView
    private val callToAction: TextView

    init {
        // Passing this with attachToRoot true adds the inflated layout as a child of this
        // FrameLayout, so the lookups below search it. A missing id throws during construction.
        LayoutInflater.from(context).inflate(R.layout.ad_template_view, this, true)
        headline = findViewById<TextView>(R.id.ad_headline)!!
        body = findViewById<TextView>(R.id.ad_body)!!
        callToAction = findViewById<TextView>(R.id.ad_call_to_action)!!
    }

    fun setStyles(style: NativeTemplateStyle) {
        // The drawable itself becomes the whole view's background, replacing any background set
        // before.
        style.mainBackgroundColor?.let { background = it }
        applyStyle(headline, style.primaryTextBackgroundColor, style.primaryTextTypefaceColor,
            style.primaryTextTypeface, style.primaryTextSize)
        applyStyle(body, style.secondaryTextBackgroundColor, style.secondaryTextTypefaceColor,
            style.secondaryTextTypeface, style.secondaryTextSize)
        applyStyle(callToAction, style.callToActionBackgroundColor, style.callToActionTypefaceColor,
            style.callToActionTextTypeface, style.callToActionTextSize)
    }

    fun setNativeAd(ad: NativeAd) {
        headline.text = ad.headline
        body.text = ad.body
        callToAction.text = ad.callToAction
    }

    private fun applyStyle(view: TextView, background: ColorDrawable?, color: Int?,
                           typeface: Typeface?, size: Float?) {
        // Null values are skipped rather than reset, so a second setStyles call with fewer values
        // keeps what an earlier call applied.
        background?.let { view.background = it }
        color?.let { view.setTextColor(it) }
        typeface?.let { view.typeface = it }
        // The size is in sp, the unit setTextSize(Float) takes.
        size?.let { view.textSize = it }
    }
}
