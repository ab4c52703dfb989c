/*
 * Checks that after FaceHintRegistrar.registerHints every remind code either has no hint or maps
 * to a non-empty app string, and that every constant in FaceStringIds is used by some code.
 */
package app.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import app.facedetect.liveness.FaceHintDisplay;
import app.facedetect.liveness.FaceRemindCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FaceHintRegistrarTest {

    @Test
    public void everyHintResolvesFromTheAppStrings() throws Exception {
        FaceHintRegistrar.registerHints();
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        Set<Integer> registered = new HashSet<>();
        for (FaceRemindCode code : FaceRemindCode.values()) {
            int id = FaceHintDisplay.getHintResId(code);
            // An id of 0 means the code has no hint, and such codes are skipped.
            if (id != 0) {
                assertFalse(code.name(), resources.getString(id).isEmpty());
                registered.add(id);
            }
        }
        // Each public field must hold a resource id some code maps to, so an unused string id
        // fails under its field name.
        for (Field field : FaceStringIds.class.getFields()) {
            assertTrue(field.getName(), registered.contains(field.getInt(null)));
        }
        // The set counts distinct ids, so codes sharing one string count once.
        assertEquals(26, registered.size());
        assertEquals("请靠近一点", resources.getString(FaceHintDisplay.getHintResId(FaceRemindCode.DetectRemindCodeTooFar)));
        // Too much light has no hint, so not every code is registered.
        assertEquals(0, FaceHintDisplay.getHintResId(FaceRemindCode.DetectRemindCodeMuchIllumination));
    }
}
