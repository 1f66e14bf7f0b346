package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Per the design guidelines, you should show the drawer on launch until the
	 * user manually expands it. This shared pref tracks this.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks mCallbacks;

	public static ArrayList<ArrayList<String>> dashBoard_data;
	public static ArrayList<String> navList;

	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;

	private int mCurrentSelectedPosition = 0;
	private boolean mFromSavedInstanceState;
	private boolean mUserLearnedDrawer;
	DBAdapter dbAdapter;

	public String packegename;

	static final String KEY_LABEL = "KEY_LABEL";
	static final String KEY_CLASS = "KEY_CLASS";
	static final String KEY_NAME = "KEY_NAME";
	CommonUtilities commonObj = new CommonUtilities();

	public ArrayList<ArrayList<String>> templateData = new ArrayList<ArrayList<String>>();
	ArrayList<HashMap<String, String>> tempDashList = new ArrayList<HashMap<String, String>>();

	private String webURL;
	private static String LOG_TAG = NavigationDrawerFragment.class
			.getSimpleName();
	private ArrayList<ArrayList<String>> temp_data;
	String tempId = "";
	public ArrayList<ArrayList<String>> store_data;

	public NavigationDrawerFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState
					.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}
		// get the current package name
		packegename = getActivity().getPackageName();
		// Row 0 supplies the drawer colours: entries 0 and 1 are the gradient ends and entry 2 is
		// the item text colour. Each must be a string Color.parseColor accepts, or onCreateView
		// throws.
		templateData = commonObj.getTemplateColorArray(getActivity());
		// This runs before onCreateView, so mDrawerListView and mDrawerLayout are still null. Only
		// the host's onNavigationDrawerItemSelected fires here (onAttach, which sets mCallbacks,
		// comes before onCreate), and no activity is started. After a restore it passes the saved
		// position.
		selectItem(mCurrentSelectedPosition);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This is needed for onOptionsItemSelected to reach the fragment, so the drawer toggle can
		// handle the home button.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// load the list of dashboard items from the dashboard table
		dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		try {
			// This is reset before the query, so if the query throws, loadList receives an empty
			// list instead of the previous contents. navList is static and keeps whatever it last
			// held.
			dashBoard_data = new ArrayList<ArrayList<String>>();

			dbAdapter.createDataBase();
			dbAdapter.openDataBase();

			String sel_dash = "select cName,label from dashboard_table where activeStatus=1 ORDER BY order_value";

			dashBoard_data = dbAdapter.selectRecordsFromDBList(sel_dash, null);

			// adding the dashboard items to the arrayList
			navList = new ArrayList<String>();
			// navList and the list built by loadList must stay index-aligned. Slot 0 is Home and
			// dashboard row i sits at i + 1 in both, so a click at position p maps to
			// tempDashList.get(p). For example, three active rows give four items, positions 0 to
			// 3.
			navList.add(0, "Home");
			// Column 1 (label) is what the drawer shows; loadList picks the target screen from
			// column 0 (cName).
			for (int i = 0; i < dashBoard_data.size(); i++) {
				navList.add(i + 1, dashBoard_data.get(i).get(1));
				Log.d("navList", "navList" + dashBoard_data.get(i).get(1));
			}

			// get the store website from the store information table
			String sel_store = "select website from storeInformation";

			store_data = dbAdapter.selectRecordsFromDBList(sel_store, null);

			// An empty storeInformation leaves webURL null. An empty dnm_outlet_template table
			// throws below; the catch swallows it, leaving tempId "".
			if (store_data.size() > 0) {
				webURL = store_data.get(0).get(0);
			}

			// get the template id for applying color & styles
			String sel_template = "select tempId from dnm_outlet_template";

			temp_data = dbAdapter.selectRecordsFromDBList(sel_template, null);

			// tempId must be read before loadList runs further down, because the Gallery entry
			// chooses its target class from it.
			tempId = temp_data.get(0).get(0);
			
			Log.d(LOG_TAG, " @onCreateView : template id  " + tempId);

			dbAdapter.close();

		} catch (Exception e) {
			System.out
					.println("Exception in select query in navigation Fragment");
			e.printStackTrace();

		}

		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);

		/* for drawer list panel */
		mDrawerListView.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 0)
				.SetTransparency(10));

		// populate the HashMap Arraylist with label & class data
		tempDashList = loadList(dashBoard_data);

		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectItem(position);
			}

		});

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_activated_1, navList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view
						.findViewById(android.R.id.text1);

				// The colour is set on every getView call because recycled convertView rows come
				// back with whatever the framework gave them.
				text.setTextColor(Color.parseColor(templateData.get(0).get(2)));
				return view;
			}
		};

		mDrawerListView.setAdapter(adapter);

		// This re-checks the position restored in onCreate, since selectItem ran there while the
		// list view was still null.
		mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

		return mDrawerListView;
	}

	public boolean isDrawerOpen() {
		// This stays false until setUp or setUpProfilelayout supplies the layout.
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		ActionBar actionBar = getActionBar();

		// set the intital home screen image
		actionBar.setIcon(new ColorDrawable(0));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle provides convenient helpers for tying together
		// the
		// prescribed interactions between a top-level sliding drawer and the
		// action bar.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer callbacks can arrive after the fragment is detached, when getActivity()
				// returns null.
				if (!isAdded()) {
					return;
				}

				// The options menu is rebuilt so it matches the drawer's new open or closed state.
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				if (!mUserLearnedDrawer) {
					mUserLearnedDrawer = false;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, false)
							.apply();
				}

				getActivity().invalidateOptionsMenu();
			}
		};

		// syncState is posted so it runs after the DrawerLayout has laid out and restored its open
		// state. Calling it now could show the wrong indicator.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// With the toggle as listener, the indicator animates and the open and close callbacks
		// above run.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/* for profile screen */
	public void setUpProfilelayout(int fragmentId, DrawerLayout drawerLayout) {
		// This matches setUp except for the drawer indicator drawable.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		ActionBar actionBar = getActionBar();

		// set the intital home screen image
		actionBar.setIcon(new ColorDrawable(0));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle provides convenient helpers for tying together
		// the
		// prescribed interactions between a top-level sliding drawer and the
		// action bar.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.hamburger_menu_white, /*
										 * nav drawer image to replace 'Up'
										 * caret
										 */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				if (!mUserLearnedDrawer) {
					mUserLearnedDrawer = false;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, false)
							.apply();
				}

				getActivity().invalidateOptionsMenu();
			}
		};

		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/* list click action */
	private void selectItem(int position) {

		// The position is stored before anything else, so onSaveInstanceState keeps the latest
		// pick even when no activity is started.
		mCurrentSelectedPosition = position;

		HashMap<String, String> temp = new HashMap<String, String>();

		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}

		if (mDrawerListView != null) {

			temp = tempDashList.get(mCurrentSelectedPosition);
			// a row whose cName matches no screen is an empty map and opens nothing
			if (temp.isEmpty()) {
				return;
			}

			Intent intent;

			if (temp.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {

				if (!CommonUtilities.isNullOrEmpty(webURL)) {

					Uri uri = Uri.parse(webURL);

					// The URI is passed through the static CommonUtilities.URI, not an intent
					// extra. When webURL is null or empty nothing starts and the current screen
					// stays.
					CommonUtilities.URI = uri;
				
					Intent startWebBrowser = new Intent(getActivity(),
							WebbrowserActivity.class);
					startActivity(startWebBrowser);

				}
			}

			else if (temp.get(KEY_LABEL).equalsIgnoreCase("Information")) {

				intent = new Intent();
				intent.putExtra("class", "Information");
				intent.putExtra("label", temp.get(KEY_NAME));
				intent.setClassName(packegename, temp.get(KEY_CLASS));
				Log.d("ClassName", "ClassName" + temp.get(KEY_CLASS));
				Log.d("ClassName", "label" + temp.get(KEY_NAME));
				
				// The new screen is started before the host is finished, so the host activity
				// leaves the back stack and Back does not return to it.
				startActivity(intent);

				getActivity().finish();
			}

			else if (temp.get(KEY_LABEL).equalsIgnoreCase("Notification")
					|| temp.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {

				intent = new Intent();
				intent.putExtra("class", "HomeScreen");
				intent.putExtra("label", temp.get(KEY_NAME));
				intent.setClassName(packegename, temp.get(KEY_CLASS));
				startActivity(intent);

				getActivity().finish();
			}

			else {

				if (!temp.get(KEY_LABEL).equalsIgnoreCase("Notification")
						&& !temp.get(KEY_LABEL).equalsIgnoreCase(
								"SpecialDeals")) {

					intent = new Intent();
					// The Home entry (position 0) ends up here with no KEY_NAME, so its "label"
					// extra is null. Entries whose KEY_LABEL is "" from loadList also come here.
					intent.setClassName(packegename, temp.get(KEY_CLASS));
					intent.putExtra("label", temp.get(KEY_NAME));
					intent.putExtra("class", "Information");
					Log.d("ClassName", "ClassName" + temp.get(KEY_CLASS));
					startActivity(intent);
					getActivity().finish();
				}
			}

			mDrawerListView.setItemChecked(position, true);

		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The exception is rethrown with a message naming the required interface.
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so selectItem's null check skips the callback once the activity is gone.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate and applied to the list in onCreateView.
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	/**
	 * mDrawerToggle is assigned only in setUp or setUpProfilelayout. One of them must run before a
	 * configuration change or a menu selection reaches this fragment.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button press that opens or closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Per the navigation drawer design guidelines, updates the action bar to
	 * show the global app 'context', rather than just what's in the current
	 * screen.
	 */
	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}

	private ActionBar getActionBar() {
		return getActivity().getActionBar();
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	/* populate dashboard item in HashMap Arraylist */

	public ArrayList<HashMap<String, String>> loadList(

	ArrayList<ArrayList<String>> data) {
		// for navigation drawer list
		ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

		// add home screen alone from top level

		HashMap<String, String> temp = new HashMap<String, String>();

		// The Home entry has label "Home" and no KEY_NAME, and opens packegename + ".HomeScreen".
		// packegename is set in onCreate, before onCreateView calls this.
		temp.put(KEY_LABEL, "Home");
		temp.put(KEY_CLASS, packegename + ".HomeScreen");
		dataList.add(0, temp);

		// Matching on column 0 ignores case. A row whose cName matches no branch still adds an
		// empty map, so positions stay aligned with navList.
		for (int i = 0; i < data.size(); i++) {
			HashMap<String, String> temp1 = new HashMap<String, String>();

			if (data.get(i).get(0).equalsIgnoreCase("Points")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".MyDenimDoller");

			} else if (data.get(i).get(0).equalsIgnoreCase("Reedem")) {

				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".MyRedeem");

			} else if (data.get(i).get(0).equalsIgnoreCase("Reward Level")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".SettingsNext");
			} else if (data.get(i).get(0).equalsIgnoreCase("Submit Receipt")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".ReceiptSubmit");
			} else if (data.get(i).get(0).equalsIgnoreCase("Profile")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".Profile");
			} else if (data.get(i).get(0).equalsIgnoreCase("Notification")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".NotificationListing");

			} else if (data.get(i).get(0).equalsIgnoreCase("Deals")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".SpecialDeals");
			}

			else if (data.get(i).get(0).equalsIgnoreCase("Gallery")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				
				//for template four
				if(tempId.equals("4")){
					temp1.put(KEY_CLASS, packegename + ".TemplateFour");
				}else{
				temp1.put(KEY_CLASS, packegename + ".PhotoGallery");
				
				}

			} else if (data.get(i).get(0).equalsIgnoreCase("Refer Friend")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".ReferToFriend");
			} else if (data.get(i).get(0).equalsIgnoreCase("Store Locator")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".StoreLocator");
			} else if (data.get(i).get(0).equalsIgnoreCase("Website")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				// Only the Website entry carries "WebURL"; selectItem opens it from webURL and
				// ignores the empty class name.
				temp1.put(KEY_LABEL, "WebURL");
				temp1.put(KEY_CLASS, "");
			} else if (data.get(i).get(0).equalsIgnoreCase("Social Media")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".SocialMedia");
			} else if (data.get(i).get(0).equalsIgnoreCase("Punch Card")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".Loyalty");
			} else if (data.get(i).get(0).equalsIgnoreCase("GPS Coupon")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".GPRSCoupon");
			} else if (data.get(i).get(0).equalsIgnoreCase("Testimonial")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".Testimonial");
			} else if (data.get(i).get(0).equalsIgnoreCase("Information")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "Information");

				Log.d("Information", data.get(i).get(1) + "");
				temp1.put(KEY_CLASS, packegename + ".Information");
			} else if (data.get(i).get(0).equalsIgnoreCase("Settings")) {
				temp1.put(KEY_NAME, data.get(i).get(1));
				temp1.put(KEY_LABEL, "");
				temp1.put(KEY_CLASS, packegename + ".SettingsDenim");
			}

			dataList.add(i + 1, temp1);
		}
		return dataList;
	}
}
