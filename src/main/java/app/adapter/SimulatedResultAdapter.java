package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import b.s.Utils;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.model.Answer;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the answers of a finished simulated test.
 */
public class SimulatedResultAdapter extends RecyclerView.Adapter {

    // Attributes
    public Context context;
    public ArrayList<Answer> items;

    /**
     * The context is kept to read string resources at bind time.
     */
    public SimulatedResultAdapter(Context context, ArrayList<Answer> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This inflates custom layout for each item
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_simulated_result, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        Answer item = items.get(position);

        // Views
        holder.imageView.setImageResource(item.imageRes);
        holder.imageView.setContentDescription(item.getCorrect());

        // String.valueOf keeps a numeric index from being taken as a string resource id by
        // setText(int).
        holder.idView.setText(String.valueOf(item.index));
        holder.questionView.setText(item.question);

        // Initial value
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For a right answer the text is just item.getGiven(). For a wrong one, it is
        // item.getGiven() struck through, then item.getCorrect() in parentheses on the next line.
        SpannableString correctAnswer = new SpannableString(item.getGiven());

        // Check if is correct
        if (!item.isCorrect()) {
            // The strikethrough covers the whole text, from 0 to its length.
            correctAnswer = new SpannableString(item.getGiven());
            correctAnswer.setSpan(
                    new StrikethroughSpan(), 0, correctAnswer.length(), 0);

            // Append struck-through answer
            builder.append(correctAnswer);

            // Append answer in parentheses
            correctAnswer = new SpannableString("\n(" + item.getCorrect() + ")");
        }

        // Append remaining answer text
        builder.append(correctAnswer);

        // Now write the answer's
        holder.answerView.setText(builder);

        // Set duration
        holder.durationView.setText(Utils.formatDuration(item.getDuration()));

        Resources resources = context.getResources();

        // Check if is correct
        if (item.isCorrect()) {
            // Status text and color follow the same isCorrect() check as the answer text: blue for
            // correct, red for incorrect.
            holder.statusView.setText(resources.getString(R.string.simulated_result_correct));
            holder.statusView.setTextColor(Color.BLUE);
        } else {
            holder.statusView.setText(resources.getString(R.string.simulated_result_incorrect));
            holder.statusView.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Attributes
        public AppCompatTextView idView;
        public AppCompatImageView imageView;
        public AppCompatTextView questionView;
        public AppCompatTextView answerView;
        public AppCompatTextView durationView;
        public AppCompatTextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.idView = (AppCompatTextView) itemView.findViewById(R.id.txv_id);
            this.imageView = (AppCompatImageView) itemView.findViewById(R.id.imv_sign);
            this.questionView = (AppCompatTextView) itemView.findViewById(R.id.txv_question);
            this.answerView = (AppCompatTextView) itemView.findViewById(R.id.txv_answer);
            this.durationView = (AppCompatTextView) itemView.findViewById(R.id.txv_duration);
            this.statusView = (AppCompatTextView) itemView.findViewById(R.id.txv_status);
        }
    }
}
