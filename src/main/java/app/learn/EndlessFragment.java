/*
 * Runs a quiz round that goes on until a wrong answer is given or a question's own time runs out.
 * Each question shown starts a fresh countdown whose length is read from saved settings, and a tap
 * cancels it, records an Answer and starts the right- or wrong-answer animation. After a right
 * answer the end of the animation moves on to the next question. After a wrong one, checkAnswer
 * has already set finished, so the end of the animation calls finishEndless instead. finishEndless
 * disables input and, once the finished text has animated, passes the answers to the host through
 * SimulatedResultListener; it also runs straight from an expired countdown, and then no answer is
 * recorded for the question left on screen.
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

public class EndlessFragment extends Fragment {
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
    private long timeLeft;
    private boolean soundEnabled, vibrationEnabled, finished, paused;
    /**
     * durationMs is the per-question time limit in milliseconds. It is fixed in onActivityCreated
     * and used by nextQuestion each time a question starts.
     */
    private int durationMs, simulatedType, simulatedMode, questionNumber;
    private ArrayList<Question> questions;
    private ArrayList<Answer> answers;
    private Question currentQuestion;
    private ElapsedTimer responseTimer;

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            setAnswerButtonsEnabled(false);
            // Cancelling here stops an expiring countdown from calling finishEndless during the
            // answer animation. nextQuestion starts a new countdown afterwards.
            cancelTimer();
            responseTimer.endTime = SystemClock.elapsedRealtime();
            Button button = (Button) v;
            Utils.animatePress(v, null);
            checkAnswer(button.getText().toString());
        }
    };

    private AnimatorListenerAdapter answerListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);

            // finished is true here only when checkAnswer judged the answer wrong, so this path
            // ends the run.
            if (finished) finishEndless();
            else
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
     * The answer is recorded before it is judged, so the final wrong answer also appears in the
     * results.
     */
    private void checkAnswer(String answer)
    {
        answers.add(new Answer(questionNumber,
                currentQuestion.imageResId,
                currentQuestion.text,
                answer,
                currentQuestion.correctAnswer,
                responseTimer.getElapsedTime()));

        // This is an exact, case-sensitive comparison between the button label and the stored
        // correct answer.
        if (answer.equals(currentQuestion.correctAnswer))
        {
            if (soundEnabled) soundPlayer.playCorrectSound();
            Utils.animateRightAnswer(signView,
                    answerListener);
        }
        else
        {
            // a wrong answer ends the run once the animation is over
            finished = true;
            // finished was set before the animation below starts, so answerListener is certain to
            // see it when the animation ends.
            if (soundEnabled) soundPlayer.playWrongSound();

            // Only wrong answers vibrate, for 400 ms, and only when the service exists, the
            // setting is on and the device has a vibrator. API 26 (O) and above use
            // VibrationEffect.
            if (vibrator != null && vibrationEnabled)
                if (vibrator.hasVibrator())
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationEffect.createOneShot(400,
                                VibrationEffect.DEFAULT_AMPLITUDE));
                    else vibrator.vibrate(400);

            Utils.animateWrongAnswer(signView,
                    answerListener);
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
            finishEndless();
        }

        timeLeft = milli;

        // This replaces the stored reference. The earlier timer was already cancelled by the tap,
        // or by onResume before restarting.
        countDownTimer = new CountDownTimer(milli, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timeLeft = millisUntilFinished;
                // Integer division truncates, so a tick at 10999 ms displays 10. The extra second
                // that nextQuestion adds makes the first display show the full setting.
                timeView.setText(getResources().getString(R.string.simulated_time, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish()
            {
                // When time runs out, the question on screen is left unanswered and is not added
                // to answers.
                finishEndless();
            }
        }.start();
    }

    /**
     * When the list runs out it is rebuilt for the same type, so a long streak never runs short of
     * questions. Each question needs at least four options.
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
        // every question gets its own countdown
        startCountDown(durationMs + 1000);
        responseTimer.startTime = SystemClock.elapsedRealtime();
    }

    private void finishEndless()
    {
        // finished is set first so that an answer animation still in progress ends the run instead
        // of advancing.
        finished = true;
        setAnswerButtonsEnabled(false);
        cancelTimer();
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
        int endlessDurationMs;

        try
        {
            // Only 10000, 15000 or 20000 is accepted. Any other number, or a value saved under
            // another type, falls back to 10000. For example, the 15000 setting gives each
            // question a countdown of 16000 ms.
            endlessDurationMs = preferences.getInt("settings_endless_duration", 10000);

            if (endlessDurationMs != 10000 &&
                    endlessDurationMs != 15000 &&
                    endlessDurationMs != 20000)
                endlessDurationMs = 10000;
        }
        catch (ClassCastException e)
        {
            endlessDurationMs = 10000;
        }

        durationMs = endlessDurationMs;
        questionNumber = 1;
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

        // questions, answers and responseTimer must all exist before nextQuestion below starts the
        // first question and its countdown.
        SimulatedQuestionLoader loader = new SimulatedQuestionLoader(context);
        questions = loader.buildQuestions(simulatedType);
        answers = new ArrayList<>();
        responseTimer = new ElapsedTimer();
        updateStatus();
        nextQuestion();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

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
        // resume the countdown that was stopped while paused; none runs while an answer's
        // animation plays or after the run has ended, when the answer buttons are disabled
        if (paused && buttonA.isEnabled())
        {
            // Only the current question's remaining time is restored, taken from the last tick. A
            // question shown while paused has started its own countdown, which this one replaces.
            cancelTimer();
            // A new timer starts from the time recorded at the last tick, less 1 ms. Time between
            // that tick and the pause is not subtracted.
            startCountDown(timeLeft - 1);
            paused = false;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        soundPlayer.pause();
        cancelTimer();
        // Without this flag onResume() would not restart the countdown.
        paused = true;
    }

    /**
     * countDownTimer stays null until the first question starts, so this guard lets pause and
     * finish calls run before that.
     */
    private void cancelTimer()
    {
        if (countDownTimer != null) countDownTimer.cancel();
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
