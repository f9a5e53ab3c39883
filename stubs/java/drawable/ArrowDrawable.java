// Stand-in for AndroidX DrawerArrowDrawable: three bars that turn into a back arrow as progress goes from 0 to 1.
package drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;
    public float progress;

    public ArrowDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorControlNormal});
        paint.setColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float cx = r.exactCenterX(), cy = r.exactCenterY();
        // Sizes are fixed and the bars never spin or mirror for right-to-left layouts, unlike
        // AppCompat's DrawerArrowDrawable, which reads them from its style and spins by default.
        float half = 9 * density, gap = 6 * density, head = 6.5f * density, p = progress;
        // middle bar = arrow shaft
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        // outer bars: from full-width bars to the two strokes of the arrow head at the left end
        for (int sign = -1; sign <= 1; sign += 2) {
            float y = cy + sign * gap;
            canvas.drawLine(cx - half, y + (cy - y) * p, cx + half + (head - 2 * half) * p,
                    y + (cy + sign * head - y) * p, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(24 * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
