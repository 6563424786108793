/*
 * Runs a timed quiz round in which a single countdown, read from saved settings, covers the whole
 * round while questions are shown one after another. A tap on one of the four answer buttons
 * disables them, stamps the response time, records an Answer and starts the right- or wrong-answer
 * animation. The end of that animation advances the question number and hides the sign, and the
 * end of the hide animation shows the next question. When the countdown expires, finishChallenge
 * disables input and, after the finished text animates, passes the answers to the host through
 * SimulatedResultListener. The context stored by onAttach is needed by onActivityCreated, which
 * runs after the views are bound in onCreateView and onViewCreated.
 */
package app.learn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.content.SimulatedQuestionLoader;
import app.listener.SimulatedResultListener;
import app.model.Answer;
import app.model.ElapsedTimer;
import app.model.Question;
import app.model.SoundPlayer;

import b.s.Utils;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import java.util.ArrayList;

public class ChallengeFragment extends Fragment {
    //UI components
    private AppCompatImageView signView;
    private AppCompatTextView questionView;
    private Button buttonA;
    private Button buttonB;
    private Button buttonC;
    private Button buttonD;
    private AppCompatTextView timeView;
    private AppCompatTextView statusView;
    private TextView finishedView;

    private SimulatedResultListener resultListener;
    private CountDownTimer countDownTimer;
    private SoundPlayer soundPlayer;
    private Context context;
    private Vibrator vibrator;
    /**
     * Milliseconds still left as of the most recent tick. onResume restarts the countdown from
     * this value after onPause has cancelled it.
     */
    private long timeLeft;
    /**
     * finished stops answerListener from moving to another question once the round has ended.
     * paused records that onPause cancelled the countdown.
     */
    private boolean soundEnabled, vibrationEnabled, finished, paused;
    /**
     * questionNumber starts at 1 in onActivityCreated and goes up by one after each answer
     * animation. The value current at the tap is stored in that Answer.
     */
    private int simulatedType, simulatedMode, questionNumber;
    /**
     * Questions are taken from the front and removed, so the list shrinks by one per question
     * until nextQuestion refills it.
     */
    private ArrayList<Question> questions;
    /**
     * Holds one entry per tap, in answer order, and is handed whole to the listener when the round
     * ends.
     */
    private ArrayList<Answer> answers;
    private Question currentQuestion;
    /**
     * Its startTime is set when a question appears and its endTime on the tap, so the recorded
     * time runs from display to answer.
     */
    private ElapsedTimer responseTimer;

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Disabling the buttons first keeps a second tap from recording another answer for the
            // same question. nextQuestion enables them again.
            setAnswerButtonsEnabled(false);
            // endTime has to be set before checkAnswer reads getElapsedTime. elapsedRealtime is a
            // monotonic clock, so changes to the wall clock do not skew the result.
            responseTimer.endTime = SystemClock.elapsedRealtime();
            Button button = (Button) v;
            Utils.animatePress(v, null);
            // The button's own label is the answer, so it must match currentQuestion.correctAnswer
            // character for character to count as right.
            checkAnswer(button.getText().toString());
        }
    };

    private AnimatorListenerAdapter answerListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);

            // If the countdown ran out while this animation played, finishChallenge has already
            // started the closing animation, so no further question is shown.
            if (!finished)
            {
                questionNumber++;
                updateStatus();
                Utils.animateHideSign(signView,
                        nextQuestionListener);
            }
        }
    };

    private AnimatorListenerAdapter nextQuestionListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);
            // The next question is swapped in while the sign is hidden and is then animated back
            // into view.
            nextQuestion();
            Utils.animateShowSign(signView,null);
        }
    };

    private AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);
            // Results leave the fragment only here, after the finished text has animated.
            resultListener.onSimulatedResult(simulatedMode,
                    simulatedType,
                    answers);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // All four buttons share one listener, which tells them apart by the view it receives.
        buttonA.setOnClickListener(onClickListener);
        buttonB.setOnClickListener(onClickListener);
        buttonC.setOnClickListener(onClickListener);
        buttonD.setOnClickListener(onClickListener);

        // When getArguments() is null, both type and mode fall back to 1.
        if (getArguments() != null)
        {
            simulatedType = getArguments().getInt("param_simulated_type");
            simulatedMode = getArguments().getInt("param_simulated_mode");
        }
        else
        {
            simulatedType = 1;
            simulatedMode = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_simulated, container, false);

        timeView = view.findViewById(R.id.txv_time);
        statusView = view.findViewById(R.id.txv_status);
        finishedView = view.findViewById(R.id.txv_finished);

        signView = view.findViewById(R.id.imv_sign);
        questionView = view.findViewById(R.id.txv_question);

        buttonA = view.findViewById(R.id.btn_a);
        buttonB = view.findViewById(R.id.btn_b);
        buttonC = view.findViewById(R.id.btn_c);
        buttonD = view.findViewById(R.id.btn_d);

        return view;
    }

    /**
     * The answer is recorded before it is judged, so both right and wrong answers appear in the
     * results. Both branches pass answerListener, so the round continues in the same way after
     * either one.
     */
    private void checkAnswer(String answer)
    {
        answers.add(new Answer(questionNumber,
                currentQuestion.imageResId,
                currentQuestion.text,
                answer,
                currentQuestion.correctAnswer,
                responseTimer.getElapsedTime()));

        // This is an exact, case-sensitive string comparison between the button label and the
        // stored correct answer.
        if (answer.equals(currentQuestion.correctAnswer))
        {
            if (soundEnabled) soundPlayer.playCorrectSound();
            Utils.animateRightAnswer(signView,
                    answerListener);
        }
        else
        {
            if (soundEnabled) soundPlayer.playWrongSound();
            Utils.animateWrongAnswer(signView,
                    answerListener);

            // Only wrong answers vibrate, for 400 ms, and only when the service exists, the
            // setting is on and the device has a vibrator. API 26 (O) and above use
            // VibrationEffect; older versions use the plain duration overload.
            if (vibrator != null && vibrationEnabled)
                if (vibrator.hasVibrator())
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationEffect.createOneShot(400,
                                VibrationEffect.DEFAULT_AMPLITUDE));
                    else vibrator.vibrate(400);
        }
    }

    private void setAnswerButtonsEnabled(boolean enabled)
    {
        buttonA.setEnabled(enabled);
        buttonB.setEnabled(enabled);
        buttonC.setEnabled(enabled);
        buttonD.setEnabled(enabled);
    }

    private void updateStatus()
    {
        statusView.setText(
                getResources().getString(R.string.simulated_status, questionNumber, questionNumber));
    }

    private void startCountDown(long milli)
    {
        if (milli < 0)
        {
            finishChallenge();
        }

        timeLeft = milli;

        // The reference is kept so that finishChallenge and onPause can cancel this timer.
        countDownTimer = new CountDownTimer(milli, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timeLeft = millisUntilFinished;
                // Integer division truncates, so a tick at 60999 ms displays 60. The extra second
                // that callers add lets the first display show the full setting rather than one
                // second less.
                timeView.setText(getResources().getString(R.string.simulated_time, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish()
            {
                // This ends the round even while an answer animation is running. answerListener
                // then sees finished and stops there.
                finishChallenge();
            }
        }.start();
    }

    /**
     * When the list runs out it is rebuilt for the same type, so the round keeps supplying
     * questions until time is up. Each question needs at least four options.
     */
    private void nextQuestion()
    {
        if (questions.isEmpty())
        {
            SimulatedQuestionLoader loader = new SimulatedQuestionLoader(context);
            questions = loader.buildQuestions(simulatedType);
        }

        currentQuestion = questions.get(0);
        questions.remove(0);
        signView.setImageResource(currentQuestion.imageResId);
        questionView.setText(currentQuestion.text);
        buttonA.setText(currentQuestion.options[0]);
        buttonB.setText(currentQuestion.options[1]);
        buttonC.setText(currentQuestion.options[2]);
        buttonD.setText(currentQuestion.options[3]);
        setAnswerButtonsEnabled(true);
        // The start time is taken once the question is on screen and answerable, which pairs with
        // the endTime set in onClick.
        responseTimer.startTime = SystemClock.elapsedRealtime();
    }

    private void finishChallenge()
    {
        // finished is set first so that an answer animation still in progress does not advance to
        // a new question.
        finished = true;
        setAnswerButtonsEnabled(false);
        if (countDownTimer != null) countDownTimer.cancel();
        timeView.setText(getResources().getString(R.string.simulated_time_end));
        Utils.animateShowFinished(finishedView,
                finishListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        finished = false;
        paused = false;

        // Sound, vibration and duration settings all come from this one private preferences file.
        SharedPreferences preferences = context.getSharedPreferences("prefs_transitbr_traffic_signs", Context.MODE_PRIVATE);
        int challengeDurationMs;

        try
        {
            // Only 60000, 90000 or 120000 is accepted. Any other number, or a value saved under
            // another type (ClassCastException), falls back to 60000; for example, a stored 45000
            // becomes 60000.
            challengeDurationMs = preferences.getInt("settings_challenge_duration", 60000);

            if (challengeDurationMs != 60000 &&
                    challengeDurationMs != 90000 &&
                    challengeDurationMs != 120000)
                challengeDurationMs = 60000;
        }
        catch (ClassCastException e)
        {
            challengeDurationMs = 60000;
        }

        questionNumber = 1;
        // The player is created here, stopped in onStop and released in onDestroy.
        soundPlayer = new SoundPlayer(context);

        try
        {
            // If the value was saved as a non-boolean, reading it throws ClassCastException and
            // sound stays on.
            soundEnabled = preferences.getBoolean("settings_sound", true);
        }
        catch (ClassCastException e)
        {
            soundEnabled = true;
        }

        // The service can be null, which checkAnswer allows for before vibrating.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        try
        {
            vibrationEnabled = preferences.getBoolean("settings_vibrator", true);
        }
        catch (ClassCastException e)
        {
            vibrationEnabled = true;
        }

        // nextQuestion below reads questions and responseTimer, so both must be set up before it
        // is called.
        SimulatedQuestionLoader loader = new SimulatedQuestionLoader(context);
        questions = loader.buildQuestions(simulatedType);
        answers = new ArrayList<>();
        responseTimer = new ElapsedTimer();
        updateStatus();
        // For example, the 60000 setting starts a countdown of 61000 ms.
        startCountDown(challengeDurationMs + 1000);
        nextQuestion();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement the listener. Its context is also kept for preferences,
        // system services and the question loader.
        if (context instanceof SimulatedResultListener)
        {
            resultListener = (SimulatedResultListener) context;
            this.context = context;
        }
        else
            throw new RuntimeException(context.toString() + " Must implement OnSimulatedResultListener()!");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // resume the countdown that was stopped while paused, unless it had already run out
        if (paused && !finished)
        {
            // A new timer starts from the time recorded at the last tick, less 1 ms. Time that
            // passed between that tick and the pause is not subtracted.
            startCountDown(timeLeft - 1);
            paused = false;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        soundPlayer.pause();
        if (countDownTimer != null) countDownTimer.cancel();
        // Without this flag onResume() would not restart the countdown.
        paused = true;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        soundPlayer.stop();
        // Stops any vibration that is still running when the fragment leaves the screen.
        vibrator.cancel();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        context = null;
        // After the player is released it cannot play again, so this must come after every other
        // use of soundPlayer.
        soundPlayer.player.release();
    }
}
