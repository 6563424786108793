package app.model;

/**
 * Start and end stamps of one answer, in SystemClock.elapsedRealtime() ms.
 */
public class ElapsedTimer {

    public long startTime;
    public long endTime;

    public long getElapsedTime() {
        return endTime - startTime;
    }
}
