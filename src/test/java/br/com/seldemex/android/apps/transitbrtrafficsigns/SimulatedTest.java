/*
 * Robolectric tests that drive the quiz feature across its screens: the main activity's third tab
 * and its mode and settings dialogs, the quiz activity in three modes chosen by the mode and type
 * extras, the quit dialog, and the result activity. The main looper is paused, so every test moves
 * its virtual clock with idle to let posted work run: animations, the next question, countdowns
 * and dialog display. The helpers start the activities, tap options using answers read from the
 * app's string arrays, and check the intent a finished quiz sends to the result screen. That
 * intent's answer list is then fed back into the result activity to check its score and filters.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.content.SettingsPrefs;
import app.dialogs.ModeSimulatedDialogFragment;
import app.dialogs.QuitSimulatedDialogFragment;
import app.dialogs.SimulatedSettingsDialog;
import app.learn.SimulatedFragment;
import app.learn.SimulatedListFragment;
import app.model.Answer;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.SimulatedActivity;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.SimulatedResultActivity;

/**
 * Simulated tab, settings, the three quiz modes, quitting and the result screen (jobs 9-15).
 */
@RunWith(RobolectricTestRunner.class)
public class SimulatedTest {

    /**
     * Runs every task on the main looper that falls due within the next ms of virtual time;
     * idle(0) runs only work already due, such as a just-committed fragment.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Keeps the last matching fragment and gives null when none is attached, which the tests use
     * to check that a dialog was dismissed.
     */
    private static <T> T fragment(AppCompatActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and the idle(0)
        // after it runs whatever those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    private static MainActivity simulatedTab() {
        MainActivity activity = start(MainActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        idle(0);
        return activity;
    }

    private static SimulatedActivity quiz(int mode, int type) {
        return quizRun(mode, type).get();
    }

    /** A quiz whose host the test can pause and resume. */
    private static ActivityController<SimulatedActivity> quizRun(int mode, int type) {
        // The controller is returned rather than the activity so that tests can pause, resume or
        // destroy the quiz host.
        ActivityController<SimulatedActivity> run = Robolectric.buildActivity(SimulatedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimulatedActivity.class)
                        .putExtra("param_simulated_mode", mode).putExtra("param_simulated_type", type)).setup();
        idle(0);
        return run;
    }

    private static void answer(Activity quiz, boolean right) {
        tap(quiz, right);
        // One second lets the answer's feedback play and the next question appear; the timing
        // tests below count these seconds toward their totals.
        idle(1000);
    }

