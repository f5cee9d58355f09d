/*
 * Draws a dimmed overlay with a clear rectangle cut out around a target. A vertical guide line
 * with a dot at each end runs down from the rectangle when the target is in the upper half of the
 * screen, and up from it otherwise. Callers pass screen coordinates to set. After that, getEndDot
 * and the margin getters give the line's far end, so a hint can be placed there. Every point is
 * shifted up by the status bar height.
 */
package com.dalnonor.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;

public class GuideView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounds of the cut-out, with top and bottom already made smaller by the status bar height.
     */
    private int l, t, r, b;

    private boolean upperScreen;
    private int screenH;
    @BindColor(R.color.b_transparent)
    int bgColor;
    @BindDimen(R.dimen.guide_line_h)
    int guideLineH;
    @BindDimen(R.dimen.guide_line_w)
    int guideLineW;

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);
        // Screen height in pixels; both the upper/lower decision and the bottom margin are
        // measured against it.
        this.screenH = context.getResources().getDisplayMetrics().heightPixels;
        paint.setColor(Color.WHITE);
        // The stroke width uses guideLineW, which is filled by bind, so this line must come after
        // it.
        paint.setStrokeWidth(guideLineW);
    }

    public void set(int l, int t, int r, int b) {
        this.l = l;
        this.t = t - getStatusBarHeight();
        this.r = r;
        this.b = b - getStatusBarHeight();
        // This uses the raw t and b, before the shift, so it asks whether the rectangle's centre
        // is above half the screen: t=200, b=400, screenH=1920 gives 600<1920, so the line goes
        // down.
        this.upperScreen = t + b < screenH;
        destroyDrawingCache();
        invalidate();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; if the id is not found the height
        // stays 0 and no shift is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An XOR clip against the full canvas leaves only the area outside the rectangle, so
        // drawColor dims everything except the target.
        canvas.clipRect(new Rect(l, t, r, b), Region.Op.XOR);
        canvas.drawColor(bgColor);
        if (upperScreen) {
            // x is the rectangle's centre, using integer division (l=100, r=301 gives 200). The
            // line starts at the bottom edge and runs guideLineH further down.
            canvas.drawLine((l + r) / 2, b, (l + r) / 2, b + guideLineH, paint);
            canvas.drawCircle((l + r) / 2, b, guideLineW, paint);
            canvas.drawCircle((l + r) / 2, b + guideLineH, guideLineW, paint);
        } else {
            // Target in the lower half: the line runs up from the top edge instead.
            canvas.drawLine((l + r) / 2, t, (l + r) / 2, t - guideLineH, paint);
            canvas.drawCircle((l + r) / 2, t, guideLineW, paint);
            canvas.drawCircle((l + r) / 2, t - guideLineH, guideLineW, paint);
        }
    }

    /**
     * The far end of the line, in the same status-bar-shifted coordinates as the drawing.
     */
    public Point getEndDot() {
        return upperScreen ? new Point((l + r) / 2, b + guideLineH) : new Point((l + r) / 2, t - guideLineH);
    }

    public Rect getRect() {
        return new Rect(l, t, r, b);
    }

    public int getEndPointMarginTop() {
        return getEndDot().y;
    }

    public int getEndPointMarginBottom() {
        // Space left below the end dot: screenH 1920, y 600, status bar 60 gives 1260.
        return screenH - getEndDot().y - getStatusBarHeight();
    }

    public boolean isUpperScreen() {
        return upperScreen;
    }
}
