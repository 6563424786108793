package b.s;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Shared helpers: function colours, duration text, toasts, search text and the view animations.
 * Each animation calls its listener, which may be null, when it ends.
 */
public class Utils {

    /**
     * The colour of a sign function, one per function string.
     */
    public static int getFunctionColor(Context context, String function) {
        int color = R.color.colorPrimaryDark;
        if (context.getString(R.string.traffic_sign_function_regulation).equals(function)) {
            color = R.color.color_function_regulation;
        } else if (context.getString(R.string.traffic_sign_function_warning).equals(function)) {
            color = R.color.color_function_warning;
        } else if (context.getString(R.string.traffic_sign_function_serv_auxiliary).equals(function)) {
            color = R.color.color_function_serv_auxiliary;
        } else if (context.getString(R.string.traffic_sign_function_educational).equals(function)) {
            color = R.color.color_function_educational;
        } else if (context.getString(R.string.traffic_sign_function_identification).equals(function)) {
            color = R.color.color_function_identification;
        } else if (context.getString(R.string.traffic_sign_function_tourism).equals(function)) {
            color = R.color.color_function_tourism;
        }
        return ContextCompat.getColor(context, color);
    }

    /**
     * A duration in ms as minutes, seconds and tenths: 65400 gives "1:05.4".
     */
    public static String formatDuration(long ms) {
        return String.format(Locale.ROOT, "%d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    /**
     * A short toast.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lower-cased text without accents, for matching: "Advertência" gives "advertencia".
     */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /**
     * Press: shrinks a little and grows back.
     */
    public static void animatePress(View view, AnimatorListenerAdapter listener) {
        play(listener, 100, scale(view, 1.0f, 0.9f), scale(view, 0.9f, 1.0f));
    }

    /**
     * Wrong answer: shakes sideways.
     */
    public static void animateWrongAnswer(View view, AnimatorListenerAdapter listener) {
        play(listener, 400, ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 0f));
    }

    /**
     * Hides the sign: fades and shrinks it away.
     */
    public static void animateHideSign(View view, AnimatorListenerAdapter listener) {
        play(listener, 300, together(scale(view, 1.0f, 0.5f), ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)));
    }

    /**
     * Shows the sign: fades and grows it back.
     */
    public static void animateShowSign(View view, AnimatorListenerAdapter listener) {
        play(listener, 300, together(scale(view, 0.5f, 1.0f), ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)));
    }

    /**
     * Shows the finished text, growing from nothing.
     */
    public static void animateShowFinished(View view, AnimatorListenerAdapter listener) {
        view.setVisibility(View.VISIBLE);
        play(listener, 600, together(scale(view, 0f, 1.0f), ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)));
    }

    /**
     * Right answer: grows a little and back.
     */
    public static void animateRightAnswer(View view, AnimatorListenerAdapter listener) {
        play(listener, 200, scale(view, 1.0f, 1.2f), scale(view, 1.2f, 1.0f));
    }

    private static Animator scale(View view, float from, float to) {
        return together(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
    }

    private static Animator together(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /**
     * Plays the steps one after another, each lasting duration ms.
     */
    private static void play(AnimatorListenerAdapter listener, long duration, Animator... steps) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(steps);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
