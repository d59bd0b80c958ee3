/*
 * Attaches a log.txt text file to each crash report sent through App Center Crashes. The text is
 * either the value from AppPreferences.getLogKey or the lines held by the BufferedLogger
 * singleton.
 */
package com.pelderio.rngo.support;

import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;
import com.pelderio.rngo.logging.BufferedLogger;
import com.pelderio.rngo.util.AppPreferences;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;

/**
 * A {@link Crashes} listener that attaches the cached log to the crash report.
 */
public final class CrashLogListener extends AbstractCrashesListener {

    private static final CrashLogListener INSTANCE = new CrashLogListener();

    private CrashLogListener() {
        // singleton
    }

    public static CrashLogListener getInstance() {
        return INSTANCE;
    }

    @Override
    public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report) {
        StringWriter stringWriter = new StringWriter();

        // get blocks until App Center has the last session's report, which may be null.
        ErrorReport lastCrashReport = Crashes.getLastSessionCrashReport().get();

        // For the previous session's crash, the in-memory BufferedLogger holds only lines from the
        // current process, so the stored text is used instead.
        if (lastCrashReport != null && lastCrashReport.equals(report)) {
            stringWriter.append(AppPreferences.getLogKey());
        } else {
            try {
                BufferedLogger.getInstance().writeTo(stringWriter);
            } catch (IOException e) {
                // A write failure still yields an attachment, containing this message.
                stringWriter.append("Error writing the cached log to string :(");
            }
        }

        ErrorAttachmentLog errorAttachmentLog =
                ErrorAttachmentLog.attachmentWithText(stringWriter.toString(), "log.txt");

        return Collections.singletonList(errorAttachmentLog);
    }
}
