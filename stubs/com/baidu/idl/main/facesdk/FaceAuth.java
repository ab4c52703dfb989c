// Stand-in for the face SDK's licence check (the SDK and its licence server can't be had here).
package com.baidu.idl.main.facesdk;

import android.content.Context;

import com.baidu.idl.main.facesdk.callback.Callback;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;

/**
 * The licence is always refused: no key, setting or argument passes it.
 */
public class FaceAuth {
    public static final int LICENSE_REFUSED = 1;

    public void setActiveLog(BDFaceSDKCommon.BDFaceLogInfo logInfo, int enabled) {
    }

    public void setCoreConfigure(BDFaceSDKCommon.BDFaceCoreRunMode runMode, int threads) {
    }

    public void initLicense(Context context, String licenseId, String licenseFileName, boolean online,
                            Callback callback) {
        callback.onResponse(LICENSE_REFUSED, "licence refused: no licence can be granted here");
    }
}
