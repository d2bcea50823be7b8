// Stand-in for the mediation SDK's load state (advert.info.AdErrorType) that its load callback receives.
package advert.info;

public enum AdErrorType {
    OM_SUCCESS
}
