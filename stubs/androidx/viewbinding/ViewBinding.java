// Stand-in for androidx.viewbinding, which no registry here serves: only the member that the
// project's bindings call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
