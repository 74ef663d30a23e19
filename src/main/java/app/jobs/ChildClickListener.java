/*
 * Handles taps on child rows of the activity's expandable menu. It reads the tapped item's label
 * from the activity's headerList and childMap and reports it to the activity first. Groups 0 to 3
 * then map the child position to a category from the matching AppUtils list, load it and close the
 * drawer. Groups 4 and 5 open Main2Activity with a URL from the activity's own lists.
 */
package app.jobs;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.renrara.Main2Activity;
import com.renrara.MainActivity;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final MainActivity activity;

    public ChildClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // The label is found through the header at groupPosition, then by childPosition in that
        // header's child list. This assumes childMap holds an entry for every header.
        String selectedItem = activity.childMap.get(activity.headerList.get(groupPosition)).get(childPosition).toString();
        Log.e("gsaog", "groupPosition: " + groupPosition + " childPosition:" + childPosition + " selectedItem_Name:" + selectedItem);
        activity.onItemNameSelected(selectedItem);
        // The category comes from the AppUtils list for the group, not from the label, so both
        // must keep the same order. Example: group 1, child 2 loads secondGroupItems.get(2).
        String category = "";
        // Any group above 5 matches no branch, so category keeps its initial value and still
        // reaches loadItem.
        if (groupPosition == 0) {
            category = AppUtils.firstGroupItems.get(childPosition);
        } else if (groupPosition == 1) {
            category = AppUtils.secondGroupItems.get(childPosition);
        } else if (groupPosition == 2) {
            category = AppUtils.thirdGroupItems.get(childPosition);
        } else if (groupPosition == 3) {
            category = AppUtils.fourthGroupItems.get(childPosition);
        } else if (groupPosition == 4) {
            Intent intent = new Intent(activity.getBaseContext(), Main2Activity.class);
            // The URL travels under the key "Clicked_URL". Main2Activity has to read the same key.
            intent.putExtra("Clicked_URL", activity.fifthGroupUrls.get(childPosition));
            activity.startActivity(intent);
            // This returns early, so loadItem is skipped and the drawer stays open behind the new
            // screen.
            return false;
        } else if (groupPosition == 5) {
            Intent intent2 = new Intent(activity.getBaseContext(), Main2Activity.class);
            intent2.putExtra("Clicked_URL", activity.sixthGroupUrls.get(childPosition));
            activity.startActivity(intent2);
            return false;
        }
        Log.e("gsaog", "SelectedItem: " + category);
        activity.loadItem(category);
        activity.drawer.closeDrawer(Gravity.START);
        // Returning false reports the click as not handled.
        return false;
    }
}
