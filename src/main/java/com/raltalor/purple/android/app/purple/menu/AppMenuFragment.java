/*
 * Drawer fragment that observes the app menu view model and turns each state into a flat list of
 * rows for a RecyclerView: an optional search row first, then one row per menu entry, with the
 * active entry marked selected. The adapter builds an editable row for search and a plain text row
 * for each entry, and binds search actions to the kiosk search fragment and taps to the action URL
 * manager.
 */
package com.raltalor.purple.android.app.purple.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleFragmentBase;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app menu in the drawer: one row per entry of the menu config; a tap hands the entry's
 * target URL to the action URL manager. Where search is enabled, a search row comes first; its
 * phrase opens the kiosk search.
 */
public class AppMenuFragment extends PurpleFragmentBase {

    public ResourceManager statusManager;

    /**
     * Set by injectAppMenuFragment; the row click listeners read it on each tap, so it must be
     * injected before the first tap.
     */
    public ActionUrlManager actionUrlManager;

    /**
     * Created once with the fragment, so the same adapter and its items are reused when the view
     * is rebuilt.
     */
    private final MenuAdapter adapter = new MenuAdapter();

    @Override
    protected void injectComponent(PurpleActivityComponent purpleActivityComponent) {
        purpleActivityComponent.injectAppMenuFragment(this);
    }

    /**
     * The menu lives in the drawer, so it leaves the action bar to the content fragment.
     */
    @Override
    public com.raltalor.purple.android.app.ActionBarConfig getActionBarConfig() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_app_menu, container, false);
        // The list is built in code and added to the inflated root, filling it in both directions.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment through the base class's factory, so the view model outlives a
        // rebuild of the view.
        AppMenuViewModel viewModel = new ViewModelProvider(this, getViewModelFactory()).get(AppMenuViewModel.class);
        // Bound to the view lifecycle so observation stops when the view is destroyed; each state
        // rebuilds the whole list. For example, search enabled with three entries gives four rows,
        // the search row at position 0.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            List<MenuItem2> items = new ArrayList<>();
            if (state.getSearchEnabled()) {
                items.add(SearchMenuItem.INSTANCE);
            }
            for (AppMenuEntry entry : state.getAppMenu().getEntries()) {
                // An absent active entry leaves every row unchecked; otherwise only entries equal
                // to it are checked.
                boolean checked = state.getActiveMenuEntry().isPresent() && state.getActiveMenuEntry().get().equals(entry);
                items.add(new DynamicMenuItem(entry, checked));
            }
            adapter.setItems(items);
        });
    }

    private final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<MenuItem2> items = new ArrayList<>();

        void setItems(List<MenuItem2> newItems) {
            items.clear();
            items.addAll(newItems);
            // The adapter is not told which rows changed, so it redraws all of them.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The search item's view type selects an editable row; every other type gets a plain
            // TextView.
            TextView row = viewType == SearchMenuItem.INSTANCE.getViewType() ? new EditText(parent.getContext()) : new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (items.get(position) instanceof SearchMenuItem) {
                EditText search = (EditText) holder.itemView;
                search.setSingleLine();
                search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                // The listener fires for any editor action and opens the kiosk search with the
                // current text; returning true marks the action handled.
                search.setOnEditorActionListener((view, actionId, event) -> {
                    ((ActionBarHost) requireActivity()).addFragment(KioskSearchFragment.Companion.newInstance(view.getText().toString()));
                    return true;
                });
                return;
            }
            // Every row that is not the search item is taken to be a DynamicMenuItem.
            DynamicMenuItem item = (DynamicMenuItem) items.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(item.getAppMenuEntry().getLabel());
            row.setSelected(item.isChecked());
            row.setOnClickListener(view -> actionUrlManager.handleActionUrl(item.getAppMenuEntry().getTargetUrl()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
