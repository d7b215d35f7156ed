/*
 * Shows used, free and total sizes for internal storage, and for external storage when it is
 * mounted, as text plus one circular gauge per storage. onCreateView only inflates the layout.
 * onActivityCreated then finds every view through the host activity, applies the typeface, reads
 * sizes from DeviceMemoryInfo, formats them and fills the views. The two setters turn a whole
 * percentage into each gauge's text and progress.
 */
package com.king.memory.cleaner;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.memory.cleaner.customviews.RateTextCircularProgressBar;

public class MemoryInfoFragment extends Fragment {

    public static String TAG = "MemoryInfoFragment :";

    RelativeLayout rel_internal_memory_info_layout, rel_external_memory_info_layout;
    TextView lbl_internal_memory_header, lbl_external_memory_header;
    TextView lbl_internal_used_memory, lbl_internal_free_memory, lbl_internal_total_memory;
    TextView txt_internal_used_memory, txt_internal_free_memory, txt_internal_total_memory;
    TextView lbl_external_used_memory, lbl_external_free_memory, lbl_external_total_memory;
    TextView txt_external_used_memory, txt_external_free_memory, txt_external_total_memory;

    RateTextCircularProgressBar progress_internal_memory, progress_external_memory;

    DeviceMemoryInfo device_memory_info;

    String internal_total_memory, internal_free_memory, internal_used_memory;
    String external_total_memory, external_free_memory, external_used_memory;
    boolean is_external_sdcard_available;
    /**
     * Reloaded from assets on every onActivityCreated; because it is static, all instances share
     * the last loaded copy.
     */
    public static Typeface font_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the base Fragment implementation is used, which returns null and
        // leaves the fragment without a view.
        View rootView;
        try {
            rootView = inflater.inflate(R.layout.activity_memory_info_fragment, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A single try covers the whole setup: the first exception, such as a missing view causing
        // a null dereference, skips every later step and is only printed.
        try {
            is_external_sdcard_available = isSdCardPresent();

            font_type = Typeface.createFromAsset(getActivity().getAssets(), "ROBOTO-MEDIUM.TTF");

            // Views are found through the activity rather than the fragment's own root. This works
            // because the fragment's layout is attached to the activity's hierarchy by now, and it
            // relies on these ids being unique across the activity.
            rel_internal_memory_info_layout = (RelativeLayout) getActivity().findViewById(R.id.memory_info_fragment_internal);
            rel_external_memory_info_layout = (RelativeLayout) getActivity().findViewById(R.id.memory_info_fragment_external);

            lbl_internal_memory_header = (TextView) getActivity().findViewById(R.id.memory_info_fragment_lbl_internal);
            lbl_external_memory_header = (TextView) getActivity().findViewById(R.id.memory_info_fragment_lbl_external);

            lbl_internal_used_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_internal_lbl_use_memory);
            lbl_internal_free_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_internal_lbl_free_memory);
            lbl_internal_total_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_internal_lbl_total_memory);

            txt_internal_used_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_internal_txt_use_memory);
            txt_internal_free_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_internal_txt_free_memory);
            txt_internal_total_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_internal_txt_total_memory);

            lbl_external_used_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_external_lbl_use_memory);
            lbl_external_free_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_external_lbl_free_memory);
            lbl_external_total_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_external_lbl_total_memory);

            txt_external_used_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_external_txt_use_memory);
            txt_external_free_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_external_txt_free_memory);
            txt_external_total_memory = (TextView) getActivity().findViewById(R.id.memory_info_fragment_external_txt_total_memory);

            progress_internal_memory = (RateTextCircularProgressBar) getActivity().findViewById(R.id.memory_info_fragment_internal_progress_bar);
            progress_external_memory = (RateTextCircularProgressBar) getActivity().findViewById(R.id.memory_info_fragment_external_progress_bar);

            lbl_internal_memory_header.setTypeface(font_type);
            lbl_external_memory_header.setTypeface(font_type);

            lbl_internal_used_memory.setTypeface(font_type);
            lbl_internal_free_memory.setTypeface(font_type);
            lbl_internal_total_memory.setTypeface(font_type);

            txt_internal_used_memory.setTypeface(font_type);
            txt_internal_free_memory.setTypeface(font_type);
            txt_internal_total_memory.setTypeface(font_type);

            lbl_external_used_memory.setTypeface(font_type);
            lbl_external_free_memory.setTypeface(font_type);
            lbl_external_total_memory.setTypeface(font_type);

            txt_external_used_memory.setTypeface(font_type);
            txt_external_free_memory.setTypeface(font_type);
            txt_external_total_memory.setTypeface(font_type);

            device_memory_info = new DeviceMemoryInfo(getActivity());

            // formatFileSize turns a byte count into a size string with a unit for display,
            // whereas the used figure already arrives from DeviceMemoryInfo as text.
            internal_total_memory = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
            internal_free_memory = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
            internal_used_memory = DeviceMemoryInfo.getUsedInternalMemorySize();

            // External figures are read only when storage is mounted. Otherwise the external
            // layout is hidden and the three external strings stay null, so the setText calls
            // below leave those hidden views empty.
            if (is_external_sdcard_available) {
                external_total_memory = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalExternalMemorySize());
                external_free_memory = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableExternalMemorySize());
                external_used_memory = DeviceMemoryInfo.getUsedExternalMemorySize();
                rel_external_memory_info_layout.setVisibility(View.VISIBLE);
            } else {
                rel_external_memory_info_layout.setVisibility(View.GONE);
            }

            txt_internal_used_memory.setText(internal_used_memory);
            txt_internal_free_memory.setText(internal_free_memory);
            txt_internal_total_memory.setText(internal_total_memory);

            txt_external_used_memory.setText(external_used_memory);
            txt_external_free_memory.setText(external_free_memory);
            txt_external_total_memory.setText(external_total_memory);

            // Float division keeps the fraction: with 3 GB free of 12 GB, 3/12 = 0.25, times 100
            // gives 25, and the int cast truncates a value such as 25.9 down to 25. The gauge
            // therefore shows the free share, not the used one. Zero free of a zero total gives
            // NaN, which casts to 0.
            int internal_percentage = (int) (((float) DeviceMemoryInfo.getAvailableInternalMemorySize() / DeviceMemoryInfo.getTotalInternalMemorySize()) * 100);
            int external_percentage = (int) (((float) DeviceMemoryInfo.getAvailableExternalMemorySize() / DeviceMemoryInfo.getTotalExternalMemorySize()) * 100);
            setInternalPercentage(internal_percentage);
            setExternalPercentage(external_percentage);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the same number twice: as text with a percent sign, so 25 becomes "25%", and as the
     * gauge's progress value.
     */
    public void setExternalPercentage(int percent) {
        String text = percent + "%";
        progress_external_memory.setText(text);
        progress_external_memory.setProgress(percent);
    }

    public void setInternalPercentage(int percent) {
        String text = percent + "%";
        progress_internal_memory.setText(text);
        progress_internal_memory.setProgress(percent);
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts, so read-only, unmounted, removed or shared
     * storage all return false. The check is static, so it needs no fragment instance.
     */
    public static boolean isSdCardPresent() {
        return Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED);
    }

}
