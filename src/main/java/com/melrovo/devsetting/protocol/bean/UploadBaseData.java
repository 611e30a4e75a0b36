/*
 * Builds the common JSON header for upload events: a timestamp, a fresh message ID, the device
 * serial number and the event type. Callers set the event fields and then call rootJSONObject,
 * which fills in the remaining values; the static helper formats dates for that header.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadBaseData {
    /**
     * All five fields are transient, so Java serialization skips them.
     */
    private transient String serialNumber;
    private transient String dateTime;
    private transient String eventType;
    private transient String messageID;
    private transient String eventDescription;

    public static final String TASK_SUCESS = "success";
    public static final String TASK_FAILED = "fail";

    /**
     * ISO 8601 format
     * 
     * @param dateTime
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTimestamp() {
        return null;
    }

    public JSONObject rootJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // A missing dateTime is set to the current time and kept in the field, so later calls
            // reuse that first timestamp.
            if (dateTime == null) {
                dateTime = getISO8601Timestamp(new Date());
            }
            // The serial number is fetched again from the SDK on every call.
            serialNumber = SDKApi.getApi().getSerialNumber();
            obj.put("dateTime", dateTime);
            // Each call makes a new random UUID with its dashes removed, giving 32 hex characters;
            // the messageID field is not read.
            obj.put("messageID", UUID.randomUUID().toString()
                    .replace("-", ""));
            obj.put("serialNumber", serialNumber);
            obj.put("eventType", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the caller gets null rather than a partial object.
            return null;
        }

        return obj;
    }

    /**
     * Create an ISO 8601 formatted timestamp in the device's current time zone.
     * 
     * @param date
     * @return Date formatted like 2015-06-26T11:49:48.497Z
     */
    public static String getISO8601Timestamp(Date date) {
        // An ID that TimeZone does not recognise makes getTimeZone fall back to GMT.
        TimeZone tz = TimeZone.getTimeZone(TimeUtil.getCurrentTimeZone());
        // A new formatter is made on each call, so the SimpleDateFormat, which is not thread-safe,
        // is never shared. The trailing Z is literal text in the pattern, not derived from tz.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);
        return df.format(date);
    }
}
