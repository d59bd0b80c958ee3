/*
 * Shows the AUX input level as three icons and lets the user step it up or down. onResume
 * registers for amplifier events and draws the icons from the model in AmplifierFacade. onPause
 * unregisters, and each AUX_INPUT_LEVEL_CHANGED event redraws the icons. AuxClickHandler, bound to
 * the layout in onCreateView, works out the next level from the current one and hands it to
 * AmplifierFacade. It never touches the views, so the icons change only when updateVolumeIcons
 * runs again.
 */
package com.pelderio.rngo.section.home.widget.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.databinding.FragmentAuxWidgetBinding;

/**
 * AUX widget
 */
public class AuxWidget extends WidgetFragment implements AmplifierEventListener {

    private FragmentAuxWidgetBinding binding;

    /**
     * The selected icon shows the current level, and the two buttons show the other two levels in
     * ascending order, e.g. MID puts level 1 on the left and 3 on the right. Any other level
     * leaves the icons as they are.
     */
    private void updateVolumeIcons() {
        AmplifierModel amplifierModel = AmplifierFacade.getAmplifierModel();
        AuxInputLevel currentLevel = amplifierModel.currentAuxInputLevel();

        switch (currentLevel) {
            case LOW:
                binding.widgetCurrentAuxLevel.setImageResource(
                        R.drawable.icon_widget_aux_volume_1_selected);
                binding.leftButton.setImageResource(
                        R.drawable.icon_widget_aux_volume_2);
                binding.rightButton.setImageResource(
                        R.drawable.icon_widget_aux_volume_3);
                break;
            case MID:
                binding.widgetCurrentAuxLevel.setImageResource(
                        R.drawable.icon_widget_aux_volume_2_selected);
                binding.leftButton.setImageResource(
                        R.drawable.icon_widget_aux_volume_1);
                binding.rightButton.setImageResource(
                        R.drawable.icon_widget_aux_volume_3);
                break;
            case HIGH:
                binding.widgetCurrentAuxLevel.setImageResource(
                        R.drawable.icon_widget_aux_volume_3_selected);
                binding.leftButton.setImageResource(
                        R.drawable.icon_widget_aux_volume_1);
                binding.rightButton.setImageResource(
                        R.drawable.icon_widget_aux_volume_2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize widgetSize) {
        // SMALL hides the details with GONE, so they take no space; every other size shows them.
        binding.widgetDetails.setVisibility(
                widgetSize.equals(WidgetViewModel.WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWidgetRefresh() {
        // Refreshing this widget opens the current-source dialog in the section container.
        getSectionContainer().openDialog(CurrentSourceFragment.newInstance());
    }

    @Override
    public void onAmpliEvent(AmplifierEvent event, AmplifierModel model) {
        // Other amplifier events are ignored; the redraw runs in a posted Runnable rather than
        // inside the callback.
        if (event == AmplifierEvent.AUX_INPUT_LEVEL_CHANGED) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateVolumeIcons();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_aux_widget, container, false);
        // The handler is a static class and holds no reference to this widget or its views.
        binding.setClickHandler(new AuxClickHandler());
        return binding.getRoot();
    }


    @Override
    public void onPause() {
        super.onPause();
        AmplifierFacade.getAmplifierModel().unregisterEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AmplifierFacade.getAmplifierModel().registerEventListener(this);
        // The immediate redraw covers level changes made while paused, when no listener was
        // registered.
        updateVolumeIcons();
    }

    public static class AuxClickHandler {

        public void toggleLowLevel() {
            AmplifierModel amplifierModel = AmplifierFacade.getAmplifierModel();
            AuxInputLevel auxInputLevel = amplifierModel.currentAuxInputLevel();
            AuxInputLevel level;

            // LOW steps up to MID, while MID and HIGH both drop to LOW; any other level returns
            // without a request.
            switch (auxInputLevel) {
                case LOW:
                    level = AuxInputLevel.MID;
                    break;
                case MID:
                case HIGH:
                    level = AuxInputLevel.LOW;
                    break;
                default:
                    return;
            }

            AmplifierFacade.getInstance().changeAuxInputLevel(level);
        }

        public void toggleHighLevel() {
            AmplifierModel amplifierModel = AmplifierFacade.getAmplifierModel();
            AuxInputLevel auxInputLevel = amplifierModel.currentAuxInputLevel();
            AuxInputLevel level;

            // LOW and MID both jump to HIGH, while HIGH steps down to MID; any other level returns
            // without a request.
            switch (auxInputLevel) {
                case LOW:
                case MID:
                    level = AuxInputLevel.HIGH;
                    break;
                case HIGH:
                    level = AuxInputLevel.MID;
                    break;
                default:
                    return;
            }

            AmplifierFacade.getInstance().changeAuxInputLevel(level);
        }
    }
}
