// Stand-in for Mobile Ads' OnInitializationCompleteListener.
package k3;

public interface b_2 {
}
