// Stand-in for Mobile Ads' AdRequest under the name NaviActivity uses.
package adrequest;

public class AdParams extends f3.f_2 {
    public AdParams(AdParamsBuilder builder) {
        super(builder);
    }
}
