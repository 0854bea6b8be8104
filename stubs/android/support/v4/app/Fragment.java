package android.support.v4.app;

/** Stand-in for the support library's Fragment: the framework's Fragment under the support library's name. */
public class Fragment extends android.app.Fragment {
}
