package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the support library's Fragment, whose lifecycle calls the app knows under short names. */
public class Fragment extends android.app.Fragment {
    public final Activity b() { return getActivity(); }
    public void c(Bundle savedInstanceState) {}
    public void d(Bundle savedInstanceState) {}
    public void j() {}
    public void k() {}
    public void p() {}

    @Override public void onCreate(Bundle s) { super.onCreate(s); c(s); }
    @Override public void onActivityCreated(Bundle s) { super.onActivityCreated(s); d(s); }
    @Override public void onResume() { super.onResume(); j(); }
    @Override public void onPause() { super.onPause(); k(); }
    @Override public void onDestroy() { super.onDestroy(); p(); }
}
