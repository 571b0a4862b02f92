/*
 * Lists the rows the view model builds and answers a tap with an on/off or language dialog, an
 * activity or a new settings page. A dialog pick is written straight to UserPreferences, then
 * showRows asks the view model for fresh rows, so the shown values come from the stored
 * preferences rather than from the dialog. A broadcast from the regional language activity
 * triggers the same refresh.
 */
package com.syrabex.play.settings.app_setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.play.RegionalLanguageActivity;
import com.syrabex.play.adapters.SelectionListAdapter;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.settings.SettingsNavigator;
import com.syrabex.play.views.SettingsAccountFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app settings rows of AppSettingsViewModel: a tap picks the HD download quality, notifications
 * or Wi-Fi-only downloads (on or off) or the subtitle language, opens the regional language popup,
 * or opens the page that clears the continue-watching history.
 */
public class AppSettingsFragment extends Fragment {

    private AppSettingsViewModel viewModel;
    /**
     * Holds the rows shown; showRows replaces its whole content.
     */
    private ArrayAdapter<SettingItem> rows;

    /** The regional language popup, opened from here, tells the language it saved. */
    private final BroadcastReceiver regionalLanguageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds every row, so the language row shows the new choice when the user returns.
            showRows();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_settings_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model comes back after a configuration change.
        viewModel = new ViewModelProvider(this).get(AppSettingsViewModel.class);
        rows = new ArrayAdapter<SettingItem>(requireContext(), R.layout.item_app_setting_row_layout, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses a scrolled-off row view when the list offers one, and inflates a new one
                // only otherwise.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_app_setting_row_layout, parent, false);
                SettingItem item = getItem(position);
                ((TextView) row.findViewById(R.id.settingTitle)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.settingValue)).setText(item.getValue());
                return row;
            }
        };
        ListView list = view.findViewById(R.id.appSettingsList);
        list.setAdapter(rows);
        // Looks the item up by position in the adapter, so a tap always acts on the row as last
        // built.
        list.setOnItemClickListener((parent, row, position, id) -> onRowClick(rows.getItem(position)));
        // Registered here and unregistered in onDestroyView, so the receiver only runs while the
        // rows and their list exist.
        requireActivity().registerReceiver(regionalLanguageReceiver, new IntentFilter("broadcastRegionalLanguageSettingsOtherRowAction"));
        showRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the page a row opened, the title bar names this page again.
        ((SettingsNavigator) requireActivity()).setTitle(getString(R.string.settings_app_settings));
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(regionalLanguageReceiver);
        super.onDestroyView();
    }

    private void showRows() {
        // On the ArrayAdapter, clear and addAll each notify the list, so it redraws with the new
        // items.
        rows.clear();
        rows.addAll(viewModel.getSettingItems());
    }

    private void onRowClick(SettingItem item) {
        UserPreferences prefs = UserPreferences.getInstance();
        switch (item.getType()) {
            case AppSettingsViewModel.VIDEO_QUALITY:
                // The current choice comes from the row's text: the value "ON" ticks On (index 0).
                // Picking On saves downloadSetting 1, and Off saves 0.
                chooseOnOff(item, "ON".equals(item.getValue()), on -> prefs.putInt("downloadSetting", on ? 1 : 0));
                break;
            case AppSettingsViewModel.NOTIFICATION:
                chooseOnOff(item, "ON".equals(item.getValue()), on -> prefs.putBoolean("notification_enabled", on));
                break;
            case AppSettingsViewModel.DOWNLOADS:
                // Wi-Fi only ON means no downloads on mobile data; the download manager tells its service.
                chooseOnOff(item, !prefs.getBoolean("mobiledata_download_status"), on -> {
                    prefs.putBoolean("mobiledata_download_status", !on);
                    DownloadManager.getInstance(requireContext()).setAllowMobileDataUse(!on);
                });
                break;
            case AppSettingsViewModel.SUBTITLES:
                chooseSubtitles(item);
                break;
            case AppSettingsViewModel.PREF_REG_LANG:
                startActivity(new Intent(requireContext(), RegionalLanguageActivity.class));
                break;
            case AppSettingsViewModel.CLEAR_HISTORY:
                ((SettingsNavigator) requireActivity()).showFragment(true, "replace", item.getTitle(), new SettingsAccountFragment());
                break;
        }
    }

    private interface Choice {
        void chosen(boolean on);
    }

    private void chooseOnOff(SettingItem item, boolean on, Choice choice) {
        String[] values = {getString(R.string.settings_on), getString(R.string.settings_off)};
        // On is index 0 and Off index 1: on true ticks 0, and a tap on index 0 reports true, while
        // any other index reports false.
        choose(item, values, on ? 0 : 1, which -> choice.chosen(which == 0));
    }

    /** "Off" or one of the config's languages (code -> name). */
    @SuppressWarnings("unchecked")
    private void chooseSubtitles(SettingItem item) {
        // The stored map comes back untyped through the raw Map class, which is why the unchecked
        // warning is suppressed.
        Map<String, String> languages = AppPreferences.getInstance().getObject("languages", Map.class);
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Off is always first, so index 0 maps to the code "off"; codes and names grow in step,
        // which keeps each index paired.
        codes.add("off");
        names.add("Off");
        for (Map.Entry<String, String> language : languages.entrySet()) {
            codes.add(language.getKey());
            names.add(language.getValue());
        }
        // The tick goes to the name equal to the row's value. If none matches, indexOf gives -1
        // and max turns it into 0, ticking Off. Picking index 2 saves codes.get(2), the code at
        // the same position as that name.
        choose(item, names.toArray(new String[0]), Math.max(0, names.indexOf(item.getValue())),
                which -> UserPreferences.getInstance().putString("subtitleUserLanguage", codes.get(which)));
    }

    private interface Pick {
        void picked(int which);
    }

    /** A list of the values with a tick at the current one; a tap saves the pick and shows it. */
    private void choose(SettingItem item, String[] values, int current, Pick pick) {
        SelectionListAdapter adapter = new SelectionListAdapter(requireActivity(), values);
        // Marks the current value before the dialog shows the list.
        adapter.setSelection(current);
        new AlertDialog.Builder(requireContext())
                .setTitle(item.getTitle())
                .setAdapter(adapter, (dialog, which) -> {
                    // The pick is saved before showRows, so the rebuilt rows already read the new
                    // value.
                    pick.picked(which);
                    showRows();
                })
                .show();
    }
}
