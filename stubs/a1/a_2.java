// Stand-in for the view-binding helper of a minified build: finds a child view by id.
package a1;

import android.view.View;

public final class a_2 {
    private a_2() {}

    public static View a(View root, int id) {
        return root.findViewById(id);
    }
}
