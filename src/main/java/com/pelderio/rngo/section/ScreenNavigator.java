/*
 * Defines how screens and dialogs are opened, replaced and popped, how dialogs close while
 * reporting results, and how the current and root HomeFragment screens are reached.
 * FragmentScreenNavigator implements it over a back stack.
 */
package com.pelderio.rngo.section;

import com.pelderio.rngo.section.common.warning.ScreenDialogFragment;
import com.pelderio.rngo.section.editor.HomeFragment;

public interface ScreenNavigator {

    void goHome();

    void popScreens(int count);

    void openScreen(SectionFragment screen);

    void closeDialog(ScreenDialogFragment screenDialogFragment);

    void closeDialogs(ScreenDialogFragment screenDialogFragment, int count);

    void openDialogWithTag(SectionFragment screenDialogFragment, String tag);

    void popToScreen(String targetTag);

    SectionFragment getCurrentScreen();

    void replaceScreen(SectionFragment screen);

    void openDialog(SectionFragment screenDialogFragment);

    HomeFragment getRootFragment();

    void popCurrentScreen();
}
