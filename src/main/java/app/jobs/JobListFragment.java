/*
 * Shows one tab's paged list of job posts, fetched as JSON from a remote API and shown in a
 * RecyclerView, with the tab chosen by the "pos" argument. onViewCreated picks the category, or a
 * saved search, from SharedPreferences, builds the adapter and calls loadData. loadData checks
 * connectivity and starts a LoadJobsTask, which parses one page off the main thread; onPostExecute
 * appends it to the shared jobs list and loadDataAfter switches the visible views. Scrolling near
 * the end sets offset to the current list size and fetches the next page, while swipe-to-refresh
 * cancels the task, clears the list and starts from offset 0. Tapping a job opens DetailsActivity
 * and records its id in pendingPostId, which the rewarded-video callbacks use to open it through
 * openPendingPost.
 */
package app.jobs;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrara.DetailsActivity;
import com.renrara.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own swipe-refresh and rewarded-video listener. State lives in public fields shared
 * with the inner task, adapter and holders; doInBackground reads the paging and search fields from
 * a background thread.
 */
public class JobListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RewardedVideoAdListener {
    private static final String TAG = "gsaog";

    /**
     * Used only by doInBackground to send the page request.
     */
    public JsonFetcher apiClient = new JsonFetcher();
    public LinearLayoutManager layoutManager;
    /**
     * The same list object the adapter holds as items, so any change here shows once the adapter
     * is notified. While a load-more runs it may end in a null placeholder.
     */
    public List<Job> jobs;
    public JobAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyView;
    public TextView noConnectionView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public Handler handler;
    public ConnectionChecker connectionChecker;

    /**
     * Result of the last connectivity check in loadData; if the check throws, the previous value
     * stays.
     */
    public Boolean isConnected = false;

    /**
     * Last "data" array received; it is written from the background thread.
     */
    public JSONArray jobsArray = null;

    /**
     * Tab index read from the "pos" argument in onCreate. It selects the search_names entry and
     * decides whether the saved search applies.
     */
    public int position = 0;

    /**
     * Sent as "limit" with each request.
     */
    public int pageSize = 20;
    /**
     * Sent as "offset". It is reset to 0 on view creation and in clearList and set to jobs.size()
     * before each load-more; after two full pages of 20 it is 40.
     */
    public int offset = 0;

    /**
     * Set when the server returns an empty data array, which makes onLoadMore return at once until
     * clearList resets it.
     */
    public boolean noMoreData = false;
    /**
     * Most recent task, kept so onRefresh can cancel it.
     */
    public LoadJobsTask loadTask = null;
    /**
     * Sent as sort_by and sort_order; nothing shown here assigns them, so empty strings are sent.
     */
    public String sortBy = "";
    public String sortOrder = "";
    /**
     * When true, the next online loadData clears the list first and then resets this flag.
     */
    public boolean needsRefresh = false;
    /**
     * Sent to the API as "category" and "search_text".
     */
    public String search_name = "";
    public String search_text = "";
    /**
     * Id of the last tapped job; the empty string means nothing is pending, and openPendingPost
     * clears it after launching.
     */
    public String pendingPostId = "";
    /**
     * Indexed by position to give the "category" value, so empty entries send an empty category. A
     * position past the end throws in onViewCreated.
     */
    public List<String> search_names = new ArrayList<>(Arrays.asList(
            "chhattisgarh", "","","","central", "result", "allstatepsc", "all-govt-banks", "railway", "ssc", "vyapam", "defence-armynavyair", "police-dept", "engineering", "education-dept", "medical-healthcare", "agriculture", "current_affairs","notice","","video"));

