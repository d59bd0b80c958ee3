import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Build step, run by build/android.sh with Java's source launcher: rewrites an AAR that was built against the old
 * support library to the androidx names, with Jetifier's default mapping, as Android's build does.
 * Usage: java -cp JETIFIER_JARS build/Jetify.java IN.aar OUT.aar
 */
public class Jetify {

    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
