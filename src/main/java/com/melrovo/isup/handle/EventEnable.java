/*
 * Models the enable flag for an event type as nested beans, with EventsEnabled holding EventList
 * and EventList holding eventType and enabled, for the datacheck annotations to validate: fields
 * marked with Mark are descended into and eventType is constrained by Opt.
 */
package com.melrovo.isup.handle;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;

public class EventEnable {

    /**
     * Mark:表示该对象中的子项进行逐个校验
     */
    @Mark
    private EventsEnabledBean EventsEnabled = new EventsEnabledBean();

    public EventsEnabledBean getEventsEnabled() {
        return EventsEnabled;
    }

    public void setEventsEnabled(EventsEnabledBean EventsEnabled) {
        this.EventsEnabled = EventsEnabled;
    }

    public static class EventsEnabledBean {
        /**
         * Mark:表示该对象中的子项进行逐个校验
         */
        @Mark
        private EventListBean EventList = new EventListBean();

        public EventListBean getEventList() {
            return EventList;
        }

        public void setEventList(EventListBean EventList) {
            this.EventList = EventList;
        }

        /**
         * Holds a single entry, one eventType with one enabled flag, and starts as an empty type
         * that is disabled; because each level is created eagerly, the getters return non-null
         * objects unless a setter is passed null.
         */
        public static class EventListBean {
            /**
             * data:表示取值范围
             */
            @Opt(data = "attendance")
            private String eventType = "";
            private boolean enabled = false;

            public String getEventType() {
                return eventType;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }
        }
    }
}
