/*
 * Defines five fixed tier constants, each with a numeric code and enabled and hidden flags, plus
 * an array listing them in code order.
 */
package tier;

public class Tier {

    public static final Tier ZERO = new Tier(0, true, false);
    @Deprecated
    public static final Tier ONE = new Tier(1, true, true);
    public static final Tier TWO = new Tier(2, false, false);
    public static final Tier THREE = new Tier(3, true, false);
    public static final Tier FOUR = new Tier(4, true, false);
    public static final Tier[] values = new Tier[] {ZERO, ONE, TWO, THREE, FOUR};

    public final int code;
    public final boolean enabled;
    public final boolean hidden;

    /**
     * Private, so the five constants above are the only instances.
     */
    private Tier(int code, boolean enabled, boolean hidden) {
        this.code = code;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
