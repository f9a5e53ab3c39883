// Stand-in for datatransport's SchedulerConfig.ConfigValue builder (compile-only shape).
package config;

public class ConfigBuilder {
    public java.util.Set<scheduling.SchedulerFlag> flags;
    public long delta, maxAllowedDelay;
    public ConfigBuilder(int k) {
    }
    public Object build() { return this; }
}
