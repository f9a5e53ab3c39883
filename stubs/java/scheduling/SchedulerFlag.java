// Stand-in for datatransport's SchedulerConfig.Flag.
package scheduling;

public enum SchedulerFlag { NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING }
