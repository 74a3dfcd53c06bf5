// Stand-in for the Cast UI's image loader callback (minified name): told the loaded bitmap, or null.
package images;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {
    void onBitmapLoaded(Bitmap bitmap);
}
