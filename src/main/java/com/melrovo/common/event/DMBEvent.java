/*
 * Event object carrying an EventType plus an optional payload object and an int argument; equality
 * and hashing use only the type, and shared instances exist for events sent without data.
 */
package com.melrovo.common.event;

public class DMBEvent {

	/**
	 * Upgrade stage codes from 100 to 108; nothing in this class reads them.
	 */
	public static final int STATE_UPGRADE_START = 100;
	public static final int STATE_UPGRADE_DOWNLOAD = 101;
	public static final int STATE_UPGRADE_UNZIP = 102;
	public static final int STATE_UPGRADE_SUCCESS = 103;
	public static final int STATE_UPGRADE_VERIFY_FAILED = 104;
	public static final int STATE_UPGRADE_VERIFY = 105;
	public static final int STATE_UPGRADE_DOWNLOAD_FAILED = 106;
	public static final int STATE_UPGRADE_FAILED = 107;
	public static final int STATE_UPGRADE_UNZIP_FAILED = 108;
	
    /**
     * Shared instances, so calling setObj or setArg1 on one of them changes it for every holder,
     * while create returns a new instance for events that carry data.
     */
    public static final DMBEvent PROGRAM_NOT_MATCH_DEVICE = new DMBEvent(EventType.PROGRAM_NOT_MATCH_DEVICE);
    public static final DMBEvent PROGRAM_VERSION_NOT_SUPPORT = new DMBEvent(EventType.PROGRAM_VERSION_NOT_SUPPORT);
    public static final DMBEvent ALL_MEDIA_ERR = new DMBEvent(EventType.ALL_MEDIA_ERR);
    public static final DMBEvent CANCEL_INSERT = new DMBEvent(EventType.CANCEL_INSERT);
    public static final DMBEvent CANCEL_PUBLISH = new DMBEvent(EventType.CANCEL_PUBLISH);
    public static final DMBEvent CLOSE_SCREEN = new DMBEvent(EventType.CLOSE_SCREEN);
	private EventType mType;
	private Object obj;
	int arg1;

	public DMBEvent(EventType type) {
		this.mType = type;
	}

	public EventType getType(){
		return this.mType;
	}

    public static DMBEvent create(EventType type){
        return new DMBEvent(type);
    }

	public int getArg1() {
		return arg1;
	}

	public void setArg1(int arg1) {
		this.arg1 = arg1;
	}

	public Object getObj() {
		return obj;
	}

	/**
	 * Returns this so a payload can be chained, as in
	 * DMBEvent.create(EventType.TOAST_EVENT).setObj(text).
	 */
	public DMBEvent setObj(Object obj) {
		this.obj = obj;
		return this;
	}

	public boolean isEvent(EventType type) {
		return type != null && getType() != null && getType().equals(type);
	}

    @Override
    public int hashCode() {
		EventType eventType = getType();
        return eventType.hashCode();
    }

    /**
     * Two events with the same type are equal even when obj or arg1 differ, so a set or map keyed
     * by events keeps only one of them.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || getType() == null) {
            return false;
        }
        if (other instanceof DMBEvent) {
			DMBEvent event = (DMBEvent)other;
            return this.getType().equals(event.getType());
        }
        return false;
    }
}
