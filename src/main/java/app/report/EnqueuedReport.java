/*
 * Immutable pair of a report id and the report's file. Both are set once in the constructor, and
 * no method changes them afterwards.
 */
package app.report;

import java.io.File;

/**
 * A crash report enqueued for sending, with its file.
 */
public final class EnqueuedReport {
    private final String reportId;
    private final File reportFile;

    public EnqueuedReport(String reportId, File reportFile) {
        this.reportId = reportId;
        this.reportFile = reportFile;
    }

    public String getReportId() {
        return reportId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
