/*
 * Thickens or decorates a TextView's text by changing the view's own Paint: a fill-and-stroke
 * outline of a chosen width, fake bold, or strike-through. The fixed-width helpers all delegate to
 * applyStroke.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextBoldHelper {
    public static void applyStrokeFour(TextView textView) {
        applyStroke(textView, 4);
    }

    public static void applyStrokeThree(TextView textView) {
        applyStroke(textView, 3);
    }

    public static void applyStrokeTwo(TextView textView) {
        applyStroke(textView, 2);
    }

    public static void applyStrokeOne(TextView textView) {
        applyStroke(textView, 1);
    }

    public static void applyStroke(TextView textView, int width) {
        // Negative widths are clamped to 0.
        if (width < 0) {
            width = 0;
        }
        // The stroke width only thickens the glyphs when the style draws the stroke as well as the
        // fill.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
    }


    public static void clearStroke(TextView textView) {
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0);
    }

    public static void enableBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    public static void disableBold(TextView textView) {
        textView.getPaint().setFakeBoldText(false);
    }

    public static void applyStrikeThrough(TextView textView) {
        // setFlags replaces every flag on the paint, so flags set earlier, including the fake bold
        // set by enableBold, are cleared. Only anti-aliasing and strike-through remain.
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
