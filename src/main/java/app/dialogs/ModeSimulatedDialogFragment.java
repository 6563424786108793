/*
 * Shows a frameless dialog of three mode images, training, challenge and endless, whose artwork
 * depends on a simulated type passed in the arguments. onAttach requires the host to implement
 * OnModeSimulatedDialogListener. onCreate sets the style and reads the type, onCreateView inflates
 * the layout and finds the images, and onViewCreated swaps in the matching drawables.
 * onActivityCreated then wires the taps. A tap records the tapped view id, plays a short shrink
 * and regrow on it, and when that ends reports the mode and type to the host and dismisses.
 */
package app.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.fragment.app.DialogFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

public class ModeSimulatedDialogFragment extends DialogFragment
{
    /**
     * Set in onAttach to the host activity; it receives the chosen mode.
     */
    public OnModeSimulatedDialogListener listener;
    /**
     * 0 means no mode has been tapped yet; once set it is never reset, so later taps are ignored.
     */
    public int selectedId;
    /**
     * Filled in onCreate from the arguments, defaulting to 1, then used both to choose images and
     * in the report to the host.
     */
    public int simulatedType;
    public AppCompatImageView trainingImage;
    public AppCompatImageView challengeImage;
    public AppCompatImageView endlessImage;

    /**
     * Shared by all three images, so the tapped view is told apart by its id.
     */
    public View.OnClickListener modeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Read by animationEndListener when the animation ends. Only the first tap counts:
            // each animation's end reports the choice, so a second tap would report a second one.
            if (selectedId != 0) return;
            selectedId = view.getId();

            // AnimatorSet.setDuration applies to each child, so the shrink and the regrow each
            // take 100 ms.
            final int duration = 100;

            // Set animation to simulated mode selected
            AnimatorSet setCompleteScale = new AnimatorSet();
            AnimatorSet setScaleDown = new AnimatorSet();
            AnimatorSet setScaleUp = new AnimatorSet();
            // Shrinks to 90 percent with acceleration, then setScaleUp returns to full size with
            // deceleration, giving a pressed feel.
            setScaleDown.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.9f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.9f));
            setScaleDown.setInterpolator(new AccelerateInterpolator());
            setScaleUp.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1.0f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1.0f));
            setScaleUp.setInterpolator(new DecelerateInterpolator());
            // Sequential play makes the regrow start only after the shrink ends.
            setCompleteScale.playSequentially(setScaleDown, setScaleUp);
            setCompleteScale.setDuration(duration);
            // The end listener is what reports the choice; without it the animation would play and
            // nothing would happen.
            if (animationEndListener != null)
                setCompleteScale.addListener(animationEndListener);
            setCompleteScale.start();
        }
    };

    public AnimatorListenerAdapter animationEndListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            // Runs on the main thread after the whole sequence ends, so the host hears of the
            // choice only once the animation is done.
            super.onAnimationEnd(animation);

            // View id maps to the reported mode: training 1, challenge 2, endless 3; simulatedType
            // is passed through unchanged.
            switch (selectedId)
            {
                case R.id.imv_training:
                    listener.onModeSelected(1, simulatedType);
                    break;
                case R.id.imv_challenge:
                    listener.onModeSelected(2, simulatedType);
                    break;
                case R.id.imv_endless:
                    listener.onModeSelected(3, simulatedType);
                    break;
                default:
                    // An id outside the three images reports nothing and leaves the dialog open.
                    return;
            }

            // Dismissed only after the host has been told.
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Frameless style with the custom theme
        setStyle(STYLE_NO_FRAME, R.style.DialogModeSimulated);

        // With no arguments or no "param_simulated_mode" entry, simulatedType falls back to 1.
        if (getArguments() != null)
            simulatedType = getArguments().getInt("param_simulated_mode", 1);
        else
            simulatedType = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // If any of the three ids is missing from the layout, its field stays null and
        // onViewCreated throws.
        View view = inflater.inflate(R.layout.dialog_mode_simulated, container);
        trainingImage = view.findViewById(R.id.imv_training);
        challengeImage = view.findViewById(R.id.imv_challenge);
        endlessImage = view.findViewById(R.id.imv_endless);

        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Throws RuntimeException for a host without the interface, so listener is set whenever
        // the dialog is attached.
        if (context instanceof OnModeSimulatedDialogListener)
            listener = (OnModeSimulatedDialogListener) context;
        else
            throw new RuntimeException(context.toString() + " Must implement OnModeSimulatedDialogListener()!");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Taps are wired here, after onViewCreated has set the images, so the finished images are
        // what receive clicks.
        trainingImage.setOnClickListener(modeClickListener);
        challengeImage.setOnClickListener(modeClickListener);
        endlessImage.setOnClickListener(modeClickListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // simulatedType 1..7 picks the image set: regulation, warning, regulation and warning,
        // auxiliary, tourist, horizontal, mix; any other value keeps the layout's own images.
        switch (simulatedType)
        {
            case 1:
                trainingImage.setImageResource(R.drawable.img_simulated_training_regulation);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_regulation);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_regulation);
                break;
            case 2:
                trainingImage.setImageResource(R.drawable.img_simulated_training_warning);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_warning);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_warning);
                break;
            case 3:
                trainingImage.setImageResource(R.drawable.img_simulated_training_regulation_warning);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_regulation_warning);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_regulation_warning);
                break;
            case 4:
                trainingImage.setImageResource(R.drawable.img_simulated_training_auxiliary);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_auxiliary);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_auxiliary);
                break;
            case 5:
                trainingImage.setImageResource(R.drawable.img_simulated_training_tourist);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_tourist);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_tourist);
                break;
            case 6:
                trainingImage.setImageResource(R.drawable.img_simulated_training_horizontal);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_horizontal);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_horizontal);
                break;
            case 7:
                trainingImage.setImageResource(R.drawable.img_simulated_training_mix);
                challengeImage.setImageResource(R.drawable.img_simulated_challenge_mix);
                endlessImage.setImageResource(R.drawable.img_simulated_endless_mix);
                break;
            default:
                break;
        }
    }

    public interface OnModeSimulatedDialogListener
    {
        /**
         * modeSelected is 1 training, 2 challenge or 3 endless; simulatedType is the value read at
         * creation.
         */
        void onModeSelected(int modeSelected, int simulatedType);
    }
}
