/*
 * Filters the screen's loaded index mods by the checked category button's tag, through a
 * CategoryFilter applied to each mod's list row, and hands the kept mods to the library adapter as
 * its new items.
 */
package welnetec.nulls.mods;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import filter.CategoryFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the library mods of the checked category button (its tag; "all" shows every one).
 */
public final class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ManageModificationActivity activity;

    public CategoryCheckListener(ManageModificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(checkedId);
        // A cleared group reports no button, and before the index has arrived there is nothing to
        // filter; either way the list stays as it is.
        if (button == null || activity.modifications == null) {
            return;
        }
        CategoryFilter filter = new CategoryFilter((String) button.getTag());
        List<ModificationInfo> shown = new ArrayList<>();
        for (ModificationInfo modification : activity.modifications) {
            if (filter.accept(modification.toEntry())) {
                shown.add(modification);
            }
        }
        activity.libraryAdapter.items = shown;
        activity.libraryAdapter.notifyDataSetChanged();
    }
}