    /* Touch points used to detect swipes on the list.*/
    public float startX, endX;
    public float startY, endY;
    /**
     * Distances in pixels that a finger movement must exceed to be logged as a swipe in the touch
     * listener.
     */
    public int minSwipeDistanceX = 1;
    public int minSwipeDistanceY = 1;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // searchTextPref defaults to null, so search_text becomes null if a key was saved without
        // text.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String searchNamePref=sharedPreferences.getString("search_Key", "");
        String searchTextPref=sharedPreferences.getString("search_text", null);
        // Each new view starts paging again at the first page.
        offset=0;
        // The saved search applies only to the tab at position 17 and only when a non-empty key is
        // stored; every other case takes the else branch.
        if(!searchNamePref.equals("") && position==17){//Load saved search results
                search_name=searchNamePref;
                search_text=searchTextPref;
            }
            else {//Reset from any category search to normal home page results
                // Uses the tab's fixed category and blanks both saved keys with synchronous
                // commits, so a later visit to position 17 shows its normal category until a new
                // search is saved.
                search_name= search_names.get(position);

                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("search_Key", "");
                editor.commit();
                SharedPreferences.Editor editor1 = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                editor1.putString("search_text", "");
                editor1.commit();
        }

        Log.i(TAG, "onViewCreated: position:"+position+" search_name:"+search_name+" searchNamePref:"+searchNamePref);

        emptyView = view.findViewById(R.id.empty_view);
        noConnectionView = view.findViewById(R.id.tv_no_connection);
        recyclerView = view.findViewById(R.id.my_recycler_view);
        // A fresh list for every view; it must exist before loadData and the adapter, which both
        // read it.
        jobs = new ArrayList<>();

