// Stand-in for the ads SDK's latency/event reporting client (compile-only shape; logs nothing).
package reporting;

public class ReportingClient {
    public static class Logger {
        public void logLatency(int cp, long ms) {
        }
        public void logEvent(int cp, long ms, Object a, Object b, String prompt) {
        }
    }
    public Logger logger = new Logger();
}
