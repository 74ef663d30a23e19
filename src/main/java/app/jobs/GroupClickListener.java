/*
 * Makes the six-group navigation menu work as an accordion, with at most one group open. Tapping
 * an open group collapses it. Tapping a closed group expands it, collapses the other five and
 * scrolls to it. The handler reads the state of the activity's menuListView and changes it
 * directly.
 */
package app.jobs;

import android.view.View;
import android.widget.ExpandableListView;

import com.renrara.MainActivity;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final MainActivity activity;

    public GroupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // The expanded state is read from activity.menuListView, while scrolling below uses the
        // list view passed to the callback. Both should be the same view.
        if (activity.menuListView.isGroupExpanded(groupPosition)) {
            activity.menuListView.collapseGroup(groupPosition);
        } else {
            // Each branch expands the tapped group and collapses the other indices from 0 to 5.
            // Example: with group 2 open, tapping group 4 expands 4 and collapses 0, 1, 2, 3 and
            // 5. A position above 5 matches no branch and is only scrolled to.
            if (groupPosition == 0) {
                activity.menuListView.expandGroup(0);
                activity.menuListView.collapseGroup(1);
                activity.menuListView.collapseGroup(2);
                activity.menuListView.collapseGroup(3);
                activity.menuListView.collapseGroup(4);
                activity.menuListView.collapseGroup(5);
            } else if (groupPosition == 1) {
                activity.menuListView.expandGroup(1);
                activity.menuListView.collapseGroup(0);
                activity.menuListView.collapseGroup(2);
                activity.menuListView.collapseGroup(3);
                activity.menuListView.collapseGroup(4);
                activity.menuListView.collapseGroup(5);
            } else if (groupPosition == 2) {
                activity.menuListView.expandGroup(2);
                activity.menuListView.collapseGroup(0);
                activity.menuListView.collapseGroup(1);
                activity.menuListView.collapseGroup(3);
                activity.menuListView.collapseGroup(4);
                activity.menuListView.collapseGroup(5);
            } else if (groupPosition == 3) {
                activity.menuListView.expandGroup(3);
                activity.menuListView.collapseGroup(0);
                activity.menuListView.collapseGroup(1);
                activity.menuListView.collapseGroup(2);
                activity.menuListView.collapseGroup(4);
                activity.menuListView.collapseGroup(5);
            } else if (groupPosition == 4) {
                activity.menuListView.expandGroup(4);
                activity.menuListView.collapseGroup(0);
                activity.menuListView.collapseGroup(1);
                activity.menuListView.collapseGroup(2);
                activity.menuListView.collapseGroup(3);
                activity.menuListView.collapseGroup(5);
            } else if (groupPosition == 5) {
                activity.menuListView.expandGroup(5);
                activity.menuListView.collapseGroup(0);
                activity.menuListView.collapseGroup(1);
                activity.menuListView.collapseGroup(2);
                activity.menuListView.collapseGroup(3);
                activity.menuListView.collapseGroup(4);
            }
            // Scrolls the list so the newly opened group is visible.
            expandableListView.setSelectedGroup(groupPosition);
        }
        // Returning true marks the click as handled. This stops ExpandableListView from toggling
        // the group a second time by its default behavior.
        return true;
    }
}
