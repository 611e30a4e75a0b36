/*
 * Describes one plan entry as plain ints: an id, a value, and begin and end dates and times.
 * Setters return this for chaining. Equality and hashing use the value and the four bounds but not
 * the id, and clone gives an independent copy because every field is primitive.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiPlanItem implements Cloneable {
    private static final String YYYYMMDD = "yyyyMMdd";

    private int id;
    private int mValue;
    private int mBeginDate;
    private int mBeginTime;
    private int mEndDate;
    private int mEndTime;

    public int getId() {
        return id;
    }

    public IsapiPlanItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getValue() {
        return mValue;
    }

    public IsapiPlanItem setValue(int value) {
        this.mValue = value;
        return this;
    }

    public int getBeginDate() {
        return mBeginDate;
    }

    public IsapiPlanItem setBeginDate(int beginDate) {
        this.mBeginDate = beginDate;
        return this;
    }

    public int getBeginTime() {
        return mBeginTime;
    }

    public IsapiPlanItem setBeginTime(int beginTime) {
        this.mBeginTime = beginTime;
        return this;
    }

    public int getEndDate() {
        return mEndDate;
    }

    public IsapiPlanItem setEndDate(int endDate) {
        this.mEndDate = endDate;
        return this;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public IsapiPlanItem setEndTime(int endTime) {
        this.mEndTime = endTime;
        return this;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);

        sb.append("PlanItem{");
        sb.append("id:").append(getId());
        sb.append(", value:").append(getValue());
        sb.append(", bd:").append(getBeginDate());
        sb.append(", bt:").append(getBeginTime());
        sb.append(", ed:").append(getEndDate());
        sb.append(", et:").append(getEndTime());
        sb.append("}");

        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof IsapiPlanItem)) {
            return false;
        }

        IsapiPlanItem item = (IsapiPlanItem) obj;

        // Two items with different ids but the same value and bounds are equal, so sets or maps
        // keyed by items merge them.
        return this.getValue() == item.getValue() &&
                this.getEndTime() == item.getEndTime() &&
                this.getBeginTime() == item.getBeginTime() &&
                this.getEndDate() == item.getEndDate() &&
                this.getBeginDate() == item.getBeginDate();

    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, which keeps the hash consistent with it; for
        // example, value 1 with all bounds 0 gives 1, 31, 961, 29791, 923521. Large values wrap on
        // int overflow.
        int result = getValue();
        result = 31 * result + getEndTime();
        result = 31 * result + getBeginTime();
        result = 31 * result + getEndDate();
        result = 31 * result + getBeginDate();
        return result;
    }

}
