/*
 * Stand-in for org.libpag.PAGImageView (libpag, a renderer of .pag animations that runs only as Android native code).
 * A plain View with the members the app calls: it keeps the path and repeat count it is given and, in place of the
 * animation, draws the name of the file it plays (connected, unconnected, ...).
 */
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    private String path;
    private int repeatCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean setPath(String path) {
        this.path = path;
        invalidate();
        // True for any non-null path; libpag's returns whether the file could be loaded.
        return path != null;
    }

    public String getPath() {
        return path;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void play() {
        // nothing to animate without libpag's renderer
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (path == null) return;
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".pag", "");
        canvas.drawText(name, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
