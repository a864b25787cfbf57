/*
 * Lists history entries in a RecyclerView fed by the LiveData of HistoryListViewModel, and opens
 * HistoryActivity for a tapped entry. onActivityCreated builds the view model through the injected
 * factory and binds the adapter and the empty-state view, so viewModelFactory must be set before
 * then. onResume calls clearHistory on the view model. Views looked up by id are cached in a map
 * that onDestroyView empties.
 */
package com.dalmelio.read.ui.main.historyList;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.R;
import com.dalmelio.read.adapters.FileListAdapter;
import com.dalmelio.read.adapters.HistoryListItem;
import com.dalmelio.read.adapters.OnItemClickListener;
import com.dalmelio.read.ui.BaseFragment;
import com.dalmelio.read.ui.history.HistoryActivity;
import com.dalmelio.read.views.EmptyStateRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the history list and opens the selected entry in the HistoryActivity.
 */
public final class HistoryListFragment extends BaseFragment implements OnItemClickListener {

  private HistoryListViewModel viewModel;
  /**
   * Lazily created map from view id to the View found under the fragment's root. It is cleared,
   * not nulled, when the view is destroyed.
   */
  private HashMap viewCache9;
  /**
   * Starts with an empty list and this fragment as click listener. Being final, it outlives the
   * view and is reattached in observeViewModel.
   */
  private final FileListAdapter adapter = new FileListAdapter(CollectionsKt.emptyList(), this);

  public static final Companion companion = new Companion();
  public ViewModelProvider.Factory viewModelFactory;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs here rather than in onCreateView because findCachedView needs getView(), which is only
    // non-null once onCreateView has returned.
    observeViewModel();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_history_list, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  private final void observeViewModel() {
    ViewModel model = ViewModelProviders.of(this, viewModelFactory).get(HistoryListViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…istViewModel::class.java)");
    viewModel = (HistoryListViewModel) model;
    EmptyStateRecyclerView list = (EmptyStateRecyclerView) findCachedView(R.id.history_recycler_view);
    list.setAdapter(adapter);
    View emptyView = findCachedView(R.id.empty_state_view_history_list);
    Intrinsics.checkExpressionValueIsNotNull(emptyView, "empty_state_view_history_list");
    list.setEmptyStateView(emptyView);
    // The local copy is checked so that an unset viewModel raises an exception naming the
    // property.
    HistoryListViewModel current = viewModel;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // With this fragment as lifecycle owner, updates arrive only while it is started, and the
    // observer is dropped on destroy. A null list is ignored, so the adapter keeps its previous
    // items.
    current.getHistoryList().observe(this, new Observer() {
      @Override
      public void onChanged(Object items) {
        updateList((List) items);
      }
      private final void updateList(List items) {
        if (items != null) {
          adapter.setItems(items);
        }
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    HistoryListViewModel current = viewModel;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // Runs on every return to the foreground. viewModel is already set, because onActivityCreated
    // precedes onResume.
    current.clearHistory();
  }

  @Override public void onItemClick(HistoryListItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    HistoryActivity.Launcher historyCompanion = HistoryActivity.Companion;
    // The selection reaches HistoryActivity through a static holder rather than the intent, so it
    // is set before the activity starts.
    historyCompanion.setSelectedItem(item);
    Context context = getContext();
    Intent intent = null;
    if (context !=  null) {
      HistoryActivity.Launcher intentCompanion = HistoryActivity.Companion;
      Intrinsics.checkExpressionValueIsNotNull(context, "it");
      intent = intentCompanion.createIntent(context);
    }
    startActivity(intent);
  }

  /**
   * Returns the cached view for the id; otherwise it searches under getView() and caches the
   * result. Before the view exists it returns null and caches nothing, so a later call tries
   * again.
   */
  @Override public View findCachedView(int key) {
    if (viewCache9 == null) {
      viewCache9 = new HashMap();
    }

    View res = (View) viewCache9.get(key);
    if (res == null) {
      View root = getView();
      if (root == null) {
        res = null;
      } else {
        res = root.findViewById(key);
        viewCache9.put(key, res);
      }
      return res;
    } else {
      return res;
    }
  }

  @Override
  public void clearViewCache() {
    if (viewCache9 != null) {
      viewCache9.clear();
    }
  }

  public static final FileListAdapter getAdapter(HistoryListFragment fragment) {
    return fragment.adapter;
  }

  /**
   * newInstance creates the fragment. The marker constructor only forwards to the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public final HistoryListFragment newInstance() {
      return new HistoryListFragment();
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
