package ixtebex.game.matrixo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
