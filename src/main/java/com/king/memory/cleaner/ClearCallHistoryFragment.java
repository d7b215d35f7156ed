/*
 * Lets the user pick which histories to wipe (outgoing, incoming and missed call-log entries,
 * browser history and searches, several apps' recent-search suggestion stores, and the clipboard)
 * and clears the picked ones after a confirmation dialog. onCreateView inflates the layout, and
 * onActivityCreated finds the views through the host activity, applies a shared typeface and
 * attaches listeners. Each checkbox listener copies its box's state into a boolean flag, and those
 * flags, not the boxes, decide what the Clear button and ClearAll act on. Control runs from the
 * Clear button to ConformClearDialog, then to ClearAll on the yes button, which resets the flag
 * and box of each category it handles. Two static helpers do a browser or clipboard wipe for any
 * Context and report success as a boolean.
 */
package com.king.memory.cleaner;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.CallLog;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ClearCallHistoryFragment extends Fragment {
	public static String TAG = "ClearCallandMessageFragment :";
	
	/**
	 * Static, so the typeface loaded in onActivityCreated is shared by every instance and reused
	 * by ConformClearDialog; it stays null until onActivityCreated has run.
	 */
	public static Typeface font_type;
	
	RelativeLayout rel_call_logs_layout,rel_message_logs_layout;
	
	TextView lbl_call_logs_header,lbl_message_logs_header;
	TextView lbl_missed_calls;
	TextView lbl_dialed_calls;
	TextView lbl_received_calls;
	
	CheckBox chk_missed_calls;
	CheckBox chk_dialed_calls;
	CheckBox chk_received_calls;
	
	TextView lbl_browser_history;
	TextView lbl_market_search;
	TextView lbl_clear_clipboard;
	
	CheckBox chk_browser_history;
	CheckBox chk_market_search;
	CheckBox chk_clear_clipboard;
	
    Button btn_check_all;
    Button btn_clear;
	
	/**
	 * Mirrors of the call-log checkboxes; ClearAll deletes only the categories whose flag is true
	 * and sets each handled flag back to false.
	 */
	boolean is_missed_call_check = false;
	boolean is_dialed_call_check = false;
	boolean is_received_call_check = false;

	boolean is_sent_messages_check = false;
	boolean is_inbox_messages_check = false;
	boolean is_draft_messages_check = false;

	/**
	 * Mirrors of the browser, search-suggestion and clipboard checkboxes, kept in step by the
	 * listeners set up in onActivityCreated.
	 */
	boolean is_browser_history_check = false;
	boolean is_market_search_check = false;
	boolean is_clear_clipboard_check = false;
	
	String toast_message;	
	
	/**
	 * Replaced on every ConformClearDialog call; the yes and no listeners dismiss whichever dialog
	 * this field holds when they are clicked.
	 */
	Dialog delete_dialog;
	Button btn_delete_yes,btn_delete_no;
	TextView txt_delete_header,txt_delete_message;
	String delete_header,delete_message;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		    View view = null;
		    try {
		        view= inflater.inflate(R.layout.activity_clear_call_history_fragment, container, false);
		    } catch( Exception ex ) {
		        ex.printStackTrace();
		        // If inflation throws, the stack trace is printed and the base Fragment
		        // implementation supplies the view instead.
		        view = super.onCreateView(inflater, container, savedInstanceState);
		    }
		    return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up through the activity rather than the inflated view, which works
		// because onActivityCreated runs after onCreateView's layout is attached. One catch covers
		// the whole block, so if any line throws, for example a lookup returning null and a later
		// setTypeface call failing, every listener set after that line is left unset.
		try 
		{
			// The asset name must match the font file in the app's assets exactly, or
			// createFromAsset throws and the catch below skips the rest of the setup.
			font_type = Typeface.createFromAsset(getActivity().getAssets(), "ROBOTO-MEDIUM.TTF");
			
			rel_call_logs_layout = (RelativeLayout) getActivity().findViewById(R.id.logs_fragment_calllogs_layout);
			rel_message_logs_layout = (RelativeLayout) getActivity().findViewById(R.id.logs_fragment_messagelog_layout);
			
			
			lbl_call_logs_header = (TextView) getActivity().findViewById(R.id.logs_fragment_lbl_calllogs_header);
			lbl_message_logs_header = (TextView) getActivity().findViewById(R.id.logs_fragment_lbl_messagelogs_header);
			
			lbl_missed_calls = (TextView) getActivity().findViewById(R.id.logs_fragment_calllogs_lbl_missed_calls);
			lbl_dialed_calls = (TextView) getActivity().findViewById(R.id.logs_fragment_calllogs_lbl_dialed_calls);
			lbl_received_calls = (TextView) getActivity().findViewById(R.id.logs_fragment_calllogs_lbl_received_calls);
			
			chk_missed_calls = (CheckBox) getActivity().findViewById(R.id.logs_fragment_calllogs_chk_missed_calls);
			chk_dialed_calls = (CheckBox) getActivity().findViewById(R.id.logs_fragment_calllogs_chk_dialed_calls);
			chk_received_calls = (CheckBox) getActivity().findViewById(R.id.logs_fragment_calllogs_chk_received_calls);
			
			lbl_browser_history = (TextView) getActivity().findViewById(R.id.logs_fragment_browserlog_lbl_browser_history);
			lbl_market_search = (TextView) getActivity().findViewById(R.id.logs_fragment_browserlog_lbl_market_search);
			lbl_clear_clipboard = (TextView) getActivity().findViewById(R.id.logs_fragment_browserlog_lbl_clear_clipboard);

			chk_browser_history = (CheckBox) getActivity().findViewById(R.id.logs_fragment_browserlog_chk_browser_history);
			chk_market_search = (CheckBox) getActivity().findViewById(R.id.logs_fragment_browserlog_chk_market_search);
			chk_clear_clipboard = (CheckBox) getActivity().findViewById(R.id.logs_fragment_browserlog_chk_clear_clipboard);
			
			
			btn_check_all = (Button) getActivity().findViewById(R.id.logs_fragment_btn_checkall);
			btn_clear = (Button) getActivity().findViewById(R.id.logs_fragment_btn_clear);
			
			lbl_call_logs_header.setTypeface(font_type);
			lbl_message_logs_header.setTypeface(font_type);
			

			lbl_missed_calls.setTypeface(font_type);
			lbl_dialed_calls.setTypeface(font_type);
			lbl_received_calls.setTypeface(font_type);

			lbl_browser_history.setTypeface(font_type);
			lbl_market_search.setTypeface(font_type);
			lbl_clear_clipboard.setTypeface(font_type);

			btn_check_all.setTypeface(font_type);
			btn_clear.setTypeface(font_type);
			
			btn_check_all.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckUncheckAll();
				}
			});
			
			btn_clear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Logs the six flags at error level, with the first string used as the log
					// tag.
					Log.e("-- dialed-->"+is_dialed_call_check+ " received ---> "+ is_received_call_check +" missed---> "+ is_missed_call_check ,
							"-- sent -- >"+is_browser_history_check+ " inbox --> "+ is_market_search_check +" draft --> "+ is_clear_clipboard_check );
					
					// The flags gate the dialog; with none set, only a toast appears and nothing
					// is deleted.
					if(is_dialed_call_check ||  is_received_call_check  || is_missed_call_check || 
							is_browser_history_check || is_market_search_check || is_clear_clipboard_check )
					{
						ConformClearDialog();
					}
					else
					{
						Toast.makeText(getActivity(), "Select atleast 1 for clear...", Toast.LENGTH_SHORT).show();
					}
					
					
				}
			});
			
			
			// Reads the box's own state rather than the isChecked argument and copies it into the
			// flag; in the unchecked branch setChecked(false) matches the state the box already
			// has, and CompoundButton does not call the listener again when the state is
			// unchanged.
			chk_missed_calls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(chk_missed_calls.isChecked())
					{
						is_missed_call_check = true;
					}
					else
					{
						is_missed_call_check = false;
						chk_missed_calls.setChecked(false);
					}
				}
			});
			
			// Same pattern as the missed-calls listener, for the dialed-calls flag.
			chk_dialed_calls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(chk_dialed_calls.isChecked())
					{
						is_dialed_call_check = true;
					}
					else
					{
						is_dialed_call_check = false;
						chk_dialed_calls.setChecked(false);
					}
				}
			});
			
			chk_received_calls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(chk_received_calls.isChecked())
					{
						is_received_call_check = true;
					}
					else
					{
						is_received_call_check = false;
						chk_received_calls.setChecked(false);
					}
				}
			});
			
			
			// The three browser-section listeners follow the same pattern, each updating only its
			// own flag.
			chk_browser_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(chk_browser_history.isChecked())
					{
						is_browser_history_check = true;
					}
					else
					{
						is_browser_history_check = false;
						chk_browser_history.setChecked(false);
					}
				}
			});
			
			chk_market_search.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(chk_market_search.isChecked())
					{
						is_market_search_check = true;
					}
					else
					{
						is_market_search_check = false;
						chk_market_search.setChecked(false);
					}
				}
			});
			
			chk_clear_clipboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(chk_clear_clipboard.isChecked())
					{
						is_clear_clipboard_check = true;
					}
					else
					{
						is_clear_clipboard_check = false;
						chk_clear_clipboard.setChecked(false);
					}
				}
			});
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs each selected category in a fixed order: call logs, then browser history, search
	 * suggestions and clipboard. Each one deletes its data, then clears its flag and unchecks its
	 * box, which also fires that box's listener and sets the same flag false again. The call-log
	 * deletes have no try block, so an exception there leaves ClearAll before the later categories
	 * run. Each of the other three catches and prints its own exception and still resets its flag
	 * and box.
	 */
	protected void ClearAll() {
			if(is_dialed_call_check)
			{
				ContentResolver cr1 = getActivity().getContentResolver();
				// The selection binds the call type as a parameter, so only rows whose type column
				// equals the string form of OUTGOING_TYPE are removed; the next two blocks do the
				// same with INCOMING_TYPE and MISSED_TYPE.
				String where1 = android.provider.CallLog.Calls.TYPE + "=?";
				String[] params1 = { String.valueOf(android.provider.CallLog.Calls.OUTGOING_TYPE) };
				cr1.delete(CallLog.Calls.CONTENT_URI, where1, params1);
				
				toast_message = "Dialed calls log clear successfully!!!";
				is_dialed_call_check = false;
				chk_dialed_calls.setChecked(false);
			}
			if(is_received_call_check)
			{
				ContentResolver cr2 = getActivity().getContentResolver();
				String where2 = android.provider.CallLog.Calls.TYPE + "=?";
				String[] params2 = { String.valueOf(android.provider.CallLog.Calls.INCOMING_TYPE) };
				cr2.delete(CallLog.Calls.CONTENT_URI, where2, params2);
				
				toast_message = "Received calls log clear successfully!!!";
				is_received_call_check = false;
				chk_received_calls.setChecked(false);
			}
			if(is_missed_call_check)
			{
				ContentResolver cr3 = getActivity().getContentResolver();
				String where3 = android.provider.CallLog.Calls.TYPE + "=?";
				String[] params3 = { String.valueOf(android.provider.CallLog.Calls.MISSED_TYPE) };
				cr3.delete(CallLog.Calls.CONTENT_URI, where3, params3);
				
				toast_message = "Missed calls log clear successfully!!!";
				is_missed_call_check = false;
				chk_missed_calls.setChecked(false);
			}
			
			if(is_browser_history_check)
			{
				try
				{
					// The result of canClearHistory is discarded, so the clears run whatever it
					// reports. clearSearches and clearHistory remove saved searches and visited
					// history, and truncateHistory then trims the oldest remaining entries beyond
					// the browser's limit.
					Browser.canClearHistory(getActivity().getContentResolver());
					Browser.clearSearches(getActivity().getContentResolver());
					Browser.clearHistory(getActivity().getContentResolver());
					Browser.truncateHistory(getActivity().getContentResolver());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				toast_message = "Browser history clear successfully!!!";
				
				is_browser_history_check = false;
				chk_browser_history.setChecked(false);
			}
			
			if(is_market_search_check)
			{
				try
				{
					// Clear Google Maps search history.
					SearchRecentSuggestions SRS = new SearchRecentSuggestions(getActivity(), "com.google.android.maps.SearchHistoryProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			        // Each SearchRecentSuggestions object targets one suggestions provider by its
			        // authority, and clearHistory wipes that provider's stored queries. All four
			        // clears share one try, so if one throws, the ones after it are skipped, but
			        // the flag and box are still reset below.
			        SRS.clearHistory();
					
			     // Clear other Google searches history.
			        new SearchRecentSuggestions(getActivity(), "com.google.android.finsky.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).clearHistory();
			        new SearchRecentSuggestions(getActivity(), "com.android.vending.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).clearHistory();
			        new SearchRecentSuggestions(getActivity(), "com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).clearHistory();
			        
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				
				toast_message = "Market search clear successfully!!!";
				
				is_market_search_check = false;
				chk_market_search.setChecked(false);
			}
			
			if(is_clear_clipboard_check)
			{
				try
				{
					// Uses the older android.text.ClipboardManager imported above; setting empty
					// text replaces whatever clip was held.
					ClipboardManager clipBoard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					clipBoard.setText("");
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				toast_message = "Clipboard clear successfully!!!";
				
				is_clear_clipboard_check = false;
				chk_clear_clipboard.setChecked(false);
			}
			
			// Replaces whichever category message was set above, so a single generic toast is
			// shown however many categories ran.
			toast_message = "Clear data successfully!!!";
			// Every checked box is unchecked above, so the next press checks all.
			btn_check_all.setText("Check All");

				
			Toast.makeText(getActivity(), toast_message, Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Decides by the boxes, not the flags. Only when all six are already checked does it uncheck
	 * everything; any other mix, even five of six, checks all six. Example: with missed and dialed
	 * checked and the rest unchecked, a press checks all six and the label becomes "Uncheck All".
	 * The label changes only here and in ClearAll, so checking boxes one by one leaves it as it
	 * was.
	 */
	protected void CheckUncheckAll() {

		if(chk_missed_calls.isChecked() && chk_received_calls.isChecked() && chk_dialed_calls.isChecked() && chk_browser_history.isChecked() && chk_market_search.isChecked() && chk_clear_clipboard.isChecked())
		{
			// Each flag is set along with its box; the box's listener would assign the same value,
			// so flag and box agree whichever runs first.
			is_missed_call_check = false;
			chk_missed_calls.setChecked(false);
			is_received_call_check = false;
			chk_received_calls.setChecked(false);
			is_dialed_call_check = false;
			chk_dialed_calls.setChecked(false);
			is_browser_history_check = false;
			chk_browser_history.setChecked(false);
			is_market_search_check = false;
			chk_market_search.setChecked(false);
			is_clear_clipboard_check = false;
			chk_clear_clipboard.setChecked(false);
			
			btn_check_all.setText("Check All"); 
		}
		else
		{
			is_missed_call_check = true;
			chk_missed_calls.setChecked(true);
			is_received_call_check = true;
			chk_received_calls.setChecked(true);
			is_dialed_call_check = true;
			chk_dialed_calls.setChecked(true);
			is_browser_history_check = true;
			chk_browser_history.setChecked(true);
			is_market_search_check = true;
			chk_market_search.setChecked(true);
			is_clear_clipboard_check = true;
			chk_clear_clipboard.setChecked(true);
			
			btn_check_all.setText("Uncheck All"); 
		}
	}
	
	/**
	 * Builds a fresh untitled dialog in the TransparentBackground style on each call and sets its
	 * header and message text. Deletion happens only through the yes button, and the no button
	 * only dismisses the dialog.
	 */
	public void ConformClearDialog() 
	{

		delete_dialog = new Dialog(getActivity(),R.style.TransparentBackground);
		delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		delete_dialog.setContentView(R.layout.dialog_conform_clear);

		btn_delete_yes = (Button) delete_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_delete_no = (Button) delete_dialog.findViewById(R.id.dialog_clear_btn_no);
		
		txt_delete_header = (TextView) delete_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_delete_message = (TextView) delete_dialog.findViewById(R.id.dialog_clear_txt_message);

		btn_delete_yes.setTypeface(font_type);
		btn_delete_no.setTypeface(font_type);
		txt_delete_header.setTypeface(font_type);
		txt_delete_message.setTypeface(font_type);

		delete_header = "Clear";
		delete_message = "Are you sure you want to clear selected tasks ?";

		txt_delete_header.setText(delete_header);
		txt_delete_message.setText(delete_message);

		btn_delete_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{

				// ClearAll runs before dismiss, so if it throws, the dialog stays open.
				ClearAll();

				delete_dialog.dismiss();
			}
		});

		btn_delete_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				delete_dialog.dismiss();
			}
		});

		delete_dialog.show();

	}
	
	/**
	 * Needs no fragment state. Returns false for a null context or if either clear throws (the
	 * stack trace is printed), and true only when both clearSearches and clearHistory return
	 * normally. Unlike ClearAll, it does not call truncateHistory.
	 */
	static boolean deleteBrowserHistory(Context context) 
	{
		 boolean successful = false;
		 if (context != null) 
		 {
			 try 
			 {
				 Browser.clearSearches(context.getContentResolver());

				 Browser.clearHistory(context.getContentResolver());

				 successful = true;
			 } 
			 catch (Exception e) 
			 {
				 e.printStackTrace();
			 }
		 }
		 return successful;
	 }
	
	/**
	 * Same contract for the clipboard: returns false for a null context or if any exception is
	 * thrown, which is swallowed without logging; otherwise it returns true after setting the clip
	 * to empty text.
	 */
	@SuppressWarnings("deprecation")
	static boolean deleteClipboard(Context context) 
	{
		 boolean successful = false;
		 if (context != null) 
		 {
			 try 
			 {
				 android.text.ClipboardManager clearManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				 clearManager.setText("");
				 successful = true;
			 } 
			 catch (Exception e) { }
		 }
		 return successful;
	 }
}
