/*
 * Bundles the orientation resolver with a ViewMarginsReader. StickyHeadersDecoration uses the pair
 * only to build its clip rectangle; the public constructor always creates a fresh reader.
 */
package unnamed;

public final class DecorationDependencies {

    final OrientationResolver orientationResolver;
    final ViewMarginsReader marginsProvider;

    public DecorationDependencies(OrientationResolver orientationResolver) {
        this(orientationResolver, new ViewMarginsReader());
    }

    private DecorationDependencies(OrientationResolver orientationResolver,
                                   ViewMarginsReader marginsProvider) {
        this.orientationResolver = orientationResolver;
        this.marginsProvider = marginsProvider;
    }

}
