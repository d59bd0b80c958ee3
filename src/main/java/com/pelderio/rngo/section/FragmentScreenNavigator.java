/*
 * Navigates between screens and dialogs by swapping SectionFragments in the single
 * fragmentContainer view. Each swap is recorded on the FragmentManager back stack under the
 * screen's tag. Forward moves go through showScreenWithTag, and backward moves use back-stack pops
 * that notify registered listeners with the previous and next screen. popToScreen is the exception
 * and does not notify. A HomeFragment is the root: goHome shows it tagged "ROOT_HOME_FRAGMENT_TAG"
 * on an empty stack, or pops back to that entry. The current screen is always read from the
 * container.
 */
package com.pelderio.rngo.section;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.section.common.warning.ScreenDialogFragment;
import com.pelderio.rngo.section.editor.HomeFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * ScreenNavigator implementation based on fragments.
 */
public class FragmentScreenNavigator implements ScreenNavigator {

    private static final String logTag = FragmentScreenNavigator.class.getSimpleName();

    private FragmentManager fragmentManager;
    /**
     * Copy-on-write lets a listener add or remove listeners inside onScreenChanged without
     * breaking the loop, and a listener added twice is called once.
     */
    private Set<ScreenChangeListener> listeners = new CopyOnWriteArraySet<>();
    private HomeFragment rootFragment;

    FragmentScreenNavigator(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // After activity recreation the FragmentManager may already hold the home fragment under
        // its tag, and reusing it keeps rootFragment and the container in sync.
        this.rootFragment = (HomeFragment) fragmentManager.findFragmentByTag("ROOT_HOME_FRAGMENT_TAG");
        if (rootFragment == null) {
            this.rootFragment = HomeFragment.newInstance();
        }
    }

    private void notifyScreenChanged(SectionFragment previous, SectionFragment nextFragment) {
        if (listeners != null && !listeners.isEmpty()) {
            for (ScreenChangeListener listener : listeners) {
                listener.onScreenChanged(previous, nextFragment);
            }
        }
    }

    private void showScreen(SectionFragment newScreen, boolean clearCurrentScreen, boolean addToBackStack) {
        showScreenWithTag(newScreen, clearCurrentScreen, addToBackStack, null);
    }

