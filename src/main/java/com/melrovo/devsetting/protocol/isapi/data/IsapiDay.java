/*
 * Holds one day's plan items in a fixed array of MAX_PLAN_ON_DAY slots, with the count stored
 * separately; setters return this for chaining.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiDay {
    public static final int MAX_PLAN_ON_DAY = 8;

    private int mCount = 0;
    /**
     * Slots start null; getPlanItems returns this same array, so writes through it change the day,
     * and setPlanItems replaces it outright.
     */
    private IsapiPlanItem[] mPlanItems = new IsapiPlanItem[MAX_PLAN_ON_DAY];

    public int getCount() {
        return mCount;
    }

    public IsapiDay setCount(int count) {
        mCount = count;

        return this;
    }

    public IsapiPlanItem[] getPlanItems() {
        return mPlanItems;
    }

    public IsapiDay setPlanItems(IsapiPlanItem[] planItems) {
        this.mPlanItems = planItems;

        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);

        sb.append("IsapiDay{");
        sb.append("mCount = " + mCount);
        sb.append("mPlanItems[");

        // Null slots are skipped, and each filled slot prints its index and then the item, with no
        // separator between entries.
        for (int index = 0; index < mPlanItems.length; index++) {
            if(mPlanItems[index] != null){
                sb.append("IsapiDay = " + index);
                sb.append("IsapiDays = " + mPlanItems[index]);
            }
        }
        sb.append("]}");
        return sb.toString();
    }
}
