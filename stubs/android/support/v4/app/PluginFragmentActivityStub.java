// Stand-in for android.support.v4.app.PluginFragmentActivityStub, the plugin host's FragmentActivity base (private library, not published).
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;

/** A FragmentActivity run inside a host activity: a plugin's screens start through the host. */
public abstract class PluginFragmentActivityStub extends FragmentActivity {

    /** The real activity that hosts the plugin. */
    protected Activity mHostActivity;
    /** The plugin's inflater, made on first use by the subclass. */
    protected LayoutInflater mInflater;

    protected PluginFragmentActivityStub(Object hostActivity) {
        mHostActivity = (Activity) hostActivity;
    }

    /** Moves the plugin's fragments to the started state along with the host. */
    public void dispatchStart() {
        mFragments.dispatchStart();
    }

    /** Moves the plugin's fragments to the stopped state along with the host. */
    public void dispatchStop() {
        mFragments.dispatchStop();
    }
}
