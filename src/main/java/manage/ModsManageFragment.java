/*
 * Hosts the mod management screen: an installs tab and a library tab, each driven by a presenter
 * built in onViewCreated around one shared worker and one content-pack loader. Search text and
 * category choices become filters on those presenters. A settings panel is shown as a child
 * fragment on a back stack, and the settingsVisible flag links it to the options menu. Presenters
 * exist only after onViewCreated, so the menu, search and resume paths depend on it having run.
 */
package manage;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TabHost;

import app.bridge.DispatchRunnable;

import app.content.ContentPackLoader;

import app.mods.callbacks.CompositeModCallbacks;

import app.mods.library.UserLibraryPresenter;

import app.mods2.ModListLoader;
import app.util.KindHolder;

import modstate.ModificationSettings;

import welnetec.nulls.brawlstars.R;

import filter.Filter;
import filter.NameFilter;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import listeners.InstallsChangeListener;
import listeners.LibraryChangeListener;

import mods.ui.RemoteLibraryPage;

import pages.ModsPage;
import pages.PageCallback;

import util.AppUtils;

public class ModsManageFragment extends Fragment {
    public static final int tabIndex;
    public UserLibraryPresenter installsPresenter;
    public RemoteLibraryPage libraryPresenter;
    public boolean settingsVisible;
    /**
     * One holder shared by both presenters and the installs change listener.
     */
    public final KindHolder worker = new KindHolder(27);

    static {
        tabIndex = 0;
    }

    /**
     * Applies one query to both tabs at once. Each presenter keeps its own filter list, so the old
     * NameFilter is removed from each and a fresh one added. Other filters, such as a category
     * filter, stay in place.
     */
    public static void filterByName(ModsManageFragment fragment, String query) {
        UserLibraryPresenter installsPresenter = fragment.installsPresenter;
        installsPresenter.log("filterByName()");
        NameFilter filter = new NameFilter(query);
        ArrayList<Filter> list = installsPresenter.filters;
        ListIterator<Filter> iterator = list.listIterator();

        // only one name filter may be active at a time
        while (iterator.hasNext()) {
            if (NameFilter.class.isInstance(iterator.next())) {
                iterator.remove();
            }
        }

        list.add(filter);
        // The chain runs over every entry the loader holds, not the rows now shown, so shortening
        // the query brings earlier hidden packs back.
        AppUtils.updateAdapter(
                installsPresenter.listAdapter,
                installsPresenter.applyFilters(((ContentPackLoader) installsPresenter.source).entries.values()));

        RemoteLibraryPage libraryPresenter = fragment.libraryPresenter;
        libraryPresenter.log("filterByName()");
        NameFilter nameFilter = new NameFilter(query);
        ArrayList<Filter> libraryFilters = libraryPresenter.filters;
        ListIterator<Filter> libraryIterator = libraryFilters.listIterator();

        while (libraryIterator.hasNext()) {
            if (NameFilter.class.isInstance(libraryIterator.next())) {
                libraryIterator.remove();
            }
        }

        libraryFilters.add(nameFilter);
        AppUtils.updateAdapter(libraryPresenter.adapter, libraryPresenter.applyFilters(((ModListLoader) libraryPresenter.source).mods));
    }

    /**
     * Puts settings on the child back stack, so Back pops them and BackStackChangeListener hides
     * the panel again.
     */
    public final void showSettingsFragment(Fragment settingsFragment) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, settingsFragment)
                .addToBackStack(null)
                .commit();

        // Visibility and the flag are set right away because commit() runs the transaction later;
        // requireNonNull throws if the view is already gone.
        View view = getView();
        Objects.requireNonNull(view);
        view.findViewById(R.id.settings_container).setVisibility(View.VISIBLE);

        settingsVisible = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Expanding search hides the other items, each text change refilters both tabs, and the
        // settings item opens the preferences panel.
        searchItem.setOnActionExpandListener(new SearchCollapseListener(menu));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        settingsItem.setOnMenuItemClickListener(new SettingsMenuClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_libraries, container, false);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem settingsItem = menu.findItem(R.id.action_settings);

        // Runs after each invalidateOptionsMenu, so both items hide while settings are open and
        // return once the flag clears.
        searchItem.setVisible(!settingsVisible);
        settingsItem.setVisible(!settingsVisible);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume reloads both tabs: the installs refresh is queued on the executor in the
        // presenter's tasks holder, and the library page refreshes through its own method.
        ModsPage presenter = installsPresenter;
        presenter.log("requestRefresh()");
        KindHolder worker = presenter.tasks;
        PageCallback startTask = new PageCallback(presenter, 0);
        PageCallback finishTask = new PageCallback(presenter, 1);
        ((ExecutorService) worker.first).execute(new DispatchRunnable(worker, startTask, finishTask, 10));
        libraryPresenter.requestRefresh(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View view = getView();
        // With no view nothing is saved, and onViewCreated then falls back to false.
        if (view == null) return;

        View settingsContainer = view.findViewById(R.id.settings_container);
        if (settingsContainer != null) {
            // Saved from the container's actual visibility, not from the flag.
            boolean isVisible = settingsContainer.getVisibility() == View.VISIBLE;
            outState.putBoolean("settings_visible", isVisible);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            settingsVisible = savedInstanceState.getBoolean("settings_visible", false);
            View settingsContainer = view.findViewById(R.id.settings_container);
            if (settingsContainer != null) {
                settingsContainer.setVisibility(settingsVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
        getChildFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this, view));

        RadioGroup categoryRadioGroup = view.findViewById(R.id.category_radio_group);
        categoryRadioGroup.setOnCheckedChangeListener(new CategoryRadioListener(this));

        Activity activity = getActivity();
        ModificationSettings settings = ModificationSettings.getInstance(activity);
        TabHost tabHost = view.findViewById(R.id.mods_manage_tabs);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("Installs").setContent(R.id.mods_manage_tab_installs).setIndicator(getText(R.string.mods_manage_tab_installs)));
        tabHost.addTab(tabHost.newTabSpec("Library").setContent(R.id.mods_manage_tab_library).setIndicator(getText(R.string.mods_manage_tab_library)));
        int pixelSize = getResources().getDimensionPixelSize(R.dimen.mods_icon_size);
        String gameVersion = AppUtils.getGameVersion(activity);
        // This single loader is shared by the installs presenter, the library page and the
        // installs change listener.
        ContentPackLoader contentPacks = new ContentPackLoader(settings, pixelSize);
        installsPresenter = new UserLibraryPresenter(worker, contentPacks, activity, view, this);
        ModListLoader modListLoader = new ModListLoader(pixelSize, gameVersion);
        libraryPresenter = new RemoteLibraryPage(worker, view, modListLoader, contentPacks);
        // both listeners are registered on the installs presenter
        CompositeModCallbacks changeListener = installsPresenter.callbacks;
        changeListener.children.add(new InstallsChangeListener(installsPresenter, contentPacks, worker));
        changeListener.children.add(new LibraryChangeListener(libraryPresenter));
    }
}
