/*
 * Starts the app, polls the main thread until the visible text of the first screen contains 每日优选,
 * then prints that text and draws the window into a PNG. The texts helper walks the view tree
 * depth first, so lines come out in child order within each group. The decor view is measured and
 * laid out at 1080 by 1920 before drawing, because no real display gives it a size.
 */
package com.lorvotra.love;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvotra.love.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would (README: the start command), with the stub server, and does the
 * host's part only: prints the texts the first screen shows and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        View root = activity.getWindow().getDecorView();
        // The condition rebuilds the whole text dump on every poll, so it passes only once the
        // heading sits in a visible TextView.
        waitFor(() -> texts(root, new StringBuilder()).toString().contains("每日优选"));
        System.out.println(texts(root, new StringBuilder()));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create missing directories, so target must already exist. The
        // quality value 100 has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden tabs
     * add no lines. A visible TextView with non-empty text adds one line. A ViewGroup then
     * recurses into its children in index order. The same builder is returned so that calls can be
     * chained.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
