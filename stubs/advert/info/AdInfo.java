// Stand-in for the mediation SDK's ad report (advert.info.AdInfo): what it hands its load callback about a loaded ad
// (eCPM, format, source). The stand-in SDK loads no ad, so it hands none.
package advert.info;

public class AdInfo {
    public double ecpm;
    public int adFormat;
    public int adSource;
}
