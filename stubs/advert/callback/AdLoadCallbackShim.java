// Stand-in for the mediation SDK's load callback (advert.callback.AdLoadCallbackShim): the SDK reports each load's state
// with the ad's report, then that the load is done. The stand-in SDK calls no such callback (no fill).
package advert.callback;

import advert.info.AdErrorType;
import advert.info.AdInfo;

public interface AdLoadCallbackShim {
    void onNat(AdErrorType stateKey, AdInfo info);

    void onDone();
}