        //Default handler
        handler = new Handler();

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarNew);
        // The task's onPostExecute is posted to the main thread, so it cannot run before this
        // method returns and the adapter assigned below exists.
        loadData();

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter constructor reads the layout manager to attach its scroll listener, so
        // setLayoutManager must come first or load-more never fires.
        adapter = new JobAdapter(jobs, recyclerView);
        recyclerView.setAdapter(adapter);

    //Load More
        adapter.loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("gsaog", " Inside onLoadMore:" + noMoreData);
                // No request is made once an empty page has been seen.
                if (noMoreData) return;
                //Show the progress item
                if (jobs.size() > 0)
                {

                    // A null entry is shown as a spinner row because getItemViewType maps null to
                    // the loading type; it is added only when the list already has items.
                    jobs.add(null);
                    adapter.notifyItemInserted(jobs.size() - 1);
                }

                // After 2 s this removes the last entry and pages from the remaining size.
                // Example: 20 jobs plus the placeholder make 21; removal leaves 20, so offset 20
                // asks for items 20 to 39 with limit 20.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //remove progress item
                        jobs.remove(jobs.size() - 1);
                        // After removal, jobs.size() equals the index the placeholder had.
                        adapter.notifyItemRangeRemoved(jobs.size(), 1);
                        int start = jobs.size();
                        Log.d("gsaog", " start:" + start);
                        offset = start;
                        loadData();
                        // Lets the scroll listener fire again; loadDataAfter also clears this flag
                        // when the page arrives.
                        adapter.loading = false;
                    }
                }, 2000);


            }
        };

        //Floating Button
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // Opens a chooser for a mailto ACTION_SENDTO intent with the app name as subject.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@example.com", null));
                Email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
                startActivity(Intent.createChooser(Email, "Send email..."));

            }
        });

        // For Recycler View Scroll Up & down
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Hides the button on every touch event; ACTION_DOWN and ACTION_UP call
            // restartFabTimer, which shows it again and hides it 3 s later. The direction checks
            // below only log. Returning false lets the RecyclerView still scroll and handle
            // clicks.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "RecyclerView Touch:");
                fab.hide();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        restartFabTimer();
                        startX = event.getX();
                        startY = event.getY();

                        Log.e(TAG, "Inside Touch ACTION_DOWN:" + startX + " , " + startY + " option:");
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        restartFabTimer();
                        endX = event.getX();
                        endY = event.getY();
                        double distance1 = 0, distance2 = 0;
                        Log.e(TAG, "Inside Touch ACTION_UP X:" + startX + " , " + endX + " option:");
                        Log.e(TAG, "Inside Touch ACTION_UP Y:" + startY + " , " + endY + " option:");


                        //UP->Down
                        if (startY < endY && (endY - startY) > minSwipeDistanceY) {
                            distance2 = endY - startY;
                            Log.e(TAG, ">>>>>>>>>>>> UP->Down:" + distance2);
                        } else if (startY > endY && (startY - endY) > minSwipeDistanceY) {
                            //Down->UP
                            restartFabTimer();
                            distance2 = (startY - endY);
                            Log.e(TAG, ">>>>>>>>>>>> Down->UP:+" + distance2);

                        } else {
                            //Left->Right
                            if (startX < endX && (endX - startX) > minSwipeDistanceX) {
                                restartFabTimer();
                                distance1 = (endX - startX);
                                Log.e(TAG, ">>>>>>>>>>>> Left>Right:" + distance1);
                            }
                            //Right->Left
                            if (startX > endX && (startX - endX) > minSwipeDistanceX) {
                                restartFabTimer();
                                distance1 = (startX - endX);
                                Log.e(TAG, ">>>>>>>>>>>> Right>Left:" + distance1);
                            }
                            // Logged when the horizontal change is under 10 px, including none.
                            if ((startX == endX) || ((startX - endX) > 0 && (startX - endX) < 10) || ((endX - startX) > 0 && (endX - startX) < 10)) {
                                Log.e(TAG, "Only Touch:" + startX + " , " + endX + " option:");
                            }
                        }


                        break;

                    }
                }

                return false;
            }


        });

        // Shows the button when the view is created and hides it after 3 s.
        restartFabTimer();
        //No Connection Show
        noConnectionView.setOnClickListener(new View.OnClickListener() {
            // Tapping the no-connection text retries the whole load.
            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "tvNoConnectionView onClick:");
                loadData();

            }
        });

        //Swipe to Refresh
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Pulling down calls onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Empties the shared list and resets paging, both noMoreData and offset, along with the
     * adapter's scroll state, so load-more can fire again from the first page. It must run on the
     * main thread because the adapter reads the same list.
     */
    public final void clearList(){
        Log.d("gsaog", "Inside clearList");
        //Clear List & notify
        int size=jobs.size();
        jobs.clear();
        adapter.notifyItemRangeRemoved(0, size);
        noMoreData = false;
        offset = 0;
        adapter.notifyDataSetChanged();
        adapter.firstVisible=0;
        adapter.loading=false;
    }

    /**
     * Shows the button and schedules a hide in 3000 ms. It replaces the handler field, which
     * onLoadMore posts to; every handler made here uses the main looper, and hides scheduled on
     * older handlers still run.
     */
    public void restartFabTimer(){
        fab.show();
        handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.hide();
            }
        }, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        position = args.getInt("pos");
        Log.i(TAG, "onCreate:"+position);
    }

    /**
     * Stores the tab index in the arguments bundle so onCreate can restore it.
     */
    public static Fragment newInstance(int pos) {
        Log.i(TAG, "getInstance:"+pos);
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        Fragment fragment = new JobListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only inflates the layout; its views are looked up in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView:"+position+" search_name:"+search_name);
        return inflater.inflate(R.layout.fragment_tablayout, container, false);
    }

    /**
     * Launches DetailsActivity for pendingPostId and then blanks it, so when both
     * onRewardedVideoCompleted and onRewardedVideoAdClosed run, only the first opens the post.
     */
    public void openPendingPost(){
        if (!pendingPostId.equals("")) {
                //Open the selected post of DetailsActivity
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("post_id", pendingPostId);
                startActivity(intent);
                pendingPostId="";

        }

    }

    /**
     * These rewarded-video callbacks only log.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e(TAG, "onRewardedVideoAdFailedToLoad:");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(TAG, "onRewardedVideoAdLeftApplication:");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(TAG, "onRewardedVideoAdOpened:");
    }

    /**
     * Logs the reward's type and amount; nothing else is done with it.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Log.e(TAG, "onRewarded! currency: " + reward.getType() + "  amount: " + reward.getAmount());

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e(TAG, "onRewardedVideoAdLoaded:");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e(TAG, "onRewardedVideoStarted:");
    }

    /**
     * Opens the post recorded by the last row tap, if any.
     */
    @Override
    public void onRewardedVideoCompleted() {
        Log.e(TAG, "onRewardedVideoCompleted:");
        if (!pendingPostId.equals("")){
            openPendingPost();

        }
    }

    /**
     * Same as onRewardedVideoCompleted; whichever runs second finds the id already cleared.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e(TAG, "onRewardedVideoAdClosed:");

        if (!pendingPostId.equals("")){
            //Open the selected post of DetailsActivity
            openPendingPost();

        }


    }

    /**
     * Only delegates to the framework.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }

    /**
     * A cancelled AsyncTask does not call onPostExecute, so an older page is not appended to the
     * cleared list; the reload then starts at offset 0.
     */
    @Override
    public void onRefresh() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        clearList();
        loadData();
    }



    /**
     * Runs one page request. Fields are read when doInBackground runs, not when the task is
     * created.
     */
    public class LoadJobsTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown for the whole request and hidden in onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSONObject json = null;
            List<Job> loaded = new ArrayList<>();

            Log.d(TAG, " Inside doDownload:" + pageSize + " offset-" + offset + " sort_by-" + sortBy + " sort_order-" + sortOrder + " search_name-" + search_name + " search_text-" + search_text+" searchJobPref-"+"");
            Log.d(TAG, "Download Category:" + search_name);

            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("limit", Integer.toString(pageSize)));
            params.add(new BasicNameValuePair("offset", Integer.toString(offset)));
            params.add(new BasicNameValuePair("sort_by", sortBy));
            params.add(new BasicNameValuePair("sort_order", sortOrder));
            params.add(new BasicNameValuePair("category", search_name));
            params.add(new BasicNameValuePair("favourite_job", ""));
            params.add(new BasicNameValuePair("search_text", search_text));


            try {
                // A RuntimeException leaves json null, which falls into the failed-connection
                // branch.
                json = apiClient.makeHttpRequest("http://jobsnews.example/appapi/Api_user_auth", "GET", params );
            } catch (RuntimeException e) {
                Log.d(TAG, "JSON RuntimeException:" + e.getMessage());
            }



            if (json != null) {
                Log.d(TAG, " After JSON:");
                try {
                    Log.d(TAG, "Inside Try:");
                    // Both keys are required; a missing one throws JSONException before any item
                    // is parsed.
                    int success = json.getInt("success");
                    String message = json.getString("message");
                    if (success == 1) {
                        Log.d(TAG, " Registration Successfully:" + json.toString());
                        jobsArray = json.getJSONArray("data");
                        Log.d(TAG, "Data length:" + jobsArray.length());

                        // Only an empty page ends paging. A short page, such as 5 items with
                        // pageSize 20, keeps noMoreData false, so the next load-more requests
                        // offset 25 and only then sees an empty page.
                        if(jobsArray.length()==0){
                            noMoreData=true;
                        }
                        for (int i = 0; i < jobsArray.length(); i++) {
                            // Getting JSON Object
                            JSONObject jobs_items = jobsArray.getJSONObject(i);
                            // Each item needs ID, post_title, post_modified, guid and last_date; a
                            // missing key stops the loop. Both dates are reformatted by AppUtils,
                            // and guid becomes the link used as the image URL.
                            String job_ID = jobs_items.getString("ID");
                            String job_post_title = jobs_items.getString("post_title");
                            String job_post_date = jobs_items.getString("post_modified");
                            String job_image = jobs_items.getString("guid");
                            String job_post_last_date = jobs_items.getString("last_date");

                            loaded.add(new Job(job_ID, job_post_title, AppUtils.formatPostDate(job_post_date), job_image,AppUtils.formatLastDate(job_post_last_date)));

                        }


                    } else {
                        // Failed to Register
                        Log.d(TAG, "Failed to Register:");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // when Internet connection is failed
                Log.d(TAG, "Failed Internet connection problem:");
            }

            return loaded;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread and appends the page to the shared list; the adapter is
            // notified in loadDataAfter.
            jobs.addAll((List<Job>) o);
            progressBar.setVisibility(View.INVISIBLE);
            loadDataAfter();


        }
    }


    /**
     * Stops the refresh spinner and shows only the empty view when nothing is loaded; otherwise it
     * notifies the adapter, clears loading and shows the list.
     */
    private void loadDataAfter() {
        Log.d(TAG, "doAfterJoson:" + jobs.isEmpty());

        swipeRefresh.setRefreshing(false);

        if (jobs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noConnectionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            adapter.notifyItemInserted(jobs.size());
            adapter.notifyDataSetChanged();
            adapter.loading = false;


            recyclerView.setVisibility(View.VISIBLE);
            noConnectionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

        }
    }

    /**
     * Rechecks connectivity on every call. When online it starts a new task without cancelling the
     * old one; loadTask then points only to the newest. When offline it hides the list and empty
     * view and shows the tappable no-connection text.
     */
    public final void loadData() {

        Log.d(TAG, " Inside loadData:");
        try {

            connectionChecker = new ConnectionChecker(getActivity());
            isConnected = connectionChecker.isConnectingToInternet();
        } catch (Exception e) {
            e.getStackTrace();
        }
        Log.d(TAG, "Internet Conn:" + isConnected);
        if (isConnected) {
            if (needsRefresh) {
                //Clear List & notify
               clearList();
                needsRefresh = false;
            }

            loadTask = new LoadJobsTask();
            loadTask.execute();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noConnectionView.setVisibility(View.INVISIBLE);

            noConnectionView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Display-ready strings for one post: both dates are already formatted, link is the image URL,
     * and id is sent to DetailsActivity as post_id.
     */
    public class Job implements Serializable {

        public String id;
        public String title;
        public String postDate;
        public String link;
        public String lastDate;

        public Job( String id, String title, String postDate, String link,String lastDate) {

            this.id = id;
            this.title = title;
            this.postDate = postDate;
            this.link = link;
            this.lastDate = lastDate;
        }
    }


    /**
     * Renders the shared list, where null entries become spinner rows, and triggers load-more from
     * its scroll listener.
     */
    public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Job> items;
        public OnLoadMoreListener loadMoreListener;
        public boolean loading;

        /**
         * Set on every scroll: firstVisible holds the layout manager's item count and lastVisible
         * the last visible index; clearList zeroes firstVisible.
         */
        public int lastVisible;
        public int firstVisible;
        /**
         * Number of rows from the end at which load-more fires.
         */
        public int threshold = 5;

        /**
         * getItemViewType returns ITEM for non-null entries and LOADING for null ones.
         */
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NATIVE_AD = 2;

        public JobAdapter(List<Job> jobs, RecyclerView recyclerView) {

            Log.d(TAG, " Inside DataAdapter");
            this.items = jobs;
            // The listener is attached only when a LinearLayoutManager is already set.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        // Fires when not already loading, the count is at most last visible + 5
                        // and there are more than 5 rows. Example: 20 rows with index 15 visible
                        // gives 20 ≤ 20, so it fires; 5 rows never fire. loading then blocks
                        // repeats until reset.
                        firstVisible = layoutManager.getItemCount();
                        lastVisible = layoutManager.findLastVisibleItemPosition();

                        if (!loading
                                && firstVisible <= (lastVisible + threshold)
                                && firstVisible > (threshold)) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                            loading = true;
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Null is the load-more placeholder.
            if(items.get(position) != null)
                return VIEW_TYPE_ITEM;
            return VIEW_TYPE_LOADING;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_list, parent, false);
                viewHolder = new JobHolder(view);
            } else if (viewType == VIEW_TYPE_NATIVE_AD) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.nativead_view, parent, false);


                viewHolder = new AdHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progress_item, parent, false);
                viewHolder = new ProgressHolder(view);

            }
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof JobHolder) {
                final Job job = items.get(position);
                ((JobHolder)holder).idView.setText(job.id);
                ((JobHolder)holder).titleView.setText(job.title);
                ((JobHolder)holder).dateView.setText("पोस्ट दिनांक\n"+job.postDate);
                ((JobHolder)holder).lastDateView.setText("अंतिम तिथि\n"+job.lastDate);

                // An image is requested only for a non-empty link; the URL is rewritten and then
                // loaded by Glide.
                if (!job.link.equals("")) {
                    String postImageUrl = (job.link).replaceAll("\\/", "/");
                    postImageUrl = postImageUrl.replaceAll("legacyjobs.example", "jobsnews.example");
                    Glide.with(JobListFragment.this.getContext())
                            .load(postImageUrl)
                            .into(((JobHolder) holder).imageView);
                }

                // Saved state is read on every bind, so recycled rows show the stored state.
                if(AppUtils.isJobSaved(JobListFragment.this.getContext(),job.id)){
                    ((JobHolder)holder).saveView.setText("Saved");
                    ((JobHolder)holder).saveView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_select, 0, 0, 0);
                }
                else {
                    ((JobHolder)holder). saveView.setText("Save");
                    ((JobHolder)holder).saveView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);

                }
                ((JobHolder) holder).job=job;
            }
            else if (holder instanceof AdHolder) {
            }
            else {

                ((ProgressHolder)holder).progressBar.setIndeterminate(true);
            }

        }

        /**
         * Includes the placeholder row while one is present.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the spinner shown for null entries.
         */
        public class ProgressHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public ProgressHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Builds an ad request that registers a fixed id and this device's ANDROID_ID as test
         * devices, and shows the AdView once an ad has loaded.
         */
        public class AdHolder extends RecyclerView.ViewHolder {
            public AdHolder(View itemView) {
                super(itemView);

                Log.e(TAG, "Inside NativeAdHolder:");

                String android_id = Settings.Secure.getString(JobListFragment.this.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adRequestBuilder.addTestDevice(android_id);
                AdRequest adRequest = adRequestBuilder.build();
                final AdView adView = (AdView) itemView.findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });

            }

        }

        /**
         * Looks up its views once; the click listeners read job, which onBindViewHolder sets.
         */
        public class JobHolder extends RecyclerView.ViewHolder {
            public TextView idView;
            public TextView titleView;
            public TextView dateView;

            public TextView shareView;
            public TextView saveView;
            public ImageView imageView;
            public TextView lastDateView;
            public Job job;

            public JobHolder(View view) {
                super(view);

                idView = (TextView) view.findViewById(R.id.tvId);
                titleView = (TextView) view.findViewById(R.id.tvName);
                dateView = (TextView) view.findViewById(R.id.tvDate);
                imageView = (ImageView) view.findViewById(R.id.imgPost);
                lastDateView = (TextView) view.findViewById(R.id.tvLastDate);
                shareView = (TextView) view.findViewById(R.id.tvShare);
                saveView = (TextView) view.findViewById(R.id.tvSave);


                // Sends the title and a fixed promotional text as a plain-text ACTION_SEND intent,
                // started without a chooser.
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG,"OnClick tvShare:"+job.id+" \n "+job.title);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, job.title+" \n\n छत्तीसगढ़ रोजगार समाचार एप आपको समस्त सरकारी नौकरी की जानकारी हिंदी में देती है| समस्त केंद्र एवं राज्य सरकार की नौकरी इस एप में उपलब्ध है | ये प्रतिदिन अपडेट होती है एवं ताजा रोजगार सूचना उपलब्ध कराती है | सभी प्रकार की नौकरी जैसे रेलवे , बैंक,SSC, UPSC,कृषि,शिक्षा,उच्च शिक्षा, इंजीनियरिंग,रिसर्च,मेडिकल,पुलिस,सेना,प्रशासनिक,रक्षा मन्त्रालय,एवं समस्त शासकीय नौकरी की जानकारी उपलब्ध, डाउनलोड  लिंक, link https://play.google.com/store/apps/details?id=com.renrara");// for the buttons to share on the various social networks
                        intent.setType("text/plain");
                        JobListFragment.this.startActivity(intent);
                    }
                });

                // The result of toggleSavedJob picks the label, icon and toast, with true treated
                // as saved.
                saveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG,"OnClick tvSave:"+job.id);
                        if (AppUtils.toggleSavedJob(JobListFragment.this.getContext(),job.id)) {
                            Toast.makeText(JobListFragment.this.getContext(), "Job Saved" , Toast.LENGTH_LONG).show();
                            saveView.setText("Saved");
                            saveView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_select, 0, 0, 0);

                        }
                        else{
                            Toast.makeText(JobListFragment.this.getContext(), "Job Un-Saved" , Toast.LENGTH_LONG).show();
                            saveView.setText("Save");
                            saveView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
                        }

                    }
                });

                // Opens the post's details and records its id as pendingPostId for the
                // rewarded-video callbacks.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG,"OnClick :"+job.id+" \n "+job.title);
                        Intent intent = new Intent(JobListFragment.this.getContext(), DetailsActivity.class);
                        intent.putExtra("post_id", job.id);
                        JobListFragment.this.startActivity(intent);
                        pendingPostId=job.id;
                    }
                });

            }

        }

    }


}
