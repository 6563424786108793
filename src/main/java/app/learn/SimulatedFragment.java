/*
 * Runs a timed, multiple-choice traffic-sign quiz of 10, 20 or 30 questions and hands the recorded
 * answers to the host activity. Setup spans the lifecycle: onAttach takes the host as listener,
 * onCreateView binds the views, onViewCreated wires the four answer buttons and reads mode and
 * type, and onActivityCreated reads preferences, builds the question pool and shows the first
 * question. Each round then runs as a chain: a button click records an Answer in checkAnswer, and
 * the listeners passed with the feedback and sign animations advance the counter and load the next
 * question, until the last answer triggers the result callback.
 */
package app.learn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import b.s.Utils;

import java.util.ArrayList;

import app.content.SimulatedQuestionLoader;
import app.listener.SimulatedResultListener;
import app.model.Answer;
import app.model.ElapsedTimer;
import app.model.Question;
import app.model.SoundPlayer;
import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

public class SimulatedFragment
  extends Fragment
{
  /**
   * Read from the arguments in onViewCreated and only passed back, unchanged, through the result
   * callback.
   */
  public int mode;
  /**
   * Chooses the question set built by SimulatedQuestionLoader and is echoed in the result
   * callback.
   */
  public int questionType;
  /**
   * Quiz length, limited to 10, 20 or 30 in onActivityCreated.
   */
  public int totalQuestions;
  /**
   * Number of the question on screen, counted from 1 and compared with totalQuestions to decide
   * when the quiz ends.
   */
  public int questionIndex;
  public boolean soundEnabled;
  public boolean vibrationEnabled;
  public Context context;
  public SoundPlayer soundPlayer;
  public Vibrator vibrator;
  public SimulatedResultListener listener;
  /**
   * Remaining pool, consumed from the front by loadQuestion and rebuilt whenever it runs dry.
   */
  public ArrayList<Question> questions;
  /**
   * One Answer per answered question, in answer order; this same list is handed to the listener at
   * the end.
   */
  public ArrayList<Answer> answers;
  /**
   * startTime is stamped when a question is shown and endTime when a button is clicked, and both
   * are set before checkAnswer reads getElapsedTime.
   */
  public ElapsedTimer timer;
  public AppCompatTextView statusText;
  public AppCompatTextView timeText;
  public AppCompatTextView questionText;
  public AppCompatImageView signImage;
  public Button buttonA;
  public Button buttonB;
  public Button buttonC;
  public Button buttonD;
  public TextView finishedText;
  public Question currentQuestion;
  
  /**
   * Shared by all four buttons; the clicked button's own label is taken as the chosen answer.
   */
  public View.OnClickListener answerClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View paramAnonymousView)
    {
      // Disables all buttons first so no second answer can be recorded for the same question while
      // feedback plays; loadQuestion re-enables them.
      SimulatedFragment.setButtonsEnabled(SimulatedFragment.this, false);
      // Stamped before checkAnswer runs so the elapsed time stored in the Answer stops at the
      // click, not after the press animation or feedback.
      SimulatedFragment.this.timer.endTime = SystemClock.elapsedRealtime();
      String str = ((Button)paramAnonymousView).getText().toString();
      Utils.animatePress(paramAnonymousView, null);
      SimulatedFragment.this.checkAnswer(str);
    }
  };
  /**
   * Runs after the right- or wrong-answer animation. With totalQuestions 10, answering question 10
   * leaves questionIndex at 10, so 10 >= 10 shows the finished text; after question 9 the index
   * becomes 10 and the next question is prepared.
   */
  public AnimatorListenerAdapter nextQuestionListener = new AnimatorListenerAdapter()
  {
    @Override
    public void onAnimationEnd(Animator paramAnonymousAnimator)
    {
      super.onAnimationEnd(paramAnonymousAnimator);
      if (SimulatedFragment.this.questionIndex >= SimulatedFragment.this.totalQuestions)
      {
        Utils.animateShowFinished(SimulatedFragment.this.finishedText, SimulatedFragment.this.finishListener);
      }
      else
      {
        // Counter and status text change before the sign is hidden, so the status already shows
        // the next number while the old question is still on screen.
        SimulatedFragment.this.questionIndex++;
        SimulatedFragment.this.updateStatus();
        Utils.animateHideSign(SimulatedFragment.this.signImage, SimulatedFragment.this.showSignListener);
      }
    }
  };
  /**
   * Swaps in the next question only after the sign-hiding animation, then animates the new sign
   * in.
   */
  public AnimatorListenerAdapter showSignListener = new AnimatorListenerAdapter()
  {
    @Override
    public void onAnimationEnd(Animator paramAnonymousAnimator)
    {
      super.onAnimationEnd(paramAnonymousAnimator);
      SimulatedFragment.showNextQuestion(SimulatedFragment.this);
      Utils.animateShowSign(SimulatedFragment.this.signImage, null);
    }
  };
  /**
   * Final step: delivers mode, type and the full answers list to the host.
   */
  public AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter()
  {
    @Override
    public void onAnimationEnd(Animator paramAnonymousAnimator)
    {
      super.onAnimationEnd(paramAnonymousAnimator);
      SimulatedFragment.this.listener.onSimulatedResult(SimulatedFragment.this.mode, SimulatedFragment.this.questionType, SimulatedFragment.this.answers);
    }
  };
  
  /**
   * Static helper taking the fragment explicitly; used to block input between a click and the next
   * loadQuestion.
   */
  public static void setButtonsEnabled(SimulatedFragment paramSimulatedFragment, boolean paramBoolean)
  {
    paramSimulatedFragment.buttonA.setEnabled(paramBoolean);
    paramSimulatedFragment.buttonB.setEnabled(paramBoolean);
    paramSimulatedFragment.buttonC.setEnabled(paramBoolean);
    paramSimulatedFragment.buttonD.setEnabled(paramBoolean);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Pausing sound and cancelling any running vibration stops feedback while the fragment is not
    // in front; onResume resumes only the sound.
    this.soundPlayer.pause();
    this.vibrator.cancel();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.soundPlayer.resume();
  }
  
  /**
   * Takes the head of the pool and removes it, so questions do not repeat until the pool empties;
   * an empty pool is rebuilt first, so a quiz longer than the pool draws from a fresh set. The
   * question's options must hold at least four entries, one per button.
   */
  public final void loadQuestion()
  {
    if (this.questions.isEmpty()) {
      this.questions = new SimulatedQuestionLoader(this.context).buildQuestions(this.questionType);
    }
    this.currentQuestion = this.questions.get(0);
    this.questions.remove(0);
    this.signImage.setImageResource(this.currentQuestion.imageResId);
    this.questionText.setText(this.currentQuestion.text);
    String[] options = this.currentQuestion.options;
    this.buttonA.setText(options[0]);
    this.buttonB.setText(options[1]);
    this.buttonC.setText(options[2]);
    this.buttonD.setText(options[3]);
    // Buttons were disabled by the previous click; the start stamp comes last so timing begins
    // once the question is fully shown.
    this.buttonA.setEnabled(true);
    this.buttonB.setEnabled(true);
    this.buttonC.setEnabled(true);
    this.buttonD.setEnabled(true);
    this.timer.startTime = SystemClock.elapsedRealtime();
  }
  
  /**
   * Records the answer before judging it, so right and wrong answers both end up in answers. The
   * match is exact string equality between the button label and correctAnswer, so labels must
   * carry the answer text unchanged. Both branches pass nextQuestionListener, which keeps the quiz
   * moving either way.
   */
  public final void checkAnswer(String paramString)
  {
    Answer localAnswer = new Answer(this.questionIndex, this.currentQuestion.imageResId, this.currentQuestion.text, paramString, this.currentQuestion.correctAnswer, this.timer.getElapsedTime());
    
    this.answers.add(localAnswer);
    if (paramString.equals(this.currentQuestion.correctAnswer))
    {
      if (this.soundEnabled) {
        this.soundPlayer.playCorrectSound();
      }
      Utils.animateRightAnswer(this.signImage, this.nextQuestionListener);
    }
    else
    {
      if (this.soundEnabled) {
        this.soundPlayer.playWrongSound();
      }
      Utils.animateWrongAnswer(this.signImage, this.nextQuestionListener);
      // Vibrates for 400 ms only on a wrong answer, and only when a vibrator service exists, the
      // setting is on and the hardware reports a vibrator.
      if ((this.vibrator != null) && (this.vibrationEnabled) && (this.vibrator.hasVibrator())) {
        // VibrationEffect exists only from API 26, with the device's default amplitude, and
        // older versions take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          this.vibrator.vibrate(VibrationEffect.createOneShot(400L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
          this.vibrator.vibrate(400L);
        }
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops the host reference and releases the player, as the fragment will not play sounds
    // again.
    this.context = null;
    this.soundPlayer.player.release();
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // The elapsed-time text stays hidden during this quiz; timing is only stored in each Answer.
    this.timeText.setVisibility(View.INVISIBLE);
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("prefs_transitbr_traffic_signs", Context.MODE_PRIVATE);
    try
    {
      // Quiz length must be 10, 20 or 30; a stored 15 falls to the default branch and becomes 10,
      // and a value saved under a non-int type throws ClassCastException and also gives 10.
      this.totalQuestions = localSharedPreferences.getInt("settings_training_questions", 10);
      switch (this.totalQuestions)
      {
      case 10: 
      case 20: 
      case 30: 
        break;
      default: 
        this.totalQuestions = 10;
      }
    }
    catch (ClassCastException e)
    {
      this.totalQuestions = 10;
    }
    // Starts at 1 so the status reads 1 of the total and the end test in nextQuestionListener
    // fires after exactly totalQuestions answers.
    this.questionIndex = 1;
    
    this.soundPlayer = new SoundPlayer(this.context);
    
    // Sound and vibration default to on both when the key is absent and when it was saved with
    // another type.
    boolean enabled = true;
    try
    {
      enabled = localSharedPreferences.getBoolean("settings_sound", true);
    }
    catch (ClassCastException e) {}
    this.soundEnabled = enabled;
    
    // getSystemService may return null; checkAnswer tests for that before vibrating.
    this.vibrator = ((Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE));
    
    enabled = true;
    try
    {
      enabled = localSharedPreferences.getBoolean("settings_vibrator", true);
    }
    catch (ClassCastException e) {}
    this.vibrationEnabled = enabled;
    
    // questionType is already set here because onViewCreated runs before onActivityCreated in the
    // fragment lifecycle.
    this.questions = new SimulatedQuestionLoader(this.context).buildQuestions(this.questionType);
    this.answers = new ArrayList();
    this.timer = new ElapsedTimer();
    
    // updateStatus and loadQuestion need the views bound in onCreateView and the state set above.
    updateStatus();
    loadQuestion();
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    this.buttonA.setOnClickListener(this.answerClickListener);
    this.buttonB.setOnClickListener(this.answerClickListener);
    this.buttonC.setOnClickListener(this.answerClickListener);
    this.buttonD.setOnClickListener(this.answerClickListener);
    
    // Without arguments both mode and type fall back to 1; with arguments but a missing key,
    // Bundle.getInt gives 0.
    Bundle localArguments = getArguments();
    if (localArguments != null)
    {
      this.mode = localArguments.getInt("param_simulated_mode");
      this.questionType = localArguments.getInt("param_simulated_type");
    }
    else
    {
      this.mode = 1;
      this.questionType = 1;
    }
  }
  
  /**
   * Static entry used by showSignListener to load the next question.
   */
  public static void showNextQuestion(SimulatedFragment paramSimulatedFragment)
  {
    paramSimulatedFragment.loadQuestion();
  }
  
  public final void updateStatus()
  {
    // Fills the status string with the current number and the total, e.g. 3 and 10.
    this.statusText.setText(getResources().getString(R.string.simulated_status, this.questionIndex, this.totalQuestions));
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_simulated, paramViewGroup, false);
    this.timeText = ((AppCompatTextView)localView.findViewById(R.id.txv_time));
    this.statusText = ((AppCompatTextView)localView.findViewById(R.id.txv_status));
    this.finishedText = ((TextView)localView.findViewById(R.id.txv_finished));
    this.signImage = ((AppCompatImageView)localView.findViewById(R.id.imv_sign));
    this.questionText = ((AppCompatTextView)localView.findViewById(R.id.txv_question));
    this.buttonA = ((Button)localView.findViewById(R.id.btn_a));
    this.buttonB = ((Button)localView.findViewById(R.id.btn_b));
    this.buttonC = ((Button)localView.findViewById(R.id.btn_c));
    this.buttonD = ((Button)localView.findViewById(R.id.btn_d));
    return localView;
  }
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    // The host must implement SimulatedResultListener, because finishListener reports the result
    // to it; any other host fails here at attach time.
    if (!(paramContext instanceof SimulatedResultListener)) {
      throw new RuntimeException(paramContext.toString() + " Must implement OnSimulatedResultListener()!");
    }
    this.listener = ((SimulatedResultListener)paramContext);
    this.context = paramContext;
  }
}
