/*
 * Picks a camera preview size whose aspect ratio is close to a requested size. It copies the
 * supported sizes and sorts them by area, largest first. It then drops any size whose area is
 * outside 640x480 to 1920x1080, and any that is not landscape with even sides. Of the rest, it
 * keeps the best ratio match within 0.25. When no sizes are listed or none qualifies, it falls
 * back to 640 x 480.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class PreviewSizeChooser {

    /**
     * @param parameters          camera parameters to choose from
     * @param requiredPreviewSize required preview size
     * @return optimal preview size regarding a ratio to requiredPreviewSize, or 640 x 480 if none fits
     */
    public static Point chooseOptimalPreviewSize(
        Camera.Parameters parameters,
        Point requiredPreviewSize
    ) {

        // When the camera lists no sizes at all, the default is returned without any filtering.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return new Point(640, 480);
        }

        // The copy lets iter.remove below drop sizes without touching the list held by the
        // parameters.
        List<Camera.Size> filteredPreviewSizes = new ArrayList<>(sizes);
        // Sorts by descending area, so the selection loop below visits the largest sizes first.
        Collections.sort(filteredPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                int s1 = o1.width * o1.height;
                int s2 = o2.width * o2.height;
                if (s2 < s1) {
                    return -1;
                } else if (s2 > s1) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        Camera.Size optimalSize = null;
        int width = requiredPreviewSize.x;
        int height = requiredPreviewSize.y;
        // The ratio is long side over short side, so it is always at least 1, and portrait and
        // landscape requests compare alike: 1080x1920 and 1920x1080 both give 1.778.
        double fullRatio = width > height ? width / (double)height : height / (double)width;
        double minError = -1;
        Iterator<Camera.Size> iter = filteredPreviewSizes.iterator();
        while (iter.hasNext()) {
            Camera.Size size = iter.next();
            width = size.width;
            height = size.height;
            double ratio = width > height ? width / (double)height : height / (double)width;
            int area = width * height;
            // p720: 1280 x 720, p1080: 1920 x 1080
            boolean areaValid = (area >= 640 * 480) && (area <= 1920 * 1080);
            // landscape sizes with even width and height only
            boolean shapeValid = (height <= width) && (height % 2 == 0) && (width % 2 == 0);

            if (!areaValid || !shapeValid) {
                // reject the size
                iter.remove();
                continue;
            }

            double ratioError = Math.abs(ratio - fullRatio);
            // minError == -1 means no match yet. Because the second test uses >=, a later size
            // with an equal error replaces the earlier one, so ties go to the smaller area.
            // Example: for a 1920x1080 request, 1920x1080 and then 1280x720 both have error 0, so
            // 1280x720 is kept. 640x480 has error 0.444 and is skipped.
            if ((minError == -1 && ratioError <= RATIO_MATCH_LIMITATION) || (minError >= ratioError && ratioError <= RATIO_MATCH_LIMITATION)) {
                minError = ratioError;
                optimalSize = size;
            }
        }

        if (optimalSize != null) {
            return new Point(optimalSize.width, optimalSize.height);
        }

        return new Point(640, 480);
    }

    /**
     * The largest allowed difference between a size's ratio and the requested ratio.
     */
    private static final double RATIO_MATCH_LIMITATION = 0.25;

}
