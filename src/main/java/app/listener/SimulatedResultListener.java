package app.listener;

import app.model.Answer;

import java.util.ArrayList;

/**
 * Implemented by the quiz host: receives every answer of a finished run.
 */
public interface SimulatedResultListener {
    void onSimulatedResult(int mode, int type, ArrayList<Answer> answers);
}