    /** Taps the right (or a wrong) option, knowing the right one from the resource arrays. */
    private static void tap(Activity quiz, boolean right) {
        // Maps each question to the first ";"-separated item of its answer string, so an answer
        // entry "X;Y;Z" makes "X" the right option.
        Map<String, String> correct = new HashMap<>();
        for (String pool : new String[] {"regulation", "warning", "horizontal"}) {
            String[] q = strings(quiz, pool + "_question"), a = strings(quiz, pool + "_answer");
            for (int i = 0; i < q.length; i++) correct.put(q[i], a[i].split(";")[0]);
        }
        String question = ((TextView) quiz.findViewById(R.id.txv_question)).getText().toString();
        // The question text is the failure message, so a question missing from every pool is named
        // when the test fails.
        assertNotNull(question, correct.get(question));
        for (int id : new int[] {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d}) {
            Button button = quiz.findViewById(id);
            // With right false, this taps the first button whose text differs from the correct
            // one.
            if (button.getText().toString().equals(correct.get(question)) == right) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no option to tap for " + question);
    }

    private static String[] strings(Activity a, String name) {
        // Looks the array up by name at run time, for example list_simulated_warning_answer.
        return a.getResources().getStringArray(a.getResources().getIdentifier("list_simulated_" + name, "array", a.getPackageName()));
    }

    /** The result screen's intent that the finished quiz started. */
    private static Intent result(Activity quiz, int mode, int type) {
        // getNextStartedActivity removes the recorded intent, so a later call gives null unless
        // another activity was started; the tests rely on this to prove the result screen starts
        // only once.
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(SimulatedResultActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra reads as 0, which no tested mode or type uses, so a missing extra fails
        // these checks.
        assertEquals(mode, next.getIntExtra("arg_simulated_mode", 0));
        assertEquals(type, next.getIntExtra("arg_simulated_type", 0));
        assertTrue(quiz.isFinishing());
        return next;
    }

    private static List<Answer> answers(Intent result) {
        return result.getParcelableArrayListExtra("arg_simulated_historic");
    }

    private static SimulatedResultActivity resultScreen(ArrayList<Answer> answers) {
        // The mode 1, type 1 quiz is started only so that onSimulatedResult can build the result
        // intent from the given answers; the result screen is then launched with that intent.
        SimulatedActivity quiz = quiz(1, 1);
        quiz.onSimulatedResult(1, 1, answers);
        return start(SimulatedResultActivity.class, shadowOf(quiz).getNextStartedActivity());
    }

    private static void quit(AppCompatActivity activity, int button) {
        // The idle(0) lets a just-requested quit dialog fragment show before the test looks it up,
        // and the idle(0) after the click lets the dismissal and any finish take effect.
        idle(0);
        AlertDialog dialog = (AlertDialog) fragment(activity, QuitSimulatedDialogFragment.class).getDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle(0);
    }

    private static int filter(SimulatedResultActivity screen, int item) {
        // performIdentifierAction returns true only when the menu item exists and is handled; the
        // adapter count after it is the number of rows the filter left.
        assertTrue(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
        idle(0);
        return ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Tapping quiz type 1 opens the mode dialog; its training image starts that quiz, once. */
    @Test
    public void menuTapOpensModeDialogAndTrainingStartsQuiz() {
        MainActivity activity = simulatedTab();
        RecyclerView list = fragment(activity, SimulatedListFragment.class).requireView().findViewById(R.id.recycler);
        // The list has 7 rows; the first row is quiz type 1.
        assertEquals(7, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle(1000);
        ModeSimulatedDialogFragment dialog = fragment(activity, ModeSimulatedDialogFragment.class);
        assertEquals(1, dialog.requireArguments().getInt("param_simulated_mode"));

        dialog.requireView().findViewById(R.id.imv_training).performClick();
        // The challenge tap comes right after the training tap, and the final null check shows it
        // started nothing more.
        dialog.requireView().findViewById(R.id.imv_challenge).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The quiz starts only after a delay, so nothing has started before 300 ms pass and
        // exactly one intent is recorded after them.
        idle(300);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimulatedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("param_simulated_mode", 0));
        assertEquals(1, started.getIntExtra("param_simulated_type", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The settings action stores the choices with toasts, and the next dialog shows them again. */
    @Test
    public void settingsDialogStoresChoicesAndShowsThemAgain() {
        MainActivity activity = simulatedTab();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        idle(0);
        Dialog dialog = fragment(activity, SimulatedSettingsDialog.class).getDialog();
        dialog.findViewById(R.id.rdb_training_questions_20).performClick();
        assertEquals(activity.getString(R.string.simulated_settings_questions_training_20_toast),
                ShadowToast.getTextOfLatestToast());
        // Each switch is clicked once and both read false afterwards, so both start enabled.
        dialog.findViewById(R.id.swt_vibrator).performClick();
        dialog.findViewById(R.id.swt_sound).performClick();
        assertEquals(activity.getString(R.string.simulated_settings_switch_sound_off_toast),
                ShadowToast.getTextOfLatestToast());
        SettingsPrefs prefs = new SettingsPrefs(activity);
        assertEquals(20, prefs.getTrainingQuestions());
        assertFalse(prefs.isSoundEnabled());
        assertFalse(prefs.isVibratorEnabled());
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The negative button dismisses the dialog, and its fragment is then removed.
        assertNull(fragment(activity, SimulatedSettingsDialog.class));

        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        idle(0);
        SimulatedSettingsDialog again = fragment(activity, SimulatedSettingsDialog.class);
        // The reopened dialog shows the stored values: 20 questions, sound off and vibration off.
        assertEquals(R.id.rdb_training_questions_20, again.trainingQuestionsGroup.getCheckedRadioButtonId());
        assertFalse(again.soundSwitch.isChecked());
        assertFalse(again.vibratorSwitch.isChecked());
    }

    /** With 20 set, training asks 20 questions and the result screen scores the answers given. */
    @Test
    public void trainingRunsSetCountAndResultScoresAnswers() {
        new SettingsPrefs(RuntimeEnvironment.getApplication()).setTrainingQuestions(20);
        SimulatedActivity quiz = quiz(1, 1);
        TextView status = quiz.findViewById(R.id.txv_status);
        for (int i = 1; i <= 20; i++) {
            assertEquals(i + " / 20", status.getText().toString());
            // i > 5 makes the first 5 answers wrong and the last 15 right.
            answer(quiz, i > 5);
        }
        Intent intent = result(quiz, 1, 1);
        assertEquals(20, answers(intent).size());

        SimulatedResultActivity screen = start(SimulatedResultActivity.class, intent);
        // 15 right of 20 gives a score of 75.0.
        assertEquals(screen.getString(R.string.simulated_result_score, 75.0f), screen.scoreText.getText().toString());
        assertEquals(screen.getString(R.string.simulated_result_hint, 15), screen.hitsText.getText().toString());
        assertEquals(screen.getString(R.string.simulated_result_error, 5), screen.errorText.getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertEquals(20, list.getAdapter().getItemCount());
        Answer wrong = answers(intent).get(0);
        Spanned text = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.txv_answer)).getText();
        // Row 0 holds the first answer, which was wrong: the given text, then a newline, then the
        // correct text in parentheses.
        assertEquals(wrong.getGiven() + "\n(" + wrong.getCorrect() + ")", text.toString());
        StrikethroughSpan[] spans = text.getSpans(0, text.length(), StrikethroughSpan.class);
        assertEquals(1, spans.length);
        // The only strikethrough covers the given text, not the correction.
        assertEquals(wrong.getGiven(), text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    /** The challenge countdown (60 s by default) ends the run with every answer given, once. */
    @Test
    public void challengeCountdownEndsRunWithAllAnswers() {
        ActivityController<SimulatedActivity> run = quizRun(2, 2);
        SimulatedActivity quiz = run.get();
        answer(quiz, true);
        answer(quiz, false);
        answer(quiz, true);
        // The three answers used 3 s, so the clock is at 57 s here, before the 60 s countdown
        // ends.
        idle(54000);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        // 6 s more brings the clock to 63 s, past 60 s, so the run ends with the three answers.
        idle(6000);
        List<Answer> answers = answers(result(quiz, 2, 2));
        assertEquals(3, answers.size());
        assertTrue(answers.get(0).isCorrect() && !answers.get(1).isCorrect() && answers.get(2).isCorrect());

        // After pausing and resuming the finished quiz, 3 s more start no second result screen.
        run.pause().resume();
        idle(3000);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    /** Endless goes on after right answers; the first wrong one or a question's time-out (10 s) ends it. */
    @Test
    public void endlessEndsAtFirstWrongAnswerOrTimeOut() {
        SimulatedActivity quiz = quiz(3, 6);
        answer(quiz, true);
        answer(quiz, true);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        answer(quiz, false);
        List<Answer> answers = answers(result(quiz, 3, 6));
        assertEquals(3, answers.size());
        assertTrue(answers.get(0).isCorrect() && answers.get(1).isCorrect() && !answers.get(2).isCorrect());

        quiz = quiz(3, 6);
        // 8 s plus the 1 s inside answer keeps the first question under its 10 s limit.
        idle(8000);
        answer(quiz, true);
        // The second answer lands at about 16 s, less than 10 s after the second question
        // appeared.
        idle(7000);
        answer(quiz, true);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        // 12 s without an answer exceeds 10 s, ending the run; the time-out adds no entry, so two
        // answers remain.
        idle(12000);
        assertEquals(2, answers(result(quiz, 3, 6)).size());
    }

    /**
     * Pausing while a right answer's animation plays, and resuming during it or after the next
     * question is shown, leaves one countdown: the run goes on past the first question's time.
     */
    @Test
    public void endlessPauseDuringAnswerKeepsOneCountdown() {
        // The false pass resumes while the answer feedback still plays; the true pass idles 1 s
        // while paused, so the next question is shown before resuming.
        for (boolean nextShownWhilePaused : new boolean[] {false, true}) {
            ActivityController<SimulatedActivity> run = quizRun(3, 6);
            tap(run.get(), true);
            run.pause();
            if (nextShownWhilePaused) idle(1000);
            run.resume();
            // Resuming at 0 or 1 s, then 5 s, the 1 s inside answer and 6.5 s, puts the check at
            // 12.5 or 13.5 s. That is past 10 s, so a leftover first-question countdown, or a
            // second one started on resume, would have ended the run. The second question was
            // answered 6.5 s earlier, so a single countdown has not.
            idle(5000);
            answer(run.get(), true);
            idle(6500);
            assertNull(shadowOf(run.get()).getNextStartedActivity());
            // Destroying the host keeps its posted work from running into the next pass on the
            // same looper.
            run.pause().stop().destroy();
        }
    }

    /** Back during a quiz and on the result screen asks first: continue stays, exit leaves. */
    @Test
    public void backAsksBeforeQuittingQuizAndResult() {
        SimulatedActivity quiz = quiz(1, 1);
        quiz.onBackPressed();
        // Negative is continue: the quiz keeps running with its fragment attached.
        quit(quiz, Dialog.BUTTON_NEGATIVE);
        assertFalse(quiz.isFinishing());
        assertNotNull(fragment(quiz, SimulatedFragment.class));
        quiz.onBackPressed();
        quit(quiz, Dialog.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());

        SimulatedResultActivity screen = resultScreen(new ArrayList<>());
        screen.onBackPressed();
        quit(screen, Dialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        // The toolbar's home item asks through the same quit dialog as Back.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        quit(screen, Dialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    /** The result menu shows all, only right or only wrong answers; none left shows the empty text. */
    @Test
    public void resultMenuFiltersAnswers() {
        ArrayList<Answer> answers = new ArrayList<>();
        answers.add(new Answer(1, R.drawable.img_sign_regulation, "Q1", "A", "A", 1000));
        // The fourth and fifth arguments match only in Q1 and Q3; the expected counts of 2 right
        // and 1 wrong show that matching strings count as right.
        answers.add(new Answer(2, R.drawable.img_sign_regulation, "Q2", "B", "C", 2000));
        answers.add(new Answer(3, R.drawable.img_sign_regulation, "Q3", "D", "D", 3000));
        SimulatedResultActivity screen = resultScreen(answers);
        assertEquals(2, filter(screen, R.id.action_filter_answer_by_correct));
        assertEquals(1, filter(screen, R.id.action_filter_answer_by_incorrect));
        // With one wrong answer left after filtering, the empty-list text stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txv_empty_list).getVisibility());
        assertEquals(3, filter(screen, R.id.action_filter_answer_by_all));

        answers.remove(1);
        SimulatedResultActivity allRight = resultScreen(answers);
        // After Q2 is removed every answer is right, so the wrong-only filter leaves no rows and
        // the empty-list text is shown.
        assertEquals(0, filter(allRight, R.id.action_filter_answer_by_incorrect));
        assertEquals(View.VISIBLE, allRight.findViewById(R.id.txv_empty_list).getVisibility());
    }
}
