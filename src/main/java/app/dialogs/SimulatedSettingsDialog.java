/*
 * Shows the quiz settings in an alert dialog and saves each change immediately, with a toast
 * confirming it. onCreateDialog inflates dialog_settings_simulated, loads a SettingsPrefs, sets
 * the three radio groups and the two switches from the stored values, and only then registers the
 * listeners. Each radio listener turns the checked button into a number and writes it through
 * SettingsPrefs. The single switch listener writes booleans straight into the shared preferences.
 * The listeners read the settings field, which onCreateDialog sets before registering them, and
 * the context field, which onAttach sets.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import b.s.Utils;

import app.content.SettingsPrefs;
import br.com.seldemex.android.apps.transitbrtrafficsigns.R;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

/**
 * Dialog simulated settings.
 */

public class SimulatedSettingsDialog extends DialogFragment {


	/**
	 * Context passed to onAttach(Context); the listeners use it for their toasts.
	 */
	public Context context;
	public ViewGroup dialogContainer;
	public SettingsPrefs settings;
	public RadioGroup trainingQuestionsGroup;
	public RadioGroup challengeDurationGroup;
	public RadioGroup endlessDurationGroup;
	public SwitchCompat soundSwitch;
	public SwitchCompat vibratorSwitch;


	/**
	 * Saves the button's number as a plain count: rdb_training_questions_20 stores 20. Ids outside
	 * the three cases are ignored, so nothing is written and no toast appears.
	 */
	public RadioGroup.OnCheckedChangeListener trainingQuestionsListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rdb_training_questions_10:
					settings.setTrainingQuestions(10);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_questions_training_10_toast));
					break;
				case R.id.rdb_training_questions_20:
					settings.setTrainingQuestions(20);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_questions_training_20_toast));
					break;
				case R.id.rdb_training_questions_30:
					settings.setTrainingQuestions(30);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_questions_training_30_toast));
					break;
			}
		}
	};

	/**
	 * Stores the button's number times 1000, so rdb_challenge_duration_90 saves 90000. onCreateDialog maps only
	 * these three values back to a checked button.
	 */
	public RadioGroup.OnCheckedChangeListener challengeDurationListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rdb_challenge_duration_60:
					settings.setChallengeDuration(60000);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_duration_challenge_60_toast));
					break;
				case R.id.rdb_challenge_duration_90:
					settings.setChallengeDuration(90000);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_duration_challenge_90_toast));
					break;
				case R.id.rdb_challenge_duration_120:
					settings.setChallengeDuration(120000);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_duration_challenge_120_toast));
					break;
			}
		}
	};

	/**
	 * Like the challenge listener, stores the button's number times 1000: rdb_endless_duration_15
	 * saves 15000. onCreateDialog maps only 10000, 15000 and 20000 back to a checked button.
	 */
	public RadioGroup.OnCheckedChangeListener endlessDurationListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rdb_endless_duration_10:
					settings.setEndlessDuration(10000);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_duration_endless_10_toast));
					break;
				case R.id.rdb_endless_duration_15:
					settings.setEndlessDuration(15000);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_duration_endless_15_toast));
					break;
				case R.id.rdb_endless_duration_20:
					settings.setEndlessDuration(20000);
					Utils.showToast(context, getResources().getString(R.string.simulated_settings_duration_endless_20_toast));
					break;
			}
		}
	};

	/**
	 * Serves both switches and tells them apart by view id. Each branch writes its own key,
	 * settings_sound or settings_vibrator, and chooses the off or on toast from the new state.
	 */
	public CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			String text;
			switch (compoundButton.getId()) {
				case R.id.swt_sound:
					// The key is written through settings.prefs directly rather than through a
					// SettingsPrefs setter. apply() saves in the background without blocking the
					// click.
					SharedPreferences.Editor editorSound = settings.prefs.edit();
					editorSound.putBoolean("settings_sound", b);
					editorSound.apply();

					text = !b ? getResources().getString(R.string.simulated_settings_switch_sound_off_toast) :
							getResources().getString(R.string.simulated_settings_switch_sound_on_toast);
					Utils.showToast(context, text);
					break;
				case R.id.swt_vibrator:
					SharedPreferences.Editor editorVibrator = settings.prefs.edit();
					editorVibrator.putBoolean("settings_vibrator", b);
					editorVibrator.apply();

					text = !b ? getResources().getString(R.string.simulated_settings_switch_vibrator_off_toast) :
							getResources().getString(R.string.simulated_settings_switch_vibrator_on_toast);
					Utils.showToast(context, text);
					break;
			}
		}
	};

	/**
	 * The only button; it cancels the dialog. Changes are already saved by the listeners, so
	 * closing needs no save step.
	 */
	public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.cancel();
		}
	};


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

		// The host must be MainActivity, or this cast throws ClassCastException.
		LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_settings_simulated, dialogContainer);

		trainingQuestionsGroup = dialogView.findViewById(R.id.rdg_training_questions);
		challengeDurationGroup = dialogView.findViewById(R.id.rdg_challenge_duration);
		endlessDurationGroup = dialogView.findViewById(R.id.rdg_duration_endless);
		soundSwitch = dialogView.findViewById(R.id.swt_sound);
		vibratorSwitch = dialogView.findViewById(R.id.swt_vibrator);

		// A new SettingsPrefs is built each time the dialog is created, and the listeners use this
		// instance.
		settings = new SettingsPrefs(context);

		// Init radio groups status
		int trainingQuestions = settings.getTrainingQuestions();
		// A stored value that matches none of the cases, for example 15, leaves the group with no
		// button checked.
		switch (trainingQuestions) {
			case 10:
				trainingQuestionsGroup.check(R.id.rdb_training_questions_10);
				break;
			case 20:
				trainingQuestionsGroup.check(R.id.rdb_training_questions_20);
				break;
			case 30:
				trainingQuestionsGroup.check(R.id.rdb_training_questions_30);
				break;
		}

		int challengeDuration = settings.getChallengeDuration();
		// Compares against the same numbers the challenge listener writes, so 90000 checks the 90
		// button.
		switch (challengeDuration) {
			case 60000:
				challengeDurationGroup.check(R.id.rdb_challenge_duration_60);
				break;
			case 90000:
				challengeDurationGroup.check(R.id.rdb_challenge_duration_90);
				break;
			case 120000:
				challengeDurationGroup.check(R.id.rdb_challenge_duration_120);
				break;
		}

		int endlessDuration = settings.getEndlessDuration();
		switch (endlessDuration) {
			case 10000:
				endlessDurationGroup.check(R.id.rdb_endless_duration_10);
				break;
			case 15000:
				endlessDurationGroup.check(R.id.rdb_endless_duration_15);
				break;
			case 20000:
				endlessDurationGroup.check(R.id.rdb_endless_duration_20);
				break;
		}

		// Init checked status for sound/vibrator
		soundSwitch.setChecked(settings.isSoundEnabled());
		// Every initial state is set before any listener is registered below, so restoring it
		// neither rewrites the preferences nor shows toasts.
		vibratorSwitch.setChecked(settings.isVibratorEnabled());

		// Register listeners
		trainingQuestionsGroup.setOnCheckedChangeListener(trainingQuestionsListener);
		challengeDurationGroup.setOnCheckedChangeListener(challengeDurationListener);
		endlessDurationGroup.setOnCheckedChangeListener(endlessDurationListener);
		soundSwitch.setOnCheckedChangeListener(switchListener);
		// The same listener object goes on both switches; its switch on the view id decides which
		// preference changes.
		vibratorSwitch.setOnCheckedChangeListener(switchListener);

		builder.setView(dialogView);

		// Uses the system_back label for the only button, which cancels through cancelListener.
		builder.setNegativeButton(getResources().getString(R.string.system_back), cancelListener);

		return builder.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	              Bundle savedInstanceState) {
		// This layout is inflated only to find nsv_dialog, which onCreateDialog then uses as the parent for the
		// settings layout.
		View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
		dialogContainer = (ViewGroup) view.findViewById(R.id.nsv_dialog);
		return null;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unlike ShareAppDialog, this accepts any context without checking for a listener
		// interface.
		this.context = context;
	}

}
