package app.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A quiz question. answers holds the correct answer first, then the wrong ones, separated by ';'.
 */
public class Question {

    public int imageResId;
    public String text;
    public String correctAnswer;
    // The answers in shuffled order, one per button
    public String[] options;

    public Question(int imageResId, String text, String answers) {
        this.imageResId = imageResId;
        this.text = text;
        List<String> list = Arrays.asList(answers.split(";"));
        this.correctAnswer = list.get(0);
        Collections.shuffle(list);
        this.options = list.toArray(new String[0]);
    }
}
