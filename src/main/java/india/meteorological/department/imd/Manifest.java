package india.meteorological.department.imd;

/**
 * The class to hold manifest constants.
 *
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name prefixed with this app's package, so no other app declares the same one.
         */
        public static final String C2D_MESSAGE = "india.meteorological.department.imd.permission.C2D_MESSAGE";
    }
}
