package unnamed;

/**
 * Dismissable
 */
public abstract class Dismissable {

    /**
     * Enabled
     */
    public boolean enabled = false;

}
