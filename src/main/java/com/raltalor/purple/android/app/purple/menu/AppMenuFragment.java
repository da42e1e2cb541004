package com.raltalor.purple.android.app.purple.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleFragmentBase;
import com.raltalor.purple.android.app.purple.status.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app menu in the drawer: one row per entry of the menu config; a tap hands the entry's
 * target URL to the action URL manager.
 */
public class AppMenuFragment extends PurpleFragmentBase {

    public ResourceManager statusManager;

    public ActionUrlManager actionUrlManager;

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
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppMenuViewModel viewModel = new ViewModelProvider(this, getViewModelFactory()).get(AppMenuViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            List<DynamicMenuItem> items = new ArrayList<>();
            for (AppMenuEntry entry : state.getAppMenu().getEntries()) {
                boolean checked = state.getActiveMenuEntry().isPresent() && state.getActiveMenuEntry().get().equals(entry);
                items.add(new DynamicMenuItem(entry, checked));
            }
            adapter.setItems(items);
        });
    }

    private final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<DynamicMenuItem> items = new ArrayList<>();

        void setItems(List<DynamicMenuItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DynamicMenuItem item = items.get(position);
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
