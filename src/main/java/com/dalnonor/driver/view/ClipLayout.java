/*
 * A frame layout clips what is drawn after its own onDraw, including its children, to a rounded
 * rectangle. The corner radius comes from the map_frame_radius dimension. The clip path is built
 * lazily on the first draw from the view's size at that moment, then applied to the canvas on
 * every onDraw.
 */
package com.dalnonor.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalnonor.driver.R;

public class ClipLayout extends FrameLayout {

    private Path clipPath;

    public ClipLayout(Context context) {
        super(context);
        // A layout without a background skips onDraw, where the clip is set.
        setWillNotDraw(false);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is built once from the size at first draw and reused on every later draw.
        if (clipPath == null) {
            initClipPath();
        }
        super.onDraw(canvas);
        // The clip stays on the canvas for the children drawn afterwards
        canvas.clipPath(clipPath);
    }

    private void initClipPath() {
        clipPath = new Path();

        int radius = getResources().getDimensionPixelSize(R.dimen.map_frame_radius);

        // Four circles centred one radius in from each corner form the rounded corners. For
        // example, radius 10 on a 100x50 view puts the centres at (10,10), (90,10), (90,40) and
        // (10,40).
        clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
        clipPath.addCircle(getWidth() - radius, radius, radius, Path.Direction.CW);
        clipPath.addCircle(getWidth() - radius, getHeight() - radius, radius, Path.Direction.CW);
        clipPath.addCircle(radius, getHeight() - radius, radius, Path.Direction.CW);

        // Two overlapping rectangles fill the body. One spans the full height between the corner
        // columns, the other the full width between the corner rows, and with the circles they
        // cover the whole rounded shape.
        clipPath.addRect(radius, 0, getWidth() - radius, getHeight(), Path.Direction.CW);
        clipPath.addRect(0, radius, getWidth(), getHeight() - radius, Path.Direction.CW);
    }
}
