// Stand-in for datatransport's SchedulerConfig (compile-only shape).
package scheduling;

public class SchedulerConfig {
    public SchedulerConfig(clock.Clock c, java.util.Map m) {
    }
}
