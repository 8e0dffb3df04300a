package app.report;

/**
 * Host of the report callback.
 */
public class ReportingCoordinator {
}
