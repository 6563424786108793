package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer given in a quiz run, handed to the result screen.
 */
public class Answer implements Parcelable {

    // Question number in the run
    public int b;
    // Image resource of the question
    public int c;
    // Question text
    public String d;
    private final String given;
    private final String correct;
    private final long duration;

    public Answer(int index, int imageRes, String question, String given, String correct, long durationMs) {
        this.b = index;
        this.c = imageRes;
        this.d = question;
        this.given = given;
        this.correct = correct;
        this.duration = durationMs;
    }

    /**
     * The correct answer.
     */
    public String a() {
        return correct;
    }

    /**
     * The answer given.
     */
    public String b() {
        return given;
    }

    /**
     * Time taken to answer, in ms.
     */
    public long c() {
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
        out.writeInt(b);
        out.writeInt(c);
        out.writeString(d);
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
