/*
 * Holds three optional boxed numbers, a Float, a Long and an Integer, each read and written
 * independently through plain getters and setters.
 */
package app.timing;

public class BoxedValues {

    /**
     * All three fields start as null, so getters return null until the matching setter is called.
     */
    private Float floatValue;
    private Long longValue;
    private Integer intValue;

    public Float getFloatValue() {
        return floatValue;
    }

    public Long getLongValue() {
        return longValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setFloatValue(Float floatValue) {
        this.floatValue = floatValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public void setLongValue(Long longValue) {
        this.longValue = longValue;
    }
}
