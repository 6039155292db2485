package com.zalrobex.servicestation.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A Drawable for multiline, formattable text.
 */
public class TextDrawable extends Drawable {
    /**
     * Single-entry array, so the theme's textAppearance resource id is read at index 0.
     */
    private static final int[] textAppearanceAttrs = new int[]{
            android.R.attr.textAppearance};
    /**
     * The constructor's switch matches positions in this array: 0 size, 1 typeface, 2 style, 3
     * color. Reordering it means renumbering those cases.
     */
    private static final int[] textAttrs = new int[]{
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor};
    private Resources resources;
    private StaticLayout layout;
    private TextPaint paint;
    private Rect textBounds;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private CharSequence text = "";
    private ColorStateList textColors;
    private Path textPath;

    /**
     * Construct a new TextDrawable.
     *
     * @param context  Context for creating resources
     */
    public TextDrawable(Context context) {
        // Save a reference to the resources
        this.resources = context.getResources();

        // Create the bounds
        textBounds = new Rect();

        // Create the text paint
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        // TextAppearance - ugh
        TypedArray appearance = context.getTheme()
                .obtainStyledAttributes(textAppearanceAttrs);
        // A result of -1 means the theme sets no text appearance, and the defaults below are kept.
        int appearanceId = appearance.getResourceId(0, -1);
        appearance.recycle();

        // Defaults for attributes the appearance leaves out. Size is 15 px, and -1 for typeface
        // and style ends up as the default typeface in plain style.
        int textSize = 15;
        int typefaceIndex = -1;
        int styleIndex = -1;
        ColorStateList textColor = null;

        if (appearanceId != -1) {
            appearance = context.obtainStyledAttributes(appearanceId, textAttrs);
        } else {
            appearance = null;
        }

        if (appearance != null) {
            // getIndex yields only the attributes the appearance actually defines, so absent ones
            // keep their defaults.
            for (int i = 0; i < appearance.getIndexCount(); i++) {
                int attr = appearance.getIndex(i);

                switch (attr) {
                    case 0:
                        textSize = appearance.getDimensionPixelSize(attr, textSize);
                        break;
                    case 1:
                        typefaceIndex = appearance.getInt(attr, typefaceIndex);
                        break;
                    case 2:
                        styleIndex = appearance.getInt(attr, styleIndex);
                        break;
                    case 3:
                        textColor = appearance.getColorStateList(attr);
                        break;
                    default:
                        break;
                }
            }

            appearance.recycle();
        }

        // Falls back to opaque black when the appearance gives no color.
        if (textColor == null) {
            textColor = ColorStateList.valueOf(Color.BLACK);
        }

        // Set the text color list
        setTextColorList(textColor);

        // Set the text size
        setTextSizePx(textSize);

        // Set the type face and text style
        Typeface font = null;

        // Values 1 to 3 pick sans, serif or monospace. Any other value leaves font null, which
        // means the default typeface.
        switch (typefaceIndex) {
            case 1:
                font = Typeface.SANS_SERIF;
                break;
            case 2:
                font = Typeface.SERIF;
                break;
            case 3:
                font = Typeface.MONOSPACE;
                break;
        }

        setTypefaceAndStyle(font, styleIndex);
    }


    /**
     * Set the text of this drawable.
     *
     * @param text New text for this drawable
     */
    public void setText(CharSequence text) {
        // Null becomes an empty string, so measuring and drawing never see null.
        this.text = text == null ? "" : text;

        updateLayout();
    }


    /**
     * Set the text size of this drawable.
     * <p>
     * See {@link TypedValue} for the possible dimension units.
     *
     * @param unit Unit to use for the dimension
     * @param size Desired size of the text in the given units
     */
    public void setTextSize(int unit, float size) {
        // Converts to pixels with the display metrics; for example, 14 sp at a scaled density of
        // 2.0 becomes 28 px.
        setTextSizePx(TypedValue.applyDimension(unit, size,
                resources.getDisplayMetrics()));
    }


    /**
     * Set the text size of this drawable.
     *
     * @param size Desired text size in pixels
     */
    private void setTextSizePx(float size) {
        // An unchanged size skips the relayout.
        if (size != paint.getTextSize()) {
            paint.setTextSize(size);

            updateLayout();
        }
    }


