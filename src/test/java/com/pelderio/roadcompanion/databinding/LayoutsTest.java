/*
 * Inflates every layout file listed in src/main/res/layout with a themed context, once in the
 * default configuration and once with the land qualifier, and collects the failures so that one
 * run lists them all. Layouts whose root carries a data-binding tag are then bound. Each must bind
 * into the generated class that matches its name and orientation, with every public view field
 * filled in. A last test binds a ToggleStateViewModel to the navigation widget layout and checks
 * that changing its observable field changes the buttons' visibility once pending bindings run.
 */
package com.pelderio.roadcompanion.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel;
import com.pelderio.roadcompanion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's layouts: each inflates, and each data-binding layout binds into its own class with its views found. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Views that one orientation of fragment_warning_light_description has and the other lacks. */
    private static final List<String> VARIANT_ONLY = Arrays.asList("iconNoDescriptionText", "scrollView2",
            "warningLightsConstraintLayout", "warningLightsFrameLayout", "warningLightDetailsConstraintLayout");

    /**
     * The layouts are inflated with AppTheme so that the theme attributes they reference can be
     * resolved.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyLayoutInflatesAndBindsInPortrait() throws Exception {
        // Comparing against an empty list makes a failure print every failed layout name together
        // with its error.
        assertEquals(new ArrayList<String>(), inflateAll("layout/"));
    }

    @Test
    @Config(qualifiers = "land")
    public void everyLayoutInflatesAndBindsInLandscape() throws Exception {
        // The folder argument only decides which tag prefix expects the Land binding class. The
        // files inflated are still those of src/main/res/layout, resolved for the land qualifier.
        assertEquals(new ArrayList<String>(), inflateAll("layout-land/"));
    }

    /** Inflates each layout of src/main/res/layout; returns what failed. */
    private List<String> inflateAll(String folder) throws Exception {
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // root. Only the file names are used, and each one is resolved through R.layout.
        String[] files = new File("src/main/res/layout").list();
        // Sorting gives the failures a fixed order from run to run.
        Arrays.sort(files);
        for (String file : files) {
            // Strips the extension, so fragment_navigation_widget.xml gives
            // fragment_navigation_widget, which is the name of the R.layout field.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                // getField throws when a file has no R.layout entry, and the outer catch records
                // that as a failure.
                int id = R.layout.class.getField(name).getInt(null);
                View root;
                try {
                    // Passing a parent with attachToRoot false lets the root get layout params
                    // while the layout's own root view is still returned.
                    root = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
                } catch (android.view.InflateException merge) {
                    // a <merge> layout only inflates into its parent view
                    root = LayoutInflater.from(context).inflate(id, new RCGridLayout(context), true);
                }
                // Only a root whose tag is a String starting with layout is treated as a
                // data-binding layout. Other layouts are only inflated.
                if (root.getTag() instanceof String && ((String) root.getTag()).startsWith("layout")) {
                    checkBinding(name, folder, root);
                }
            } catch (Throwable e) {
                // Catching Throwable also records inflation errors and assertion errors from
                // checkBinding, so one bad layout does not hide the rest.
                failures.add(name + ": " + e);
            }
        }
        return failures;
    }

    /**
     * Requires DataBindingUtil to bind the root, the binding class name to match the layout name
     * and orientation, and each checked public field of the generated binding to be non-null.
     */
    private void checkBinding(String name, String folder, View root) throws Exception {
        String tag = (String) root.getTag();
        ViewDataBinding binding = DataBindingUtil.bind(root);
        assertNotNull(name, binding);
        StringBuilder type = new StringBuilder();
        // Each underscore-separated part is capitalised, so fragment_navigation_widget becomes
        // FragmentNavigationWidget. An empty part, for example from a double underscore, throws at
        // charAt(0), and inflateAll records that as a failure.
        for (String part : name.split("_")) {
            type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        // Only a tag starting with layout-land/ in the landscape run expects the Land
        // implementation. A portrait tag in the landscape run, which comes from a layout with no
        // land variant, still expects BindingImpl.
        String variant = tag.startsWith(folder) && folder.equals("layout-land/") ? "BindingLandImpl" : "BindingImpl";
        assertEquals(tag, type + variant, binding.getClass().getSimpleName());
        // The public view fields are declared on the superclass of the Impl class. Fields in
        // VARIANT_ONLY are skipped because one orientation leaves them null.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !VARIANT_ONLY.contains(field.getName())) {
                assertNotNull(name + "." + field.getName(), field.get(binding));
            }
        }
    }

    @Test
    public void observedModelFieldShowsInBoundView() {
        // The first visibility assertion requires the buttons' container to be INVISIBLE while the
        // model still holds its initial value.
        FragmentNavigationWidgetBinding binding = FragmentNavigationWidgetBinding.inflate(LayoutInflater.from(context));
        ToggleStateViewModel model = new ToggleStateViewModel();
        binding.setModel(model);
        binding.executePendingBindings();
        View buttons = (View) binding.leftButton.getParent();
        assertEquals(View.INVISIBLE, buttons.getVisibility());

        // Setting the observable field only schedules a rebind. executePendingBindings applies it
        // at once, so the next assertion sees VISIBLE.
        model.showButtons.set(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }
}
