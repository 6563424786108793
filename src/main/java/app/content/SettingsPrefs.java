/*
 * Reads and writes quiz settings in one private SharedPreferences file opened by the constructor.
 * Each int getter accepts only three stored values and returns its default for anything else. Each
 * setter writes only those same three values, so stored data and what callers read stay in step.
 * The boolean getters fall back to true.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
  /**
   * Opened once per instance; every getter and setter goes through this handle, so all of them
   * share the same file.
   */
  public SharedPreferences prefs;

  public SettingsPrefs(final Context context) {
    String prefsTransitBrTrafficSignsKey = "prefs_transitbr_traffic_signs";
    prefs = context.getSharedPreferences(prefsTransitBrTrafficSignsKey, Context.MODE_PRIVATE);
  }

  public int getChallengeDuration() {
    int settingsChallengeDurationDefValue = 60000;
    // getInt throws ClassCastException when the key holds another type, such as a String; the
    // catch below maps that case to the default.
    try {
      String settingsChallengeDurationKey = "settings_challenge_duration";
      int result = prefs.getInt(settingsChallengeDurationKey, settingsChallengeDurationDefValue);
      // A stored value outside the allowed set, such as 75000, is read back as the default 60000
      // rather than passed on.
      if (result != 60000 && result != 90000 && result != 120000) {
        return settingsChallengeDurationDefValue;
      }
      return result;
    } catch (ClassCastException e) {
      return settingsChallengeDurationDefValue;
    }
  }

  public void setChallengeDuration(int time) {
    // Other values are dropped without notice, so setChallengeDuration(45000) leaves the earlier
    // value in place. apply() updates the in-memory copy at once and writes to disk in the
    // background.
    if (time == 60000 || time == 90000 || time == 120000) {
      SharedPreferences.Editor editor = prefs.edit();
      String settingsChallengeDurationKey = "settings_challenge_duration";
      editor.putInt(settingsChallengeDurationKey, time);
      editor.apply();
    }
  }

  public int getEndlessDuration() {
    int settingsEndlessDurationDefValue = 10000;
    try {
      String settingsEndlessDurationKey = "settings_endless_duration";
      int result = prefs.getInt(settingsEndlessDurationKey, settingsEndlessDurationDefValue);
      // Same rule as the challenge duration: only 10000, 15000 or 20000 pass, and anything else
      // yields 10000.
      if (result != 10000 && result != 15000 && result != 20000) {
        return settingsEndlessDurationDefValue;
      }
      return result;
    } catch (ClassCastException e) {
      return settingsEndlessDurationDefValue;
    }
  }

  public void setEndlessDuration(int time) {
    if (time == 10000 || time == 15000 || time == 20000) {
      SharedPreferences.Editor editor = prefs.edit();
      String settingsEndlessDurationKey = "settings_endless_duration";
      editor.putInt(settingsEndlessDurationKey, time);
      editor.apply();
    }
  }

  public int getTrainingQuestions() {
    int settingsTrainingQuestionsDefValue = 10;
    try {
      String settingsTrainingQuestionsKey = "settings_training_questions";
      int result = prefs.getInt(settingsTrainingQuestionsKey, settingsTrainingQuestionsDefValue);
      // A stored 25, for example, is returned as 10.
      if (result != 10 && result != 20 && result != 30) {
        return settingsTrainingQuestionsDefValue;
      }
      return result;
    } catch (ClassCastException e) {
      return settingsTrainingQuestionsDefValue;
    }
  }

  /**
   * Only 10, 20 or 30 are saved.
   */
  public void setTrainingQuestions(int questions) {
    if (questions == 10 || questions == 20 || questions == 30) {
      SharedPreferences.Editor editor = prefs.edit();
      String settingsTrainingQuestionsKey = "settings_training_questions";
      editor.putInt(settingsTrainingQuestionsKey, questions);
      editor.apply();
    }
  }

  public boolean isSoundEnabled() {
    // A missing key and a key of the wrong type both give true, so sound is on unless false was
    // stored.
    boolean settingsSoundDefValue = true;
    try {
      String settingsSoundKey = "settings_sound";
      return prefs.getBoolean(settingsSoundKey, settingsSoundDefValue);
    } catch (ClassCastException e) {
      return settingsSoundDefValue;
    }
  }

  public boolean isVibratorEnabled() {
    boolean settingsVibratorDefValue = true;
    try {
      String settingsVibratorKey = "settings_vibrator";
      return prefs.getBoolean(settingsVibratorKey, settingsVibratorDefValue);
    } catch (ClassCastException e) {
      return settingsVibratorDefValue;
    }
  }
}