    private void showScreenWithTag(SectionFragment newScreen, boolean clearCurrentScreen, boolean addToBackStack, @Nullable String fragmentTag) {
        if (newScreen == getCurrentScreen()) {
            return;
        }
        if (newScreen == null) {
            return;
        }
        // Committing after state is saved throws IllegalStateException, so the request is only
        // logged and dropped.
        if (fragmentManager.isStateSaved()) {
            RCLog.d(logTag, "showScreen event ignored because fragment state has been saved and changes that would cause state loss would lead to a crash!");
            return;
        }
        if (fragmentTag == null) {
            // By default the class name is the tag, so one screen class always maps to the same
            // tag and back stack entry name.
            fragmentTag = screenTagOf(newScreen);
        }

        // Listeners are told before the transaction, while the old screen is still in the
        // container.
        notifyScreenChanged(getCurrentScreen(), newScreen);

        if (clearCurrentScreen) {
            // popBackStack is only queued. executePendingTransactions below runs it before the
            // replace, so the new screen's entry takes the old one's place on the stack.
            fragmentManager.popBackStack();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, newScreen, fragmentTag);
        if (addToBackStack) {
            //use screen tag as name for back stack entry so we can retrieve it later
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commit();
        // Runs the queued work now, so getCurrentScreen returns the new screen once this method
        // returns.
        fragmentManager.executePendingTransactions();
    }

    private String screenTagOf(@NonNull SectionFragment fragment) {
        return tagFor(fragment.getClass());
    }

    public String tagFor(@NonNull Class<? extends SectionFragment> screen) {
        return screen.getName();
    }

    @Override
    public void goHome() {
        if (rootFragment == getCurrentScreen()) {
            // If already on home screen, do nothing
            return;
        }

        // On an empty back stack the root is pushed under its fixed tag, which later goHome calls
        // find through popToScreen.
        if (fragmentManager.getBackStackEntryCount() < 1) {
            //open bottom root fragment
            showScreenWithTag(rootFragment, false, true, "ROOT_HOME_FRAGMENT_TAG");
        } else {
            popToScreen("ROOT_HOME_FRAGMENT_TAG");
        }
    }

    @Override
    public void popScreens(int count) {
        // Popping as many entries as exist, or more, goes home instead. Otherwise a count of zero
        // or less does nothing.
        if (fragmentManager.getBackStackEntryCount() <= count) {
            goHome();
        } else if(count > 0) {
            SectionFragment currentFragment = getCurrentScreen();
            // Index size - count is the oldest entry to remove. With 5 entries and count 2 it is
            // index 3, and the inclusive pop removes entries 3 and 4.
            FragmentManager.BackStackEntry target = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - count);
            fragmentManager.popBackStackImmediate(target.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            notifyScreenChanged(currentFragment, getCurrentScreen());
        }
    }

    public void addScreenListener(ScreenChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void openScreen(SectionFragment screen) {
        showScreen(screen, false, true);
    }

    @Override
    public void closeDialog(ScreenDialogFragment dialog) {
        // The result is delivered only after the dialog has been popped.
        popCurrentScreen();
        dialog.reportResultToTarget();
    }

    @Override
    public void closeDialogs(ScreenDialogFragment dialog, int count) {
        // Removes the dialog plus count entries beneath it, count + 1 in all. With 5 entries and
        // count 1, the target is index 3 and entries 3 and 4 go. If that would use up the stack,
        // goHome runs instead.
        if (fragmentManager.getBackStackEntryCount() <= count + 1) {
            goHome();
        } else {
            SectionFragment currentFragment = getCurrentScreen();
            FragmentManager.BackStackEntry target = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - (count+1));
            fragmentManager.popBackStackImmediate(target.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            notifyScreenChanged(currentFragment, getCurrentScreen());
        }
        dialog.reportResultToTarget();
    }

    @Override
    public void openDialog(SectionFragment dialog) {
        openDialogWithTag(dialog, null);
    }

    @Override
    public void openDialogWithTag(SectionFragment dialog, String tag) {
        // If a non-null tag is already known to the FragmentManager, that dialog is not opened
        // again. A null tag skips the check, and the class name becomes the tag.
        if (tag != null && fragmentManager.findFragmentByTag(tag) != null) {
            RCLog.i(logTag, "Tried to reopen dialog with tag: " + tag + " - ignoring openDialog() (a dialog with this tag is already on the back stack!)");
            return;
        }
        showScreenWithTag(dialog, false, true, tag);
    }

    @Override
    public void popToScreen(String targetTag) {
        for (int i = 0 ; i < fragmentManager.getBackStackEntryCount() ; i++) {
            // Scans from the bottom for an entry with that name. popBackStack with flags 0 then
            // queues removal of every entry above it, keeping the match.
            if (fragmentManager.getBackStackEntryAt(i).getName().equals(targetTag)) {
                fragmentManager.popBackStack(targetTag, 0);
                return;
            }
        }
        RCLog.d(logTag, "popToScreen: target Tag (" + targetTag + ") not found on back stack... - staying on current screen");
    }

    @Override
    public SectionFragment getCurrentScreen() {
        return (SectionFragment) fragmentManager.findFragmentById(R.id.fragmentContainer);
    }

    public void removeScreenListener(ScreenChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void replaceScreen(SectionFragment screen) {
        showScreen(screen, true, true);
    }

    @Override
    public HomeFragment getRootFragment() {
        return rootFragment;
    }

    @Override
    public void popCurrentScreen() {
        // With zero or one entry there is no earlier screen on the stack to return to, so goHome
        // chooses what to show.
        switch (fragmentManager.getBackStackEntryCount()) {
            case 0:
                RCLog.d(logTag, "popCurrentScreen() called but back stack is empty - opening home screen!");
                goHome();
                break;
            case 1:
                // We are at the root of the back stack already. Open home screen instead of BACK
                goHome();
                break;
            default:
                SectionFragment fromFragment = getCurrentScreen();
                // The synchronous pop lets getCurrentScreen return the revealed screen for the
                // notification.
                fragmentManager.popBackStackImmediate();
                notifyScreenChanged(fromFragment, getCurrentScreen());
                break;
        }
    }

    public interface ScreenChangeListener {
        void onScreenChanged(SectionFragment previous, SectionFragment next);
    }
}
