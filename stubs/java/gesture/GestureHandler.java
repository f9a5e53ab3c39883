// Stand-in for the gesture listener type that GestureDetectorCompat takes.
package gesture;

import android.view.GestureDetector;

public interface GestureHandler extends GestureDetector.OnGestureListener {
}
