/*
 * Drives the remote library tab. A pull or requestRefresh submits a load on the shared task
 * executor and shows the loading view. refresh copies the loader's mod list into the adapter,
 * swaps in the empty view and rebuilds the category radio buttons from the categories the mods
 * carry. The list's empty view switches between loadingView while a load is pending and emptyView
 * once results arrived.
 */
package mods.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.DispatchRunnable;

import util.AppUtils;

import app.content.ContentPackLoader;

import welnetec.nulls.brawlstars.R;

import filter.CategoryFilter;
import filter.Filter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import json.MetadataStore;

import jsonutil.JsonUtils;

import mods.ModificationInfo;

import pages.ModsPage;
import pages.PageCallback;

import app.mods2.ModInfo;
import app.mods2.ModListLoader;
import app.util.KindHolder;

public final class RemoteLibraryPage extends ModsPage {

    public final Context context;
    public final ModsEntryAdapter adapter;
    public final RadioGroup categoryGroup;
    public final ListView libraryList;
    public final View emptyView;
    public final View loadingView;
    public final SwipeRefreshLayout refreshLayout;

    public RemoteLibraryPage(KindHolder tasks, View rootView, ModListLoader modListLoader, ContentPackLoader contentPackLoader) {
        super(tasks, modListLoader, "RemoteLibrary");
        this.context = rootView.getContext();
        this.categoryGroup = rootView.findViewById(R.id.category_radio_group);

        this.adapter = new ModsEntryAdapter(rootView.getContext(), this, this, contentPackLoader);
        this.libraryList = rootView.findViewById(R.id.library_mods);
        this.libraryList.setAdapter(this.adapter);

        this.emptyView = rootView.findViewById(R.id.remote_library_empty);
        this.loadingView = rootView.findViewById(R.id.remote_library_loading);
        // Until the first refresh an empty list shows the loading view rather than the empty
        // message.
        this.libraryList.setEmptyView(this.loadingView);

        this.refreshLayout = rootView.findViewById(R.id.mods_manage_tab_library);
        // Separate refresher instances serve the pull gesture and the scroll-up check; both only
        // read this page.
        this.refreshLayout.setOnRefreshListener(new RemoteLibraryRefresher(this));
        this.refreshLayout.setOnChildScrollUpCallback(new RemoteLibraryRefresher(this));

    }

    @Override
    public final void refresh()
    {
        this.log("refresh()");
        AdapterView adapterView = this.libraryList;
        // setEmptyView does not hide the previous empty view, so it is hidden by hand before the
        // swap.
        View view = adapterView.getEmptyView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        adapterView.setEmptyView(this.emptyView);

        ModListLoader modListLoader = (ModListLoader)this.source;
        AppUtils.updateAdapter(this.adapter,modListLoader.mods);
        this.adapter.notifyDataSetChanged();

        this.refreshLayout.setRefreshing(false);
        this.refreshLayout.setEnabled(true);

        // Collects the distinct category names across all mods; each mod's list is parsed from its
        // metadata once and cached on the info, so later refreshes reuse it.
        final Set set = new HashSet();
        for (ModInfo mod : (List<ModInfo>) modListLoader.mods) {
            ModificationInfo info = mod.info;
            List list = info.categories;
            if (list == null) {
                list = JsonUtils.getStringList("@categories",info.metadata);
                info.categories = list;
            }

            set.addAll(list);
        }

        this.updateCategories(modListLoader.categories, set);
    }

    public final void updateCategories(MetadataStore metadataStore, Set set) {
        RadioGroup radioGroup = this.categoryGroup;
        radioGroup.removeAllViews();
        // With no categories the group is hidden, and the early return leaves this.filters as it
        // was.
        if (set.isEmpty()) {
            radioGroup.setVisibility(View.GONE);
            return;
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            // The rebuilt group starts with the checked all button, then one button per category
            // in the set's iteration order, labelled through the metadata store for the default
            // locale.
            RadioButton button = this.createCategoryButton("all");
            button.setText(R.string.mods_category_all);
            button.setChecked(true);
            radioGroup.addView(button);
            Iterator iterator = set.iterator();

            while(iterator.hasNext()) {
                String category = (String)iterator.next();
                button = this.createCategoryButton(category);
                button.setText(JsonUtils.getLocalizedString(metadataStore, category,Locale.getDefault()));
                radioGroup.addView(button);
            }

        }
        // drop the filters that select a category
        ListIterator<Filter> it = this.filters.listIterator();
        // The all button is checked again after a rebuild, so a kept category filter would no
        // longer match the selection.
        while(it.hasNext())
            if (CategoryFilter.class.isInstance(it.next()))
                it.remove();
    }

    public final RadioButton createCategoryButton(String name) {
        RadioButton button = (RadioButton) ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mods_category_button, this.categoryGroup, false);
        // A generated id gives each button a distinct id inside the RadioGroup, which tracks the
        // checked button by id.
        button.setId(View.generateViewId());
        button.setTag(name);
        return button;
    }

    public final void requestRefresh(boolean keepItems) {
        log("requestRefresh()");
        PageCallback loadTask = new PageCallback(this,0);
        PageCallback loadCallback = new PageCallback(this,1);
        KindHolder runner = this.tasks;
        ((ExecutorService) runner.first).execute(new DispatchRunnable(runner, loadTask, loadCallback, 10));

        AdapterView adapterView = this.libraryList;
        View view = adapterView.getEmptyView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        adapterView.setEmptyView(this.loadingView);

        // The pull gesture passes true so the current rows stay visible; false empties the list,
        // hides the categories and blocks pulling until refresh runs.
        if (!keepItems) {
            AppUtils.updateAdapter(this.adapter,Collections.emptyList());
            this.adapter.notifyDataSetChanged();

            ModListLoader modListLoader = (ModListLoader)this.source;
            this.updateCategories(modListLoader.categories, Collections.emptySet());
            this.refreshLayout.setEnabled(false);
        }
    }

}
