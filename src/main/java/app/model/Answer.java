package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer given in a quiz run, handed to the result screen.
 */
public class Answer implements Parcelable {

    // Question number in the run
    public int index;
    // Image resource of the question
    public int imageRes;
    // Question text
    public String question;
    private final String given;
    private final String correct;
    private final long duration;

    public Answer(int index, int imageRes, String question, String given, String correct, long durationMs) {
        this.index = index;
        this.imageRes = imageRes;
        this.question = question;
        this.given = given;
        this.correct = correct;
        this.duration = durationMs;
    }

    /**
     * The correct answer.
     */
    public String getCorrect() {
        return correct;
    }

    /**
     * The answer given.
     */
    public String getGiven() {
        return given;
    }

    /**
     * Time taken to answer, in ms.
     */
    public long getDuration() {
        return duration;
    }

    public boolean isCorrect() {
        return given.equals(correct);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeInt(imageRes);
        out.writeString(question);
        out.writeString(given);
        out.writeString(correct);
        out.writeLong(duration);
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
