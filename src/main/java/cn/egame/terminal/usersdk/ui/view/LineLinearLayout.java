/*
 * LinearLayout that draws a light gray 2-pixel line along its bottom edge, inset on both sides by
 * a margin read from XML, unless isHideLine is set. Both attributes are read through FindRUtil's
 * styleable lookups at construction. setWillNotDraw(false) is needed because a LinearLayout
 * otherwise skips onDraw.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameKeep;

public class LineLinearLayout extends LinearLayout implements EgameKeep {

    private Rect mRect;
    private Paint mPaint;
    private int horizontalMargin;
    /**
     * Public and read on every draw, so a change takes effect at the next invalidate.
     */
    public boolean isHideLine = false;

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, FindRUtil.<int[]>getFieldFromStyleable("LineLinearLayout", SdkConfig.context));
        // The margin is read as a plain integer and used as pixels, so 20 on a 300 px wide layout
        // draws from x 20 to x 280.
        horizontalMargin = a.getInteger(FindRUtil.<Integer>getFieldFromStyleable("LineLinearLayout_horizontal_margin", SdkConfig.context), 0);
        isHideLine = a.getBoolean(FindRUtil.<Integer>getFieldFromStyleable("LineLinearLayout_isHideLine", SdkConfig.context), false);
        a.recycle();
        setWillNotDraw(false);
        init();
    }

    private void init() {
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int h = getHeight();
        if (!isHideLine) {
            // y equals the height, so the line lies on the bottom edge and only the upper half of
            // its 2 px stroke falls inside the view.
            canvas.drawLine(0 + horizontalMargin, h, getWidth() - horizontalMargin, h, mPaint);
        }
        super.onDraw(canvas);
    }
}
