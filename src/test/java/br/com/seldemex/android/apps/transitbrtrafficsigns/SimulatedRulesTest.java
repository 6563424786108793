/*
 * Tests the rules under the quizzes. SimulatedQuestionLoader.buildQuestions is run for quiz types
 * 1 to 7, and each result is grouped by image to check which pools it drew from. SettingsPrefs is
 * checked against the values its setters accept and against what it reads back from the shared
 * preferences file.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.content.SettingsPrefs;
import app.content.SimulatedQuestionLoader;
import app.model.Question;

/**
 * Rules under the quizzes: how questions are drawn, and which settings are accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulatedRulesTest {

    /**
     * A question's imageResId names the pool it was drawn from, so these five ids serve as the
     * pool keys in the expected mixes.
     */
    private static final int REG = R.drawable.img_sign_regulation;
    private static final int WAR = R.drawable.img_sign_warning;
    private static final int AUX = R.drawable.img_sign_serv_auxiliary;
    private static final int TOU = R.drawable.img_sign_tourism;
    private static final int HOR = R.drawable.img_learn_horizontal;

    private final Context context = RuntimeEnvironment.getApplication();

    /** Pool image -> number of questions drawn from that pool, checking each question on the way. */
    private Map<Integer, Integer> mix(List<Question> questions, Map<String, String> correct) {
        Set<String> texts = new HashSet<>();
        Map<Integer, Integer> counts = new HashMap<>();
        for (Question q : questions) {
            texts.add(q.text);
            counts.merge(q.imageResId, 1, Integer::sum);
            assertEquals(q.text, correct.get(q.text), q.correctAnswer);
            assertEquals(q.text, 4, q.options.length);
            assertEquals(q.text, 4, new HashSet<>(Arrays.asList(q.options)).size());
            assertTrue(q.text, Arrays.asList(q.options).contains(q.correctAnswer));
        }
        assertEquals(30, questions.size());
        assertEquals(30, texts.size());
        return counts;
    }

    /**
     * Reads its arguments as image and count pairs, so counts(REG, 15, WAR, 15) gives {REG=15,
     * WAR=15}. An odd number of arguments would throw on imageAndCount[i + 1].
     */
    private static Map<Integer, Integer> counts(int... imageAndCount) {
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < imageAndCount.length; i += 2) map.put(imageAndCount[i], imageAndCount[i + 1]);
        return map;
    }

    /** Each quiz type gets 30 distinct questions in its pool mix, each with its right answer among 4 options. */
    @Test
    public void buildQuestionsGivesThirtyDistinctQuestionsInEachTypesMix() {
        int[][] pools = {
                {R.array.list_simulated_regulation_question, R.array.list_simulated_regulation_answer},
                {R.array.list_simulated_warning_question, R.array.list_simulated_warning_answer},
                {R.array.list_simulated_serv_auxiliary_question, R.array.list_simulated_serv_auxiliary_answer},
                {R.array.list_simulated_tourism_question, R.array.list_simulated_tourism_answer},
                {R.array.list_simulated_horizontal_question, R.array.list_simulated_horizontal_answer}};
        Map<String, String> correct = new HashMap<>();
        for (int[] pool : pools) {
            String[] q = context.getResources().getStringArray(pool[0]);
            String[] a = context.getResources().getStringArray(pool[1]);
            // The right answer is the text before the first ";" in the answer entry, so "a;b;c"
            // gives "a". The map is keyed by question text, so a text found in two pools keeps the
            // answer from the last pool read.
            for (int i = 0; i < q.length; i++) correct.put(q[i], a[i].split(";")[0]);
        }
        SimulatedQuestionLoader loader = new SimulatedQuestionLoader(context);
        assertEquals(counts(REG, 30), mix(loader.buildQuestions(1), correct));
        assertEquals(counts(WAR, 30), mix(loader.buildQuestions(2), correct));
        assertEquals(counts(REG, 15, WAR, 15), mix(loader.buildQuestions(3), correct));
        assertEquals(counts(AUX, 30), mix(loader.buildQuestions(4), correct));
        assertEquals(counts(TOU, 30), mix(loader.buildQuestions(5), correct));
        assertEquals(counts(HOR, 30), mix(loader.buildQuestions(6), correct));
        // Type 7 mixes all five pools: 8 + 7 + 5 + 5 + 5 = 30 questions.
        assertEquals(counts(REG, 8, WAR, 7, AUX, 5, TOU, 5, HOR, 5), mix(loader.buildQuestions(7), correct));
    }

    /** Setters store only the allowed values; getters give the defaults until then. */
    @Test
    public void settingsPrefsStoresOnlyAllowedValues() {
        SettingsPrefs settings = new SettingsPrefs(context);
        // These are the defaults read before anything has been stored.
        assertEquals(10, settings.getTrainingQuestions());
        assertEquals(60000, settings.getChallengeDuration());
        assertEquals(10000, settings.getEndlessDuration());
        assertTrue(settings.isSoundEnabled());
        assertTrue(settings.isVibratorEnabled());

        // Allowed values are stored first. The values 25, 120 and 0 must then be ignored, which
        // leaves 30, 120000 and 20000.
        settings.setTrainingQuestions(30);
        settings.setChallengeDuration(120000);
        settings.setEndlessDuration(20000);
        settings.setTrainingQuestions(25);
        settings.setChallengeDuration(120);
        settings.setEndlessDuration(0);
        // A new instance reads back the stored values, which shows they were written to
        // preferences and not only kept in memory.
        SettingsPrefs reread = new SettingsPrefs(context);
        assertEquals(30, reread.getTrainingQuestions());
        assertEquals(120000, reread.getChallengeDuration());
        assertEquals(20000, reread.getEndlessDuration());
    }

    /** Stored numbers outside the allowed sets, or values of the wrong type, read as the defaults. */
    @Test
    public void settingsPrefsFallsBackOnUnknownOrWronglyTypedValues() {
        // Writes directly to the file name and keys that SettingsPrefs reads. 15, 30000 and 5000
        // are ints outside the allowed sets, so they read as the defaults. The boolean false for
        // the vibrator is a valid value and is honoured.
        SharedPreferences prefs = context.getSharedPreferences("prefs_transitbr_traffic_signs", Context.MODE_PRIVATE);
        prefs.edit().putInt("settings_training_questions", 15).putInt("settings_challenge_duration", 30000)
                .putInt("settings_endless_duration", 5000).putBoolean("settings_vibrator", false).commit();
        SettingsPrefs settings = new SettingsPrefs(context);
        assertEquals(10, settings.getTrainingQuestions());
        assertEquals(60000, settings.getChallengeDuration());
        assertEquals(10000, settings.getEndlessDuration());
        assertFalse(settings.isVibratorEnabled());

        // Every key now has the wrong type: a string or a long where an int is expected, and a
        // string or an int where a boolean is expected. All of them read as the defaults. The
        // vibrator turning back to true on the same instance shows that the getters read the file
        // on each call.
        prefs.edit().putString("settings_training_questions", "20").putLong("settings_challenge_duration", 90000L)
                .putString("settings_endless_duration", "15000").putString("settings_sound", "false")
                .putInt("settings_vibrator", 0).commit();
        assertEquals(10, settings.getTrainingQuestions());
        assertEquals(60000, settings.getChallengeDuration());
        assertEquals(10000, settings.getEndlessDuration());
        assertTrue(settings.isSoundEnabled());
        assertTrue(settings.isVibratorEnabled());
    }
}
