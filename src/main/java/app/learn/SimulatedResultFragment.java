/*
 * Shows the answers from a finished quiz in a RecyclerView and lets the options menu filter them
 * to all, correct or incorrect answers. The full list arrives as a parcelable list in the
 * arguments and is kept in historicList, while filteredList is a second list that the adapter
 * displays. Each filter rebuilds filteredList in place from historicList, notifies the adapter and
 * toggles the empty-list message.
 */
package app.learn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SimulatedResultAdapter;
import app.model.Answer;
import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import b.s.Utils;

import java.util.ArrayList;

public class SimulatedResultFragment
  extends Fragment
{
  public Context context;
  public SimulatedResultAdapter adapter;
  public ArrayList<Answer> historicList;
  public TextView emptyView;
  /**
   * The adapter is given this list object, so filters change its contents and never replace it.
   */
  public ArrayList<Answer> filteredList;
  public RecyclerView recyclerView;
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
    {
    case R.id.action_filter_answer_by_all: 
    {
      // Copying the full history back first lets each filter start from every answer, not from the
      // result of an earlier filter.
      this.filteredList.clear();
      this.filteredList.addAll(this.historicList);
      // notify the adapter that its data changed
      this.adapter.notifyDataSetChanged();
      updateEmptyView(this.filteredList);
      Utils.showToast(this.context, getResources().getString(R.string.simulated_result_menu_filter_all_toast));
      return true;
    }
    case R.id.action_filter_answer_by_correct: 
    {
      this.filteredList.clear();
      this.filteredList.addAll(this.historicList);
      int size = this.filteredList.size();
      // Walks from the end so a removal cannot shift elements not yet visited; with 3 answers the
      // indexes checked are 2, 1, 0.
      while (--size >= 0)
      {
        Answer localAnswer = this.filteredList.get(size);
        if (!localAnswer.isCorrect()) {
          this.filteredList.remove(localAnswer);
        }
      }
      this.adapter.notifyDataSetChanged();
      updateEmptyView(this.filteredList);
      Utils.showToast(this.context, getResources().getString(R.string.simulated_result_menu_filter_correct_toast));
      return true;
    }
    case R.id.action_filter_answer_by_incorrect: 
    {
      // Mirror of the correct filter: keeps only answers for which isCorrect is false.
      this.filteredList.clear();
      this.filteredList.addAll(this.historicList);
      int size = this.filteredList.size();
      while (--size >= 0)
      {
        Answer localAnswer = this.filteredList.get(size);
        if (localAnswer.isCorrect()) {
          this.filteredList.remove(localAnswer);
        }
      }
      this.adapter.notifyDataSetChanged();
      updateEmptyView(this.filteredList);
      Utils.showToast(this.context, getResources().getString(R.string.simulated_result_menu_filter_incorrect_toast));
      return true;
    }
    // Unhandled menu items return false so other handlers can process them.
    default: 
      return false;
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Created before reading arguments so it is never null, even when no history is passed.
    this.filteredList = new ArrayList();
    paramBundle = getArguments();
    if (paramBundle != null)
    {
      this.historicList = paramBundle.getParcelableArrayList("param_historic_list");
      if (this.historicList != null) {
        this.filteredList.addAll(this.historicList);
      }
    }
    // Needed for onCreateOptionsMenu to be called and the filter menu to appear.
    setHasOptionsMenu(true);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_simulated_result, paramViewGroup, false);
    this.recyclerView = ((RecyclerView)localView.findViewById(R.id.recycler));
    this.emptyView = ((TextView)localView.findViewById(R.id.txv_empty_list));
    return localView;
  }
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    this.context = paramContext;
  }
  
  @Override
  public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
  {
    paramMenuInflater.inflate(R.menu.menu_simulated_result, paramMenu);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    // Runs after onCreateView has bound recyclerView and emptyView and after onCreate filled
    // filteredList, so the first display shows every answer.
    LinearLayoutManager localLayoutManager = new LinearLayoutManager(this.context);
    this.adapter = new SimulatedResultAdapter(this.context, this.filteredList);
    this.recyclerView.setHasFixedSize(true);
    this.recyclerView.setLayoutManager(localLayoutManager);
    this.recyclerView.setAdapter(this.adapter);
    updateEmptyView(this.filteredList);
  }
  
  /**
   * Shows the message only for a non-null, empty list; a null list hides it just like a non-empty
   * one.
   */
  public final void updateEmptyView(ArrayList<Answer> paramArrayList)
  {
    if ((paramArrayList != null) && (paramArrayList.size() == 0)) {
      this.emptyView.setVisibility(View.VISIBLE);
    } else {
      this.emptyView.setVisibility(View.GONE);
    }
  }
}
