// Stand-in for the AdMob mediation adapter of Google Mobile Ads (not served in a version with the API the code
// calls): only the class, which the code names as the key of its network extras ("npa").
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
