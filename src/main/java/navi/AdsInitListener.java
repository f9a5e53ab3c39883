package navi;

// Mobile Ads init listener of NaviActivity; nothing to do.
public final class AdsInitListener implements k3.b_2 {
}
