/*
 * Lists the apps that are running and lets the user clear the ones they select. onActivityCreated
 * finds the views in the host activity, then starts GetAllAppsTask. On a worker thread, the task
 * reads the installed apps that have a launch intent and the running process list into static
 * fields, then posts message 0 to data_handler. On the main thread, the handler turns each process
 * name into an app label and icon, sorts them by name and sets a new adapter on the list. The
 * clear button asks for confirmation, kills the background processes of the selected packages and
 * reloads the list.
 */
package com.king.memory.cleaner;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.king.memory.cleaner.adapter.AllApplicationAdapter;
import com.king.memory.cleaner.classes.AllApplicationClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskFragment extends Fragment {

	public static AllApplicationAdapter all_apps_adapter;
	public static ListView app_list;
	public static GetAllAppsTask get_all_apps_task;
	/**
	 * Static and shared: each load replaces it with a new list on the AsyncTask worker thread, and
	 * data_handler fills that on the main thread, so the adapter shown keeps its own list.
	 */
	public static ArrayList<AllApplicationClass> array_all_apps = new ArrayList<AllApplicationClass>();
	/**
	 * Installed apps that have a launch intent. doInBackground fills it again on every load.
	 */
	public static List<ApplicationInfo> applist = null;
	/**
	 * Running processes from the last load. data_handler treats each processName as a package
	 * name.
	 */
	public static List<ActivityManager.RunningAppProcessInfo> applist_running = null;
	public static AllApplicationClass all_app_class;

	/**
	 * URI scheme for ACTION_APPLICATION_DETAILS_SETTINGS, so the data reads package:<name>.
	 */
	private static final String SCHEME = "package";

	/**
	 * Extra key for the package name when the API level is below 8 and the settings details class
	 * is opened directly.
	 */
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";

	/**
	 * Extra key for the package name on API level 8.
	 */
	private static final String APP_PKG_NAME_22 = "pkg";

	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";

	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

	/**
	 * AppInfo reads selected_app_pakage_name to build its settings intent.
	 */
	String selected_app_name,selected_app_pakage_name,delete_header,delete_message;

	int selected_app_position;

	public static GoogleProgressBar round_progressbar;

	/**
	 * Set in onActivityCreated. The confirm button of the clear dialog uses it to kill processes,
	 * so that dialog only works after onActivityCreated.
	 */
	private ActivityManager acm ;

	Dialog delete_dialog;

	int position;
	Button btn_delete_yes, btn_delete_no,btn_app_info,btn_clear_task;
	TextView txt_delete_header,txt_delete_message;
	public static Typeface font_type;

	/**
	 * Set in onActivityCreated before the first task starts, because checkForLaunchIntent and
	 * data_handler both use it.
	 */
	private PackageManager packageManager = null;
	int app_count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


	}

	/**
	 * Inflates the task layout. If that fails, it falls back to the base Fragment view, which is
	 * null by default.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root;
		try {
			root = inflater.inflate(R.layout.activity_task_fragment,
			        container, false);
		} catch (Exception e) {
			e.printStackTrace();
			root = super.onCreateView(inflater, container, savedInstanceState);
		}
		return root;
	}

	/**
	 * Views are found through the activity rather than a fragment root; they are visible there
	 * because the fragment view is attached by now. packageManager must be set before execute(),
	 * because onPreExecute shows round_progressbar and the worker uses packageManager.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/*
		 * call on cick event for button
		 */

		try {

			font_type = Typeface.createFromAsset( getActivity().getAssets(), "ROBOTO-MEDIUM.TTF");
			acm = (ActivityManager) getActivity().getSystemService(
					Context.ACTIVITY_SERVICE);
			round_progressbar = (GoogleProgressBar) getActivity().findViewById(R.id.google_progress);
			app_list = (ListView) getActivity().findViewById(R.id.task_fragment_listview);
			btn_clear_task = (Button) getActivity().findViewById(R.id.task_fragment_btn_clear);
			packageManager = getActivity().getPackageManager();
			get_all_apps_task = new GetAllAppsTask();
			get_all_apps_task.execute();
			btn_clear_task.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens only when AppHelper holds at least one selected app;
					// otherwise a toast is shown.
					if (AppHelper.array_apps_selected.size() > 0) {
						ConformClearTaskDialog();
					} else {
						Toast.makeText(getActivity(),
								"Select atleast 1 app for clear task...",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Converts dp to pixels using the display density. For example, 16 dp at density 2.0 gives 32
	 * px, and the cast truncates any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/*
	 * Check for all apps which have launch intent
	 */

	private List<ApplicationInfo> checkForLaunchIntent(
			List<ApplicationInfo> list) {
		// Keeps only packages that PackageManager can give a launch intent for. A lookup that
		// throws is logged and that package is skipped. An empty input gives an empty list.
		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo info : list) {
			try {
				if (null != packageManager
						.getLaunchIntentForPackage(info.packageName)) {
					applist.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return applist;
	}

	public void ConformClearTaskDialog() {

		// A new dialog and new button bindings are created on every call, replacing the previous
		// ones.
		delete_dialog = new Dialog(getActivity(), R.style.TransparentBackground);
		delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delete_dialog.setContentView(R.layout.dialog_conform_clear);
		btn_delete_yes = (Button)delete_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_delete_no = (Button)delete_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_delete_header = (TextView)delete_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_delete_message = (TextView)delete_dialog.findViewById(R.id.dialog_clear_txt_message);
		btn_delete_yes.setTypeface(font_type);
		btn_delete_no.setTypeface(font_type);
		txt_delete_header.setTypeface(font_type);
		txt_delete_message.setTypeface(font_type);
		delete_header = "Task Clean";
		delete_message = "Are you sure you want to clear all task of this application ?";
		txt_delete_header.setText(delete_header);
		txt_delete_message.setText(delete_message);

		btn_delete_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Kills the background processes of each selected package. The names are trimmed
				// first, and the call needs the KILL_BACKGROUND_PROCESSES permission.
				for (int i = 0; i < AppHelper.array_apps_selected.size(); i++) {
					String pakage_name = AppHelper.array_apps_selected.get(i).app_pakage_name.trim();
					acm.killBackgroundProcesses(pakage_name);
				}

				// A new task is created because an AsyncTask instance can run only once.
				get_all_apps_task = new GetAllAppsTask();
				get_all_apps_task.execute();
				delete_dialog.dismiss();
			}
		});
		btn_delete_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete_dialog.dismiss();
			}
		});
		delete_dialog.show();
	}

	/**
	 * Chooses the intent by API level: 9 and up uses the settings details action with a package:
	 * URI; 8 opens InstalledAppDetails with the "pkg" extra; lower levels use the other extra key.
	 * Any exception shows a toast instead.
	 */
	protected void AppInfo() {
		try
		{
			Intent intent = new Intent();
			final int apiLevel = Build.VERSION.SDK_INT;
			if (apiLevel >= Build.VERSION_CODES.GINGERBREAD)
			{
				intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				final Uri uri = Uri.fromParts(SCHEME, selected_app_pakage_name, null);
				intent.setData(uri);
			}else {
				final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22 : APP_PKG_NAME_21);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
				intent.putExtra(appPkgName, selected_app_pakage_name);
			}
			getActivity().startActivity(intent);
		}catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getActivity(), "Sorry Can`t able to display Application Info !", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Takes no input and always returns null, and onPostExecute does nothing. The list is updated
	 * by the message this task posts to data_handler.
	 */
	public class GetAllAppsTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			showProgressBar();
		}
		@Override
		public String doInBackground(String... params) {
			try {
				array_all_apps = new ArrayList<AllApplicationClass>();
				applist = checkForLaunchIntent(packageManager.getInstalledApplications(0));
				// If the fragment is detached, getActivity() returns null and the exception is
				// caught. Message 0 is then never sent, so the progress bar stays visible.
				ActivityManager actvityManager = (ActivityManager) getActivity().getSystemService( Context.ACTIVITY_SERVICE );
				applist_running = actvityManager.getRunningAppProcesses();
				// Sends message 0 to data_handler, so the list and adapter are built on the main
				// thread.
				data_handler.sendMessage(data_handler.obtainMessage(0));

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
		}
	}

	/**
	 * Orders apps with String.compareTo on app_name, which is case-sensitive. For example, "Zoo"
	 * sorts before "apple" because uppercase letters have lower code points.
	 */
	public class NameSorter implements Comparator<AllApplicationClass> {
		@Override
		public int compare(AllApplicationClass one, AllApplicationClass other) {
			return one.app_name.compareTo(other.app_name);
		}
	}

	private void showProgressBar(){
		round_progressbar.setVisibility(View.VISIBLE);
	}
	private void dismissProgressBar(){
		round_progressbar.setVisibility(View.GONE);
	}

	/**
	 * Built without a Looper argument while the fragment is constructed, so it binds to that
	 * thread's looper and handleMessage runs on the main thread.
	 */
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 0:
					Log.e(TAG, "All Download Succeeed...");
					app_count =0;
					// A process name that is not a package name, such as "com.x:remote", makes
					// getApplicationInfo throw NameNotFoundException. That process is caught and
					// left out.
					if(applist_running.size()>0){
						for (int i = 0; i < applist_running.size(); i++) {
							try {
								String pakage_name = applist_running.get(i).processName.trim();
								ApplicationInfo app = getActivity().getPackageManager().getApplicationInfo(pakage_name, 0);
								Drawable app_icon = packageManager.getApplicationIcon(app);
								String app_name = (String) packageManager.getApplicationLabel(app);
								all_app_class = new AllApplicationClass();
								all_app_class.app_name = app_name;
								all_app_class.app_pakage_name = pakage_name;
								all_app_class.app_icon = app_icon;
								array_all_apps.add(all_app_class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The list is sorted again after each process, so after the loop it is
							// ordered by app_name.
							Collections.sort(array_all_apps, new NameSorter());
						}
					}
					// The adapter is replaced only when at least one app was found. An empty
					// result just hides the progress bar and keeps the old adapter.
					if (array_all_apps.size() > 0) {
						all_apps_adapter = new AllApplicationAdapter(getActivity(),R.layout.all_apps_row_layout, array_all_apps);
						app_list.setAdapter(all_apps_adapter);
						dismissProgressBar();
					} else {
						dismissProgressBar();
					}
					break;

				// Messages 1 and 99 only hide the progress bar.
				case 1:
					dismissProgressBar();
					break;

				case 99:
					dismissProgressBar();
					break;
			}
		}
	};

	/**
	 * Tag passed to Log.e in data_handler.
	 */
	String TAG = "TaskFragment ::";
}
