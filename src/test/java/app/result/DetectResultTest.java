/*
 * Checks that DetectResult.toMap puts its three constructor values under isSuccess, filePath and
 * errorMessage, keeping a null message as a null entry instead of leaving the key out.
 */
package app.result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DetectResultTest {

    @Test
    public void mapHoldsTheThreeValuesUnderTheirKeys() {
        Map<String, Object> expected = new HashMap<>();
        expected.put("isSuccess", true);
        expected.put("filePath", "/cache/face.jpg");
        expected.put("errorMessage", null);

        assertEquals(expected, new DetectResult(true, "/cache/face.jpg", null).toMap());
    }
}
