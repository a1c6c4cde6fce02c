// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

public interface mp1<T> {
    T zza();
}
