/*
 * Draws five stars, each 16 dp across with 2 dp gaps, inside the padding. Each star is drawn empty
 * first, then the filled paint is clipped to the part of the rating that star holds. setStar
 * clamps the rating to 0–5 and redraws only when it changes. For example, at a rating of 2.5 the
 * third star (i = 2) gets 2.5 − 2 = 0.5, so its left half is filled.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the open-source hedgehog RatingBar (stubs/lib), with the member the app calls: a
 * row of five stars, filled up to {@link #setStar(float)} (fractions fill part of a star).
 */
public class RatingBar extends View {
    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    private float rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        gap = 2 * density;
        filled.setColor(0xFFFFB300);
        empty.setColor(0xFFE0E0E0);
    }

    public void setStar(float starCount) {
        float star = Math.max(0, Math.min(STARS, starCount));
        if (star != rating) {
            rating = star;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(STARS * starSize + (STARS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            float top = getPaddingTop();
            makeStar(left, top);
            canvas.drawPath(star, empty);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square of starSize at (left, top). */
    private void makeStar(float left, float top) {
        star.reset();
        float cx = left + starSize / 2, cy = top + starSize / 2;
        float outer = starSize / 2, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0)
                star.moveTo(x, y);
            else
                star.lineTo(x, y);
        }
        star.close();
    }
}
