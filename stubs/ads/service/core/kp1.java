// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** Splits strings on one separator. */
public final class kp1 {
    private final ap1 separator;

    private kp1(ap1 separator) {
        this.separator = separator;
    }

    public static kp1 a(ap1 separator) {
        return new kp1(separator);
    }

    public Iterable<String> b(String text) {
        ip1 parts = new ip1();
        for (String part : text.split(java.util.regex.Pattern.quote(String.valueOf(separator.separator)))) {
            parts.add(part);
        }
        return parts;
    }
}
