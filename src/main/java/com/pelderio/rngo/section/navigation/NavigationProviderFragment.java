/*
 * Lists the installed navigation apps as radio-button setting items and saves the one the user
 * picks. onCreateView stores the application context; each onResume rebuilds the list and a new
 * adapter, so apps installed or removed since the last visit appear. Items are checked by
 * comparing each app's package name with the stored selection. A click reports the possible change
 * to NavigationAppManager, stores the package name as preferred, advances the flow to NAV_PROVIDER
 * and pops this screen.
 */
package com.pelderio.rngo.section.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public final class NavigationProviderFragment extends SettingSelectionHandler<NavigationProviderFragment.ProviderItem> {

    private static final String TAG = "RC-" + NavigationProviderFragment.class.getSimpleName();
    /**
     * Set in onCreateView, so loadProviders may only run after it, as it does from onResume.
     */
    private              Context                     context;
    private              List<NavigationProviderFragment.ProviderItem> providers;

    /**
     * Builds one item per installed app in the order the manager returns them. If the stored
     * package name is null or matches none of them, no item is checked.
     */
    private void loadProviders() {
        List<AppInfo>               installedProviders = NavigationAppManager.getInstalledNavigationApps(context);
        List<NavigationProviderFragment.ProviderItem> providerItems      = new ArrayList<>(installedProviders.size());
        String                      selected           = NavigationAppManager.getSelectedPackageName(getContext());
        for (AppInfo appInfo : installedProviders) {
            String       label  = appInfo.getLabel();
            ProviderItem target = new ProviderItem(label, appInfo);
            providerItems.add(target);
            if (selected != null && selected.equals(appInfo.getPackageName())) {
                target.setChecked(true);
            }
        }
        // Replaces the whole list; onResume then wraps it in a new adapter.
        providers = providerItems;
    }

    /**
     * Stores the selected navigation provider and returns to the navigation menu.
     */
    @Override
    protected void onItemClicked(@NonNull ProviderItem item, Bundle bundle) {
        super.onItemClicked(item, bundle);

        // A null provider passes null to both the change check and the stored preference.
        String packageName = item.provider == null ? null : item.provider.getPackageName();
        NavigationAppManager.checkSelectedAppChanged(getContext(), packageName);
        AppPreferences.setPreferredNaviPackageName(packageName);
        // The flow is advanced before the screen is popped.
        advance(FlowController.FlowState.NAV_PROVIDER);
        getScreenNavigator().popCurrentScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity().getApplicationContext();
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProviders();
        setAdapter(new SettingAdapter(providers, getActivity()));
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.tutorial_message_navigation_provider_list_no_alternatives);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.settings_navigation_title);
    }

    /**
     * Provider selection list model
     */
    public static class ProviderItem extends SettingItem {

        @Nullable
        private final AppInfo provider;

        public ProviderItem(@NonNull String title, @NonNull AppInfo provider) {
            super(title, SettingItemType.RADIOBUTTON);
            this.provider = provider;
        }
    }
}
