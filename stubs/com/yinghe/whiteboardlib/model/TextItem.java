// Stand-in for the WhiteBoard library's (yinghe, not published) model.TextItem: text placed on a sketch.
package com.yinghe.whiteboardlib.model;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Text drawn at (x, y), wrapped to maxWidth. Kept with the strokes, so undo removes it too. */
public class TextItem extends DrawingItem {
    public String text;
    public int x;
    public int y;
    public int maxWidth;
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    public TextItem(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null) {
            return;
        }
        StaticLayout layout = new StaticLayout(text, textPaint, Math.max(1, maxWidth),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }
}
