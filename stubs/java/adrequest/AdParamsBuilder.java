// Stand-in for Mobile Ads' AdRequest.Builder under the name NaviActivity uses.
package adrequest;

public class AdParamsBuilder extends f3.e_2 {
}
