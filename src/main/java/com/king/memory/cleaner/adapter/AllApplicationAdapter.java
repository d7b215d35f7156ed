/*
 * Shows the running apps in a list, each row with an icon, a label and a checkbox, and tracks
 * which rows are checked. Each checkbox change rebuilds a static selection list and publishes it
 * to AppHelper. Tapping a row opens a dialog that can stop that app's background processes or open
 * its system details screen. Stopping an app starts GetAllAppsTask, which reads the running
 * processes and posts message 0 to data_handler. The handler turns each process name into a label
 * and icon, sorts the entries, and puts a new adapter on TaskFragment's list, working through
 * TaskFragment's static fields.
 */
package com.king.memory.cleaner.adapter;

import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.memory.cleaner.AppHelper;
import com.king.memory.cleaner.R;
import com.king.memory.cleaner.TaskFragment;
import com.king.memory.cleaner.classes.AllApplicationClass;
import com.king.memory.cleaner.classes.AllApplicationSelectedClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AllApplicationAdapter extends BaseAdapter {

	/**
	 * Used only by AppInfo on API levels below Gingerbread, where the settings details activity is
	 * addressed by class name and reads the package from an extra.
	 */
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
	private static final String APP_PKG_NAME_22 = "pkg";
	private static final String SCHEME = "package";

	private Context mContext;
	public LayoutInflater mInflater;

	String TAG = "AllApplicationAdapter ::";

	AllApplicationClass class_data;
	/**
	 * The constructor replaces this with the caller's list itself, so is_select changes made
	 * through the checkboxes are visible to whoever built the adapter.
	 */
	ArrayList<AllApplicationClass> array_class = new ArrayList<AllApplicationClass>();
	/**
	 * These are static, so they are shared by every adapter instance. A new adapter empties the
	 * selection, so it matches the unchecked rows of the freshly loaded list.
	 */
	public static ArrayList<AllApplicationSelectedClass> array_selected = new ArrayList<AllApplicationSelectedClass>();
	public static AllApplicationSelectedClass selected_class_data;

	boolean is_select = false;
	int selected_row_position, selected_app_position;
	String app_name, app_pakage_name, app_id;
	Drawable app_icon;
	/**
	 * Set by the row click listener just before the dialog opens. AppInfo and ClearTask read them,
	 * so they always refer to the most recently tapped row.
	 */
	String selected_app_name, selected_app_pakage_name;

	private PackageManager packageManager = null;

	Typeface font_type;

	/**
	 * Each ClearTask call replaces this with a new task, because an AsyncTask instance can run
	 * only once.
	 */
	public static GetAllAppsTask get_all_apps_task;

	private ActivityManager activity_manager;

	TextView txt_delete_header, txt_delete_message;
	String delete_header, delete_message;
	Button btn_delete_yes, btn_delete_no, btn_app_info;
	Dialog delete_dialog;

	/**
	 * Holds the child view lookups for one row view, so a recycled view skips findViewById.
	 */
	public class ViewHolder {
		RelativeLayout rel_main_layout, rel_image_layout, rel_text_layout;
		ImageView img_app_icon;
		TextView txt_app_name;
		CheckBox chk_row;
	}

	/**
	 * All setup runs in one try block, so an exception (for example a missing font asset) leaves
	 * every later field, including mInflater, unset.
	 */
	public AllApplicationAdapter(Context ctx, int viewResourceId, ArrayList<AllApplicationClass> arrayClass) {

		try {
			mContext = ctx;
			array_class = arrayClass;
			array_selected.clear();

			font_type = Typeface.createFromAsset(ctx.getAssets(), "ROBOTO-MEDIUM.TTF");

			activity_manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

			packageManager = mContext.getPackageManager();

			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	public int getCount() {
		return array_class.size();
	}

	@Override
	public AllApplicationClass getItem(int index) {
		return array_class.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0. Rows are identified by the position stored in each checkbox tag.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means no row view is available for reuse, so one is inflated and its
		// holder attached. Otherwise the cached holder is read back.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.all_apps_row_layout, null);

			holder.rel_main_layout = (RelativeLayout) convertView.findViewById(R.id.apps_row_main_layout);
			holder.rel_image_layout = (RelativeLayout) convertView.findViewById(R.id.apps_row_image_layout);
			holder.rel_text_layout = (RelativeLayout) convertView.findViewById(R.id.apps_row_text_layout);
			holder.img_app_icon = (ImageView) convertView.findViewById(R.id.apps_row_img_app_icon);
			holder.txt_app_name = (TextView) convertView.findViewById(R.id.apps_row_txt_app_name);
			holder.chk_row = (CheckBox) convertView.findViewById(R.id.app_exitrow_chk);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		class_data = getItem(position);

		try {

			app_name = class_data.app_name.trim();
			app_pakage_name = class_data.app_pakage_name.trim();
			app_icon = class_data.app_icon;

			holder.chk_row.setOnCheckedChangeListener(myCheckChangList);
			// The tag must be set before setChecked. On a recycled view, setChecked can fire the
			// listener, which reads this tag. For example, a view reused from row 3 for row 10
			// writes row 10's own is_select back to row 10, not to row 3.
			holder.chk_row.setTag(position);
			holder.chk_row.setChecked(class_data.is_select);

			holder.txt_app_name.setTypeface(font_type);
			holder.txt_app_name.setText(app_name);
			holder.img_app_icon.setImageDrawable(app_icon);

			// A new listener is attached on every bind so that it captures this call's final
			// position.
			holder.rel_main_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					selected_row_position = position;

					Log.e("All Apps Adapter ::", "Row Clicked...  " + selected_row_position);

					selected_app_position = position;
					selected_app_name = array_class.get(selected_row_position).app_name.trim();
					selected_app_pakage_name = array_class.get(selected_row_position).app_pakage_name.trim();

					ConformClearTaskDialog();
				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * One listener is shared by all rows. It finds its item through the Integer position tag, then
	 * rebuilds the whole selection.
	 */
	OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			getCheckedApplication((Integer) buttonView.getTag()).is_select = isChecked;

			GetSelectedData();
		}
	};

	AllApplicationClass getCheckedApplication(int position) {
		return getItem(position);
	}

	/**
	 * Rebuilds the selection from scratch on every change instead of adding or removing single
	 * entries. If rows 0 and 2 are checked, the result holds two copies in row order. The same
	 * list object is then handed to AppHelper.
	 */
	private void GetSelectedData() {

		array_selected.clear();

		ArrayList<AllApplicationClass> array_all_apps = getIsSelect();

		for (AllApplicationClass apps : array_all_apps) {
			if (apps.is_select) {

				selected_class_data = new AllApplicationSelectedClass();

				selected_class_data.id = apps.id;
				selected_class_data.app_name = apps.app_name.trim();
				selected_class_data.app_pakage_name = apps.app_pakage_name.trim();
				selected_class_data.app_icon = apps.app_icon;

				array_selected.add(selected_class_data);
			}
		}

		AppHelper.array_apps_selected = array_selected;

	}

	/**
	 * Keeps list order and returns an empty list when nothing is checked.
	 */
	public ArrayList<AllApplicationClass> getIsSelect() {

		ArrayList<AllApplicationClass> array_selected_items = new ArrayList<AllApplicationClass>();

		for (AllApplicationClass p : array_class) {
			if (p.is_select) {
				array_selected_items.add(p);
			}
		}

		return array_selected_items;
	}

	/**
	 * A new dialog is built on each row tap. Each button closes it after doing its action.
	 */
	public void ConformClearTaskDialog() {

		delete_dialog = new Dialog(mContext, R.style.TransparentBackground);
		delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delete_dialog.setContentView(R.layout.dialog_conform_clear_task);

		btn_delete_yes = (Button) delete_dialog.findViewById(R.id.dialog_clear_task_btn_yes);
		btn_delete_no = (Button) delete_dialog.findViewById(R.id.dialog_clear_task_btn_no);
		btn_app_info = (Button) delete_dialog.findViewById(R.id.dialog_clear_task_btn_appinfo);
		txt_delete_header = (TextView) delete_dialog.findViewById(R.id.dialog_clear_task_txt_header);
		txt_delete_message = (TextView) delete_dialog.findViewById(R.id.dialog_clear_task_txt_message);

		btn_delete_yes.setTypeface(font_type);
		btn_delete_no.setTypeface(font_type);
		btn_app_info.setTypeface(font_type);
		txt_delete_header.setTypeface(font_type);
		txt_delete_message.setTypeface(font_type);

		delete_header = "Task Clean";
		delete_message = "Are you sure, you want to clear all task of this application ?";
		txt_delete_header.setText(delete_header);
		txt_delete_message.setText(delete_message);

		btn_delete_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				ClearTask();

				 delete_dialog.dismiss();
			}
		});

		btn_delete_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				delete_dialog.dismiss();
			}
		});

		btn_app_info.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppInfo();
				delete_dialog.dismiss();
			}
		});

		delete_dialog.show();
	}

	protected void AppInfo() {

		try {

			Intent intent = new Intent();
			final int apiLevel = Build.VERSION.SDK_INT;

			// From Gingerbread on, the details screen is reached by the settings action with a
			// package: URI built from the tapped app's package name.
			if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				final Uri uri = Uri.fromParts(SCHEME, selected_app_pakage_name, null);
				intent.setData(uri);
			} else {
				// Older settings apps open the details screen directly and take the package name as an extra
				final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22 : APP_PKG_NAME_21);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
				// FROYO reads the package from the key "pkg". Earlier levels use the other key.
				intent.putExtra(appPkgName, selected_app_pakage_name);
			}
			// If no activity can handle the intent, the exception is caught and a toast is shown
			// instead.
			mContext.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(mContext, "Sorry Can`t able to display Application Info !", Toast.LENGTH_LONG).show();
		}

	}

	protected void ClearTask() {

		// The app's own package is skipped and only logged, so it never stops itself.
		if (!selected_app_pakage_name.equals(mContext.getPackageName().trim())) {

			// This needs the KILL_BACKGROUND_PROCESSES permission and only affects background
			// processes. The list is then reloaded from the current running processes.
			activity_manager.killBackgroundProcesses(selected_app_pakage_name);

			get_all_apps_task = new GetAllAppsTask();
			get_all_apps_task.execute();
		} else {
			Log.e("All Apps Fragment ::", "You can not create this app task...");
		}
	}

	/**
	 * onPreExecute shows the progress bar on the UI thread. doInBackground only resets the shared
	 * list and takes a snapshot of the running processes, then posts message 0. The list itself is
	 * built in data_handler, and onPostExecute does nothing.
	 */
	public class GetAllAppsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			showProgressBar();
		}

		public String doInBackground(String... args) {

			try {

				TaskFragment.array_all_apps = new ArrayList<AllApplicationClass>();

				ActivityManager actvityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
				TaskFragment.applist_running = actvityManager.getRunningAppProcesses();

				// The handler is created with no explicit Looper while the adapter is constructed,
				// so message 0 is handled on that thread's looper, not on the worker thread.
				data_handler.sendMessage(data_handler.obtainMessage(0));

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	@SuppressLint("HandlerLeak")
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				Log.e(TAG, "All Download Succeeed...");

				if (TaskFragment.applist_running.size() > 0) {
					for (int i = 0; i < TaskFragment.applist_running.size(); i++) {

						try {

							// The process name is used as a package name. A process named like
							// "pkg:service" has no matching package, so getApplicationInfo throws,
							// the catch block runs, and that process is left out.
							String pakage_name = TaskFragment.applist_running.get(i).processName.trim();

							ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(pakage_name, 0);

							Drawable app_icon = packageManager.getApplicationIcon(app);

							// getApplicationLabel returns a CharSequence, and it is cast to String
							// here.
							String app_name = (String) packageManager.getApplicationLabel(app);

							TaskFragment.all_app_class = new AllApplicationClass();

							TaskFragment.all_app_class.app_name = app_name;
							TaskFragment.all_app_class.app_pakage_name = pakage_name;
							TaskFragment.all_app_class.app_icon = app_icon;

							TaskFragment.array_all_apps.add(TaskFragment.all_app_class);

						} catch (Exception e) {
							e.printStackTrace();
						}

						// The sort runs after each process is handled, so the list is in name
						// order when the loop ends.
						Collections.sort(TaskFragment.array_all_apps, new NameSorter());
					}
				}

				// The new adapter's constructor clears the static selection. If no process could
				// be resolved, the list keeps its previous adapter and only the progress bar is
				// hidden.
				if (TaskFragment.array_all_apps.size() > 0) {
					TaskFragment.all_apps_adapter = new AllApplicationAdapter(mContext, R.layout.all_apps_row_layout,
							TaskFragment.array_all_apps);
					TaskFragment.app_list.setAdapter(TaskFragment.all_apps_adapter);

					dismissProgressBar();
				} else {
					dismissProgressBar();
				}

				break;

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
	 * The progress bar is a static view owned by TaskFragment, so that fragment's view must exist
	 * before this is called.
	 */
	private void showProgressBar() {

		TaskFragment.round_progressbar.setVisibility(View.VISIBLE);
	}

	private void dismissProgressBar() {

		TaskFragment.round_progressbar.setVisibility(View.GONE);
	}

	public class NameSorter implements Comparator<AllApplicationClass> {

		public int compare(AllApplicationClass one, AllApplicationClass another) {
			// String.compareTo compares UTF-16 code units and is case-sensitive. "Zoom" sorts
			// before "amazon" because 'Z' is 90 and 'a' is 97.
			return one.app_name.compareTo(another.app_name);
		}
	}

}
