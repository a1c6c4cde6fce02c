// Stand-in for the ads SDK (not served by any registry): the types its files here use, doing nothing; no ad is fetched or shown.
package com.google.android.gms.internal.ads;

public class zzyx {
}
