package util;

import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the resource arrays that the catalogue and the question loader read.
 */
public class ArrayReleaser {

    /**
     * Recycles every array given; none of them may be read afterwards.
     */
    public static void releaseArrays(TypedArray... arrays) {
        for (TypedArray array : arrays) {
            array.recycle();
        }
    }

    /**
     * Recycles the image, question and answer arrays of a pool, once they are read, and returns
     * the empty list that the pool's drawn questions go into.
     */
    public static <T> ArrayList<T> toQuestionList(TypedArray images, TypedArray questions, TypedArray answers) {
        releaseArrays(images, questions, answers);
        return new ArrayList<>();
    }

    /**
     * Adds source's entry at sourceIndex to target unless target holds it already. Returns the
     * count raised by step when the entry was added, else the count unchanged.
     */
    public static <T> int addIfAbsent(List<T> source, int sourceIndex, List<T> target, int targetIndex, int count, int step) {
        T item = source.get(sourceIndex);
        if (target.contains(item)) {
            return count;
        }
        target.add(item);
        return count + step;
    }
}
