// Shared by the ad SDK stand-ins in stubs/ (no SDK's code): the placeholder that stands where an
// SDK would show its ad, the main-looper posting their callbacks come through, and the switches a
// test flips to make an SDK answer "no ad".
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {
    /** How long a full-screen ad plays before it ends by itself. */
    public static final long SHOW_MS = 3000;
    /** Set by a test: the vivo ad SDK answers "no ad" and fails loads and plays. */
    public static boolean vivoFails = false;
    /** Set by a test: the com.game.officialad SDK fails init and every ad. */
    public static boolean adSdkFails = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Done {
        void run(boolean playedOut);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** One solid colour with a readable word. */
    public static TextView view(Context context) {
        TextView v = new TextView(context);
        v.setText("广告");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(0xc6, 0x28, 0x28));
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(120);
        return v;
    }

    /** Covers the activity for SHOW_MS, or until tapped; done runs once, told which. */
    public static void cover(Activity activity, Done done) {
        TextView v = view(activity);
        activity.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setOnClickListener(x -> end(v, done, false));
        MAIN.postDelayed(() -> end(v, done, true), SHOW_MS);
    }

    private static void end(View v, Done done, boolean playedOut) {
        if (v.getParent() == null) {
            return;
        }
        ((ViewGroup) v.getParent()).removeView(v);
        done.run(playedOut);
    }
}
