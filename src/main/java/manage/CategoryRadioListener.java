/*
 * Turns a checked category radio button into the remote library page's single category filter. The
 * button's tag names the category, any earlier category filter is replaced, and the page is
 * refiltered and its adapter updated.
 */
package manage;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.mods2.ModListLoader;

import filter.CategoryFilter;
import filter.Filter;

import java.util.ArrayList;
import java.util.ListIterator;

import mods.ui.RemoteLibraryPage;

import util.AppUtils;

public final class CategoryRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final ModsManageFragment fragment;

    public CategoryRadioListener(ModsManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        // Clearing the group's check reports an id that matches no button, so nothing changes
        // then.
        if (radioButton == null) return;
        String category = (String) radioButton.getTag();

        RemoteLibraryPage libraryPresenter = fragment.libraryPresenter;
        libraryPresenter.log("filterByCategoryId()");
        CategoryFilter filter = new CategoryFilter(category);
        ArrayList<Filter> list = libraryPresenter.filters;
        ListIterator<Filter> iterator = list.listIterator();

        // only one category filter may be active at a time
        while (iterator.hasNext()) {
            if (CategoryFilter.class.isInstance(iterator.next())) {
                iterator.remove();
            }
        }

        list.add(filter);
        // The filters run over the loader's full mod list, not the rows now shown, so switching
        // category can bring back rows hidden earlier.
        AppUtils.updateAdapter(libraryPresenter.adapter, libraryPresenter.applyFilters(((ModListLoader) libraryPresenter.source).mods));
    }
}
