/*
 * Draws one tab per entry of a model list that callers fill through getModels, and turns a lifted
 * finger into a tab index. Every selection goes through setModelIndex, whether it comes from a
 * touch, from the pager or from code. That method stores the index, moves the bound pager if
 * needed, redraws and then calls the listener. The pager callback and the current-item check in
 * setModelIndex keep a selection from bouncing between the two. Sizes are worked out afresh on
 * each draw from the view's size and the number of models, so added models show on the next
 * redraw.
 */
package ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one evenly wide cell per model, the icon above its title. The active tab is
 * drawn in activeColor, the others in their model's colour. A tap selects a tab, and the bound
 * ViewPager2 and the selection follow each other.
 */
public class NavigationTabBar extends View {

    public enum TitleMode {
        ALL
    }

    /**
     * setModelIndex calls both methods back to back, start first, with the same model and index.
     */
    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        /**
         * May be null; the tab then shows only its title.
         */
        private final Drawable mIcon;
        private final int mColor;
        private final String mTitle;

        Model(Builder builder) {
            // Mutated so tinting this tab leaves other users of the drawable untouched.
            mIcon = builder.mIcon == null ? null : builder.mIcon.mutate();
            mColor = builder.mColor;
            mTitle = builder.mTitle;
        }

        public String getTitle() {
            return mTitle;
        }

        public static class Builder {
            private final Drawable mIcon;
            private final int mColor;
            private String mTitle = "";

            public Builder(Drawable icon, int color) {
                mIcon = icon;
                mColor = color;
            }

            public Builder title(String title) {
                mTitle = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    /**
     * Callers fill this through getModels. The bar keeps no copy and reads it on every draw and
     * tap.
     */
    private final List<Model> mModels = new ArrayList<>();
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TitleMode mTitleMode = TitleMode.ALL;
    private OnTabBarSelectedIndexListener mListener;
    private boolean mBehaviorEnabled;
    private boolean mIsBadged;
    private int mBgColor;
    private int mActiveColor = 0xFFFFFFFF;
    /**
     * Not checked against the models: an out-of-range index leaves every tab in its own colour and
     * skips the listener.
     */
    private int mModelIndex;
    private ViewPager2 mViewPager;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        // Converts 11 sp to pixels, so the title follows the display density and the user's font
        // scale. onDraw also uses this size as the text height.
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public List<Model> getModels() {
        return mModels;
    }

    public TitleMode getTitleMode() {
        return mTitleMode;
    }

    public void setTitleMode(TitleMode titleMode) {
        mTitleMode = titleMode;
        invalidate();
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        mListener = listener;
    }

    public boolean isBehaviorEnabled() {
        return mBehaviorEnabled;
    }

    public void setBehaviorEnabled(boolean behaviorEnabled) {
        mBehaviorEnabled = behaviorEnabled;
    }

    public Typeface getTypeface() {
        return mTitlePaint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        mTitlePaint.setTypeface(typeface);
        invalidate();
    }

    public int getBgColor() {
        return mBgColor;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        invalidate();
    }

    public int getActiveColor() {
        return mActiveColor;
    }

    public void setActiveColor(int activeColor) {
        mActiveColor = activeColor;
        invalidate();
    }

    public void setIsBadged(boolean isBadged) {
        mIsBadged = isBadged;
    }

    /**
     * A page the user settles on selects its tab; a page matching the current tab (for example
     * the one setModelIndex has just moved to) is not reported twice.
     */
    public void setViewPager(ViewPager2 viewPager) {
        mViewPager = viewPager;
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position != mModelIndex) {
                    setModelIndex(position);
                }
            }
        });
    }

    public int getModelIndex() {
        return mModelIndex;
    }

    /**
     * Selects the tab, moves the pager to it and tells the listener, also when the index is
     * unchanged, so a caller can re-select the current tab to refresh what depends on it.
     */
    public void setModelIndex(int index) {
        mModelIndex = index;
        // Skipped when the pager already shows the page, as when this call came from
        // onPageSelected, so setCurrentItem is not repeated.
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        invalidate();
        // The listener only hears about indexes that name a model.
        if (mListener != null && index >= 0 && index < mModels.size()) {
            Model model = mModels.get(index);
            mListener.onStartTabSelected(model, index);
            mListener.onEndTabSelected(model, index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mModels.isEmpty()) {
            return;
        }
        // With a width of 1080 and three models, each cell is 360 wide. At a height of 168 and a
        // text size of 33, iconSize is min(168 - 66, 180) = 102 and iconTop is (168 - 49.5 - 102)
        // / 2, cut to 8.
        float cell = (float) getWidth() / mModels.size();
        float textHeight = mTitlePaint.getTextSize();
        int iconSize = (int) Math.min(getHeight() - textHeight * 2, cell / 2);
        int iconTop = (int) ((getHeight() - textHeight * 1.5f - iconSize) / 2);
        for (int i = 0; i < mModels.size(); i++) {
            Model model = mModels.get(i);
            int color = i == mModelIndex ? mActiveColor : model.mColor;
            int center = (int) (cell * i + cell / 2);
            if (model.mIcon != null) {
                // A new filter is made on each draw, since the same icon switches between the
                // active colour and its own.
                model.mIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                model.mIcon.setBounds(center - iconSize / 2, iconTop, center + iconSize / 2,
                        iconTop + iconSize);
                model.mIcon.draw(canvas);
            }
            mTitlePaint.setColor(color);
            // The paint's CENTER alignment centres the title on the cell, with its baseline 1.2
            // text heights below the icon.
            canvas.drawText(model.getTitle(), center, iconTop + iconSize + textHeight * 1.2f,
                    mTitlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !mModels.isEmpty()) {
            // With cells 360 wide, x = 700 gives index 1. A lift at or past the right edge, or far
            // left of the view, falls outside the range and is clamped to the nearest tab.
            int index = (int) (event.getX() / ((float) getWidth() / mModels.size()));
            setModelIndex(Math.max(0, Math.min(index, mModels.size() - 1)));
        }
        // Every event is consumed, including ACTION_DOWN, which the view must take to receive the
        // later ACTION_UP.
        return true;
    }
}