    /**
     * Set the typeface to be used with this drawable.
     *
     * @param font A {@link Typeface} instance
     */
    public void setTypeface(Typeface font) {
        if (paint.getTypeface() != font) {
            paint.setTypeface(font);

            updateLayout();
        }
    }


    /**
     * Set the typeface and style in which the text should be displayed, and
     * turn on the fake bold and italic bits in the Paint if the Typeface that
     * you provided does not have all the bits in the style that you specified.
     *
     * @param font     A {@link Typeface} instance
     * @param style    An integer constant such as {@link Typeface#BOLD}
     *                 or {@link Typeface#ITALIC}
     */
    public void setTypefaceAndStyle(Typeface font, int style) {
        // Zero or negative, including the -1 default, means plain style with no faked bold or
        // italic.
        if (style > 0) {
            Typeface tf;

            if (font == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(font, style);
            }

            setTypeface(tf);

            // now compute what (if anything) we need to do to get the appearance
            // right
            int need = style & ~(tf != null ? tf.getStyle() : 0);

            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            // A skew of -0.25 slants glyphs to the right to imitate italic.
            paint.setTextSkewX(((need & Typeface.ITALIC) != 0) ? -0.25f : 0);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);

            setTypeface(font);
        }
    }


    /**
     * Set the color of the text in this drawable.
     *
     * @param color An RGB color
     */
    public void setTextColor(int color) {
        setTextColorList(ColorStateList.valueOf(color));
    }


    /**
     * Set the color list used for this drawable's text.
     *
     * @param color The new color list
     */
    public void setTextColorList(ColorStateList color) {
        textColors = color;

        updateColor(getState());
    }


    /**
     * Update the layout.
     */
    private void updateLayout() {
        if (textPath != null) {
            // When we're being used on a path, we don't need a layout;
            // later when we actually draw, we'll use a different
            // Canvas call
            layout = null;
            textBounds.setEmpty();
        } else {
            double measuredWidth = Layout.getDesiredWidth(text, paint);
            // The width is the widest line rounded up (120.3 px gives 121), so the layout adds no
            // wrapping beyond explicit line breaks.
            int width = (int) Math.ceil(measuredWidth);

            layout = new StaticLayout(text, paint, width, alignment, 1.0f,
                    0.0f, false);

            // Intrinsic width and height are read from these bounds.
            textBounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }

        // Make sure we redraw
        invalidateSelf();
    }


    /**
     * Update the color.
     *
     * @param states State for the ColorStateList
     * @return <code>true</code> if the color change changes how this
     *     drawable is redrawn
     */
    private boolean updateColor(int[] states) {
        boolean needsInvalidate = false;

        // White is used when no entry in the list matches the state.
        int textColor = textColors.getColorForState(states, Color.WHITE);

        if (paint.getColor() != textColor) {
            needsInvalidate = true;

            paint.setColor(textColor);
        }

        return needsInvalidate;
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        // Host bounds replace the text-sized bounds, so after setBounds the intrinsic size reports
        // the host's size.
        textBounds.set(bounds);
    }


    @Override
    public boolean isStateful() {
        // Only a stateful color list makes the drawable receive state changes.
        return textColors.isStateful();
    }


    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }


    @Override
    public int getIntrinsicHeight() {
        // Empty text measures 0 wide and path mode clears the bounds; both report -1, meaning no
        // intrinsic size.
        if (textBounds.isEmpty()) {
            return -1;
        } else {
            return textBounds.bottom - textBounds.top;
        }
    }


    @Override
    public int getIntrinsicWidth() {
        if (textBounds.isEmpty()) {
            return -1;
        } else {
            return textBounds.right - textBounds.left;
        }
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Saving and restoring keeps the translation from leaking into the caller's canvas.
        int count = canvas.save();
        // The layout draws from the origin, so shift to the top-left of the bounds.
        canvas.translate(bounds.left, bounds.top);

        // Unlike TextView, we ignore padding. We assume whoever is
        // using us knows what they're doing

        if (textPath == null) {
            // Easy case!
            layout.draw(canvas);
        } else {
            // Path mode draws the text as one string along the path, ignoring line breaks, with no
            // offsets.
            canvas.drawTextOnPath(text.toString(), textPath, 0, 0, paint);
        }

        canvas.restoreToCount(count);
    }


    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public void setColorFilter(ColorFilter filter) {
        if (paint.getColorFilter() != filter) {
            paint.setColorFilter(filter);
        }
    }
}
