package cn.melnetra.android.capture;

import cn.melnetra.android.capture.model.PhotoInfo;

import java.util.List;

/**
 * Photo picking: the callback through which a pick ends.
 */
public class GalleryFinal {

    /**
     * Gets the picked photos, or the reason why nothing was picked.
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
